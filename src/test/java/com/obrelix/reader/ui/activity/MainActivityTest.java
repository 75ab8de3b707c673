/*
 * Checks the store's section "more" buttons on the main screen and the ranking list they open.
 * Once the store banner shows, more finds a section by adapter position, checks its title and
 * returns its more button. Editor's picks keeps the button hidden, while Ranking shows it.
 * Clicking Ranking's more starts BaseOptionActivity. Its OptionListFragment list shows the first
 * page with ranks 1 to 3 and loads the rest when scrolled to the end.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.fragment.OptionListFragment;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theStoresRankingSectionHasMoreWhichListsAllItsWorksWithTheirRanks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The banner exists and is on screen once the store page has loaded.
            return main.findViewById(R.id.store_banner_male) != null && main.findViewById(R.id.store_banner_male).isShown();
        });
        // the store's rows: the refresh row, the banner, Editor's picks (all 3 shown), Free, Ranking (3 of 5), ...
        SCRecyclerView store = (SCRecyclerView) main.findViewById(R.id.store_banner_male).getParent().getParent();
        // Editor's picks shows all 3 of its works, so its more button must be hidden.
        assertFalse(more(store, 2, "Editor's picks").isShown());
        View more = more(store, 4, "Ranking");
        assertTrue(more.isShown());
        more.performClick();
        // The started intent is taken from the application's shadow and built into the ranking
        // screen.
        BaseOptionActivity ranking = Robolectric.buildActivity(BaseOptionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The list is found inside the first OptionListFragment the ranking screen holds; get()
        // throws if there is none.
        SCRecyclerView list = ranking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionListFragment).findFirst().get().getView().findViewById(R.id.public_recycleview);
        // the refresh row, the first page (3 works), the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 3);
        for (int rank = 1; rank <= 3; rank++) {
            // Children 1 to 3 are the works, and each must show its rank equal to its position.
            assertEquals(String.valueOf(rank), ((TextView) list.getChildAt(rank).findViewById(R.id.item_fenleipaihang_righttop_paihang)).getText().toString());
        }
        // scrolled to the end, the list loads the rest: all 5 works
        list.smoothScrollToPosition(4);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A count of 7 is the refresh row, 5 works and the footer, so the two remaining works
            // were loaded.
            return list.getAdapter().getItemCount() == 7;
        });
    }

    /** The "more" of the store's section at this position, scrolled into view, checked by its title. */
    private static View more(SCRecyclerView store, int position, String title) {
        // Scrolls and idles so a view exists at the position; otherwise findViewByPosition gives
        // null and the title lookup throws.
        store.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View section = store.getLayoutManager().findViewByPosition(position);
        assertEquals(title, ((TextView) section.findViewById(R.id.public_adapter_title)).getText().toString());
        return section.findViewById(R.id.public_adapter_top_more_layout);
    }
}
