/*
 * Checks that adapter rows and holders reused for a second item keep nothing from the first item.
 * Each test binds one view or holder to item 0 and then to item 1, as a list does when it recycles
 * a row, and asserts on what is left. The items are built from JSON with Gson. The covered
 * adapters are the download dialog, the sign-in calendar, the ranking list, the coin cards and the
 * main store sections.
 */
package com.obrelix.reader.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obrelix.reader.R;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.model.TaskCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * A row that showed one item and is then bound to another shows only the second item's data.
 */
@RunWith(RobolectricTestRunner.class)
public class RebindHolderTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Gson gson = new Gson();

    @Test
    public void listRowsDropTheLastItemsLabelColourAndStatusText() {
        // Only the first option has "isdown"; Gson leaves the field of the second at its default
        // of false.
        Downoption done = gson.fromJson("{\"label\":\"Chapters 1-10\",\"isdown\":true}", Downoption.class);
        Downoption open = gson.fromJson("{\"label\":\"Chapters 11-20\"}", Downoption.class);
        BookDownDialogAdapter downs = new BookDownDialogAdapter(activity, Arrays.asList(done, open));
        // A null convertView makes the adapter inflate a new row for item 0.
        View row = downs.getView(0, null, new FrameLayout(activity));
        // Passing the row back as convertView makes the adapter rebind the same view to item 1.
        downs.getView(1, row, new FrameLayout(activity));
        TextView label = row.findViewById(R.id.item_dialog_down_adapter_label);
        // After the rebind the label must have the plain black_3 colour, not the colour it was
        // given for the downloaded item.
        assertEquals(ContextCompat.getColor(activity, R.color.black_3), label.getCurrentTextColor());

        // Day 1 has sign_status 0 and day 2 has 1, so the two cells take different branches for
        // their status text.
        List<TaskCenter.Sign_calendar> days = Arrays.asList(
                gson.fromJson("{\"days\":\"Day 1\",\"award\":\"+10\",\"sign_status\":0}", TaskCenter.Sign_calendar.class),
                gson.fromJson("{\"days\":\"Day 2\",\"award\":\"+20\",\"sign_status\":1}", TaskCenter.Sign_calendar.class));
        TaskCenterHeadDaysAdapter calendar = new TaskCenterHeadDaysAdapter(activity, days);
        View cell = calendar.getView(0, null, new FrameLayout(activity));
        calendar.getView(1, cell, new FrameLayout(activity));
        // The cell rebound to day 2 must show an empty status, not the text it had for day 1.
        assertEquals("", ((TextView) cell.findViewById(R.id.item_list_taskcenter_head_days_status)).getText().toString());
    }

    @Test
    public void rankingRowClearsTagsAndHeatOfTheBookBefore() {
        // Only the first book has a heat number and a tag, so the second bind must clear both text
        // views itself.
        BaseBookComic first = gson.fromJson("{\"name\":\"A\",\"display_no\":1,\"heat_number\":\"9.9k\",\"tag\":[{\"tab\":\"Fantasy\"}]}", BaseBookComic.class);
        BaseBookComic second = gson.fromJson("{\"name\":\"B\",\"display_no\":2}", BaseBookComic.class);
        NewRankingListAdapter adapter = new NewRankingListAdapter(activity, Arrays.asList(first, second), 1, (position, item) -> { });
        // View type 0 is the only type used here, and one holder serves both positions.
        NewRankingListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", holder.item_fenleipaihang_tag.getText().toString());
        assertEquals("", holder.item_fenleipaihang_hot.getText().toString());
    }

    /**
     * Both cards come from the same JSON, so only the position can make their padding differ.
     */
    @Test
    public void readerCoinCardKeepsTheFirstCardsPaddingToItself() {
        String json = "{\"fat_price\":\"$0.99\",\"gold_num\":\"100\",\"unit\":\"coins\"}";
        RechargeGoldAdapter adapter = new RechargeGoldAdapter(true,
                Arrays.asList(gson.fromJson(json, PayBeen.ItemsBean.class), gson.fromJson(json, PayBeen.ItemsBean.class)), activity);
        RechargeGoldAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Any right padding given to the card at position 0 must be removed when the holder shows
        // position 1.
        assertEquals(0, holder.item_pay_layout.getPaddingRight());
    }

    @Test
    public void rankingSectionLeavesNoSnapHelperBehind() {
        String book = "{\"book_id\":1,\"name\":\"A\"}";
        // Style 5 is the ranking section with two books and style 1 is a plain row, so the adapter
        // list is ranking, ranking, row.
        BaseLabelBean ranking = gson.fromJson("{\"label\":\"Top\",\"style\":5,\"list\":[" + book + "," + book + "]}", BaseLabelBean.class);
        BaseLabelBean row = gson.fromJson("{\"label\":\"New\",\"style\":1,\"list\":[" + book + "]}", BaseLabelBean.class);
        PublicMainAdapter adapter = new PublicMainAdapter(Arrays.asList(ranking, ranking, row), 1, activity, false);
        PublicMainAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding a ranking section twice to one holder is how a duplicate snap helper or scroll
        // listener could pile up.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Reads RecyclerView's private scroll-listener list by reflection. The same list object is
        // read again later, so its size shows any changes.
        List<?> listeners = ReflectionHelpers.getField(holder.adapterTopRecyclerView, "mScrollListeners");
        // A snap helper adds a scroll listener. Exactly one after two binds means the second bind
        // did not add another.
        assertEquals(1, listeners.size());
        adapter.onBindViewHolder(holder, 2);
        // A snap helper sets itself as the fling listener, so null shows the non-ranking section
        // detached it.
        assertNull(holder.adapterTopRecyclerView.getOnFlingListener());
        assertEquals(0, listeners.size());
    }
}
