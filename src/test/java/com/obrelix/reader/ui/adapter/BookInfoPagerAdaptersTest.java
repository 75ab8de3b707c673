/*
 * Checks two book-info pagers in Robolectric: a cover pager over four books that must release
 * far-off pages, and a book-info screen that must repaint its shown page when the theme changes.
 * Each test drives a real pager or activity and reads the resulting views. The theme test uses the
 * local server from ServerRule and polls with Waits until the book page has loaded.
 */
package com.obrelix.reader.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.R;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.fragment.BookInfoContentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookInfoPagerAdaptersTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Measures and lays out the view at exactly 1000 by 1000 pixels, because a ViewPager only adds
     * or drops its page views during layout.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    @Test
    public void coverPagerLetsGoOfPagesItLeaves() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // Four books give pages 0 to 3, so the last page is far enough from the first for pages to
        // fall outside the kept range.
        pager.setAdapter(new BookInfoTopAdapter(activity, Arrays.asList(new BookIdsBean(1, ""),
                new BookIdsBean(2, ""), new BookIdsBean(3, ""), new BookIdsBean(4, ""))));
        lay(pager);
        // Jumps to the last page without scrolling, so no animation has to run before the next
        // layout.
        pager.setCurrentItem(3, false);
        // Without this second layout the pager would still hold the pages from the first pass, and
        // the count would be wrong.
        lay(pager);
        // Pages 2 and 3 are kept; pages 0 and 1 have left the offscreen limit.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void themeChangeReachesTheShownBookPage() {
        // One book, 1005, matches the "book_id" extra, so the pager holds a single page at
        // position 0.
        ArrayList<BookIdsBean> ids = new ArrayList<>(Arrays.asList(new BookIdsBean(1005, "")));
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L).putExtra("is_need_load", true).putExtra("is_list", true)
                .putParcelableArrayListExtra("book_ids", ids)).setup().get();
        TextView[] shownName = new TextView[1];
        // Each pass lets 100 ms of main-looper time run, so the server reply and the fragment
        // transactions can finish.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Picks the content fragment at position 0 by the ":0" ending of its tag, and only
                // once its view exists.
                if (fragment instanceof BookInfoContentFragment && fragment.getTag().endsWith(":0") && fragment.getView() != null) {
                    shownName[0] = fragment.getView().findViewById(R.id.fragment_book_info_book_name);
                }
            }
            // Waits for a non-empty book name and for more than one fragment, so the pager has
            // added its page and the name is drawn.
            return shownName[0] != null && shownName[0].length() > 0
                    && activity.getSupportFragmentManager().getFragments().size() > 1;
        });
        // Red works as a marker: onThemeChanged must set the name's colour again from the theme,
        // so any colour but red passes.
        shownName[0].setTextColor(Color.RED);
        activity.onThemeChanged();
        assertNotEquals(Color.RED, shownName[0].getCurrentTextColor());
    }
}
