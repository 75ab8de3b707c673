/*
 * Checks that a SearchListFragment cleared before it has a view still searches later: clear runs
 * on the bare fragment, which is then attached and given a key, and its results list must fill.
 */
package com.obrelix.reader.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchListFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aPageClearedBeforeItsViewIsMadeSearchesLater() {
        // Created with no activity, so clear runs before any view or host exists.
        SearchListFragment page = new SearchListFragment(1, "Clocks");
        // the results screen clears its pages as soon as it is set up
        page.clear();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The key is supplied only after attachment; this is what must start the search.
        page.setSearKey("Clocks");
        SCRecyclerView list = page.getView().findViewById(R.id.fragment_search_list_recyclerview);
        // the refresh row, the books found, the footer
        Waits.until(() -> list.getAdapter().getItemCount() > 2);
    }
}
