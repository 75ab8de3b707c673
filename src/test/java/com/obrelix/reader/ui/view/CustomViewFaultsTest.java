package com.obrelix.reader.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.obrelix.reader.R;
import com.obrelix.reader.model.OptionTagItem;
import com.obrelix.reader.ui.adapter.SkeletonRecyclerviewAdapter;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewFaultsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Builds each bean from JSON that holds only a title. The titles are inserted unescaped, so
     * they must not contain quotes.
     */
    private List<OptionTagItem.SearchBoxBean> tags(String... titles) {
        List<OptionTagItem.SearchBoxBean> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new Gson().fromJson("{\"title\":\"" + title + "\"}", OptionTagItem.SearchBoxBean.class));
        }
        return list;
    }

    /**
     * Counts the children of visible rows only, so tags sitting in a hidden row are not counted.
     * Every child of rows is cast to ViewGroup.
     */
    private static int shown(ViewGroup rows) {
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) count += row.getChildCount();
        }
        return count;
    }

    @Test
    public void tagsViewHonoursItsRowCountAndShowsLaterTags() {
        // With rowNum set to 2, setting one tag and then five tags on the same view must end with
        // all five shown in the same rows container.
        TagsView twoRows = new TagsView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.rowNum, "2").build());
        twoRows.setBookInfoTagsAdapter(null, tags("a"), null);
        ViewGroup rows = (ViewGroup) twoRows.getChildAt(0);
        assertEquals(1, shown(rows));
        twoRows.setBookInfoTagsAdapter(null, tags("a", "b", "c", "d", "e"), null);
        assertEquals(5, shown(rows));

        // The default constructor is used here. An empty list is set first, and then three tags
        // must make the first row visible again and show all three.
        TagsView threeRows = new TagsView(activity);
        threeRows.setBookInfoTagsAdapter(null, tags(), null);
        threeRows.setBookInfoTagsAdapter(null, tags("a", "b", "c"), null);
        assertEquals(View.VISIBLE, threeRows.getChildAt(0).getVisibility());
        assertEquals(3, shown((ViewGroup) threeRows.getChildAt(0)));
    }

    @Test
    public void skeletonsHideTheirOwnPlaceholderInAnyContainer() {
        LinearLayout first = new LinearLayout(activity);
        LinearLayout second = new LinearLayout(activity);
        View firstLoad = new View(activity);
        View secondLoad = new View(activity);
        View extra = new View(activity);
        // There are two skeletons, each in its own container. Hiding the first must detach its
        // load view and extra view, while the second keeps its placeholder.
        SkeletonView.Builder firstShow = SkeletonView.Builder.newInstance(activity).setRealRootView(first).load(firstLoad).setExtraView(extra).show();
        SkeletonView.Builder.newInstance(activity).setRealRootView(second).load(secondLoad).show();
        firstShow.hide(0);
        // Runs pending main-thread tasks before the parent checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(firstLoad.getParent());
        assertNull(extra.getParent());
        assertEquals(second, secondLoad.getParent());

        View tem = new View(activity);
        List<String> done = new ArrayList<>();
        SkeletonRecyclerview.Builder builder = new SkeletonRecyclerview.Builder().newInstance().setRecycler(new SCRecyclerView(activity))
                .setitemView(R.layout.item_skeleton_comment).setCount(2).setAdapter(new SkeletonRecyclerviewAdapter(activity, R.layout.item_skeleton_comment, 1)).setTemView(tem).show();
        builder.skeletonRecyclerview.setRunnable(() -> done.add("done"));
        builder.hide(0);
        assertEquals(View.VISIBLE, tem.getVisibility());
        assertEquals(Collections.singletonList("done"), done);
    }

    @Test
    public void pageScaleAndBatteryFillStayInProportion() {
        View page = new View(activity);
        // A position of -3 is far off screen and must give a scale of 0.8.
        new ZoomOutPageTransformer().transformPage(page, -3f);
        assertEquals(0.8f, page.getScaleX(), 0.001f);

        BatteryView battery = new BatteryView(activity);
        List<Rect> fills = new ArrayList<>();
        // Records every drawRect(Rect, Paint) call. Each Rect is copied, so later changes to the
        // object passed in do not alter the record.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                fills.add(new Rect(r));
            }
        };
        battery.setLevelAndColor(50, 0);
        battery.draw(canvas);
        // The fill starts at the 4px margin and covers half the inside, plus the inclusive edge.
        int width = 2 * ImageUtil.dp2px(activity, 10);
        // For example, if width were 40, the expected fill would be Rect(4, 4, 4 + 16 + 1, 17),
        // which is Rect(4, 4, 21, 17).
        assertEquals(new Rect(4, 4, 4 + (width - 8) / 2 + 1, width / 2 - 3), fills.get(0));
    }

    @Test
    public void cancelledTouchAndNewIntroAreNotLeftStale() {
        BaseRecycleView list = new BaseRecycleView(activity);
        long t = SystemClock.uptimeMillis();
        // A DOWN followed by a CANCEL must reset flag. Because flag is static, a stale true would
        // carry over to every other BaseRecycleView.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(BaseRecycleView.flag);

        AutoTextView intro = new AutoTextView(activity);
        List<Boolean> exceeds = new ArrayList<>();
        AutoTextView.SetAutoTextOver over = (exceedLine, isShort) -> exceeds.add(exceedLine);
        // The five-line text must report an over-length text (true), and the later one-line text
        // must report false, not reuse the earlier result.
        intro.setAutoText("First paragraph.\nSecond.\nThird.\nFourth.\nFifth.", false, over);
        intro.setAutoText("One short line.", false, over);
        assertEquals(Arrays.asList(true, false), exceeds);
    }
}
