/*
 * Opens BaseOptionActivity with intent extras for one option and waits until the in-process API
 * server's reply fills the OptionListFragment's list. The recommend case checks the item count and
 * the title taken from the extra. The tag case checks the name shown in the first work row.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.fragment.OptionListFragment;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseOptionActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void moreOfAStoreSectionListsAllItsWorks() {
        // OPTION chooses which list the activity shows; productType and recommend_id pick the
        // section, and title fills the top bar.
        BaseOptionActivity activity = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseOptionActivity.class).putExtra("OPTION", IntentClickSkipUtils.ACTION_RECOMMEND).putExtra("productType", 1)
                .putExtra("recommend_id", "101").putExtra("title", "Editor's picks")).setup().get();
        // findFirst().get() throws if setup added no OptionListFragment, failing the test at this
        // point.
        OptionListFragment page = (OptionListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionListFragment).findFirst().get();
        SCRecyclerView list = page.mView.findViewById(R.id.public_recycleview);
        // the refresh row, the works of list 101 (1001, 1003, 1005), the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Editor's picks", activity.public_sns_topbar_title.getText().toString());
    }

    @Test
    public void aBookTagListsTheWorksWithThatTag() {
        BaseOptionActivity activity = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseOptionActivity.class).putExtra("OPTION", IntentClickSkipUtils.ACTION_TAG).putExtra("tag_id", "magic")).setup().get();
        SCRecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionListFragment).findFirst().get().getView().findViewById(R.id.public_recycleview);
        // the refresh row, 1001 (the one book tagged Magic), the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Child 1 is the first work row, after the refresh row.
        assertEquals("The Lantern Keeper", ((TextView) list.getChildAt(1).findViewById(R.id.item_store_list_name)).getText().toString());
    }
}
