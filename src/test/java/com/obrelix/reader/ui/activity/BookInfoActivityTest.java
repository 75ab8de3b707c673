/*
 * Tests the book details screen: its loading, the add-to-shelf button and the paging of a
 * recommended list in its bottom ViewPager. Each test builds BookInfoActivity from an intent with
 * extras, then advances the main looper in 100 ms steps inside Waits.until, because the content
 * appears only after the app's scheduled time has passed. openMoreToRead sets up the list case
 * shared by the last two tests. Those tests then move to the third page to trigger a next-page
 * request, once with the server up and once after it is stopped.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.view.viewpager.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheBookAndAddsItToTheShelf() throws InterruptedException {
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L)).setup().get();
        // The details page comes in after its loading skeleton: the app's time has to pass.
        Waits.until(() -> {
            // idleFor moves the looper clock forward and runs delayed posts such as the skeleton's
            // end; a plain idle would run only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView name = activity.findViewById(R.id.fragment_book_info_book_name);
            return name != null && name.length() > 0;
        });
        // Title and author are checked only after the name field is non-empty, so both hold the
        // loaded book's data.
        assertEquals("Seven Clocks at Marlow House", ((TextView) activity.findViewById(R.id.fragment_book_info_book_name)).getText().toString());
        assertEquals("Priya Anand", ((TextView) activity.findViewById(R.id.fragment_book_info_author)).getText().toString());
        // A tap within 400 ms of the last is ignored.
        Thread.sleep(500);
        activity.findViewById(R.id.activity_Book_info_add_shelf_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        TextView shelf = activity.findViewById(R.id.activity_Book_info_add_shelf_tv);
        // The label's change is awaited before its exact text is checked.
        Waits.until(() -> !shelf.getText().toString().equals("Add to shelf"));
        assertEquals("On shelf", shelf.getText().toString());
    }

    @Test
    public void aRecommendListAsksForItsNextPageAtItsLastBook() {
        ViewPager pager = openMoreToRead();
        // Index 2 is the last of the three loaded pages; jumping there without animation is what
        // asks for the next page.
        pager.setCurrentItem(2, false);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The count goes from 3 to 5 once the remaining two of the five books arrive.
            return pager.getAdapter().getCount() == 5;
        });
        // Loading more must not move the pager off page 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aFailedNextPageTakesTheSkeletonAwayAgain() {
        ViewPager pager = openMoreToRead();
        // Stopped before the page change so the next-page request fails.
        server.api().stop(); // the network goes
        pager.setCurrentItem(2, false);
        // Checked straight after setCurrentItem, before the looper runs: the pager is already
        // hidden.
        assertEquals(View.GONE, pager.getVisibility()); // the skeleton shows while the next page loads
        // The failure must bring the pager back to VISIBLE; each poll idles the looper so the
        // error callback can run.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getVisibility() == View.VISIBLE;
        });
    }

    /** "More to read" lists the five books three a page; the store hands over its first three. */
    private static ViewPager openMoreToRead() {
        ArrayList<BookIdsBean> ids = new ArrayList<>();
        // Three ids, 1001 to 1003, each with an empty second argument.
        for (long id = 1001; id <= 1003; id++) ids.add(new BookIdsBean(id, ""));
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1001L).putExtra("is_need_load", true).putExtra("is_list", true)
                .putExtra("recommend_id", 104).putParcelableArrayListExtra("book_ids", ids)).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_book_info_bottom_viewpager);
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list is ready when the adapter exists, holds exactly the three given ids, and
            // the pager is visible again after its skeleton.
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getVisibility() == View.VISIBLE;
        });
        return pager;
    }
}
