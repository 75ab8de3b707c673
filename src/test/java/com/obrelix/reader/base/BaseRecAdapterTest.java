/*
 * Builds a BaseRecAdapter over three strings whose listener records each click as
 * flag:position:item. The test creates a holder from a one-line platform layout, binds it at
 * position 1 and clicks its row view. The expected "0:1:b" shows that a click on a bound row
 * reaches the listener with flag 0, the bound position and the item at that position.
 */
package com.obrelix.reader.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecAdapterTest {

    @Test
    public void rowClickReachesListenerWithRowItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> clicks = new ArrayList<>();
        BaseRecAdapter<String, BaseRecViewHolder> adapter = new BaseRecAdapter<String, BaseRecViewHolder>(
                Arrays.asList("a", "b", "c"), activity, new SCOnItemClickListener<String>() {
            @Override
            public void OnItemClickListener(int flag, int position, String item) {
                clicks.add(flag + ":" + position + ":" + item);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, String item) {
            }
        }) {
            @Override
            public BaseRecViewHolder onCreateHolder() {
                // onHolder is left empty, so only the adapter's own click handling takes part.
                return new BaseRecViewHolder(getViewByRes(android.R.layout.simple_list_item_1));
            }

            @Override
            public void onHolder(BaseRecViewHolder holder, String item, int position) {
            }
        };
        // The FrameLayout serves only as the parent for inflation; view type 0 is passed.
        BaseRecViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(Arrays.asList("0:1:b"), clicks);
    }
}
