/*
 * Tests ShelfFragment in two ways. The first runs the full app: a guest logs in to MainActivity,
 * adds book 1005 to the shelf from its BookInfoActivity, and deletes it in the shelf's edit mode.
 * The test then polls the server's collection list until it is empty. The second test hosts a book
 * shelf and a comic shelf, feeds them RefreshShelf events over EventBus and compares the ids left.
 * While the test object is registered, exceptions thrown by subscribers land in failures, so a
 * crash inside a handler fails the assertion.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.RefreshBookSelf;
import com.obrelix.reader.eventbus.RefreshComicShelf;
import com.obrelix.reader.eventbus.RefreshShelf;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Last reply from /user/book-collect, written by the HTTP callback and reset to null before
     * each request so a fresh reply can be told from an old one.
     */
    private String shelfOnServer;

    /**
     * Throwables reported by EventBus while this test is registered; the removal test expects it
     * to stay empty.
     */
    private final List<Throwable> failures = new ArrayList<>();

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber throws; recording it here makes
     * handler failures visible to the assertion.
     */
    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    @Test
    public void aBookAddedOnItsPageShowsOnTheShelfAndIsDeletedThereAndOnTheServer() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        new LoginUtils(main).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(main));
        main.findViewById(R.id.activity_main_Bookshelf).performClick();
        // Picks the MainFragment with pageType 1; its first child fragment is the book shelf used
        // below.
        MainFragment shelves = (MainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment && ((MainFragment) f).pageType == 1).findFirst().get();
        ShelfFragment shelf = (ShelfFragment) shelves.fragmentList.get(0);
        SCRecyclerView grid = shelf.getView().findViewById(R.id.shelf_recyclerView);

        // Book 1005 is the one whose cell is looked up by its name below.
        BookInfoActivity book = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L)).setup().get();
        Waits.until(() -> {
            // Advances the main looper by 100 ms on each check, so delayed UI work runs between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView name = book.findViewById(R.id.fragment_book_info_book_name);
            return name != null && name.length() > 0;
        });
        Thread.sleep(500); // a tap within 400 ms of the last is ignored
        book.findViewById(R.id.activity_Book_info_add_shelf_layout).performClick();
        // The cell appears only once the add has reached the shelf grid.
        Waits.until(() -> cell(grid, "Seven Clocks at Marlow House") != null);

        // The shelf's settings button opens a popup; its edit entry turns on delete mode, shown by
        // the delete button becoming visible.
        shelves.getView().findViewById(R.id.fragment_shelf_set).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_shelf_edit_more_edit).performClick();
        assertEquals(View.VISIBLE, shelf.shelfBookDeleteBtn.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        // Checks the book's cell and deletes it; the cell must then vanish and edit mode end,
        // hiding the delete bar.
        cell(grid, "Seven Clocks at Marlow House").performClick();
        shelf.getView().findViewById(R.id.shelf_Book_delete_del).performClick();
        Waits.until(() -> cell(grid, "Seven Clocks at Marlow House") == null);
        assertEquals(View.GONE, shelf.shelfBookDeleteBtn.getVisibility());

        // The app sends the delete without waiting for its reply: ask the server again until it has been handled.
        for (int tries = 0; tries < 50 && (shelfOnServer == null || !shelfOnServer.startsWith("{\"list\":[]")); tries++) {
            Thread.sleep(tries == 0 ? 0 : 100);
            shelfOnServer = null;
            HttpUtils.getInstance().sendRequestRequestParams(main, "/user/book-collect", new ReaderParams(main).generateParamsJson(),
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            shelfOnServer = response;
                        }

                        @Override
                        public void onErrorResponse(String error) {
                        }
                    });
            Waits.until(() -> shelfOnServer != null);
        }
        // The reply itself is the failure message, so a failure shows what the server still lists.
        assertTrue(shelfOnServer, shelfOnServer.startsWith("{\"list\":[]"));
    }

    @Test
    public void removalsTakeOffExactlyTheItemsNamedAndDeletingNothingIsHarmless() throws InterruptedException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        // Two shelves built without MainFragment: type 1 holds books, type 2 comics; the four
        // views passed in are fresh, unattached ones.
        ShelfFragment books = new ShelfFragment(1, new View(host), new View(host), new View(host), new View(host), "");
        ShelfFragment comics = new ShelfFragment(2, new View(host), new View(host), new View(host), new View(host), "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, books).add(android.R.id.content, comics).commitNow();
        // Registered only after both fragments exist, so exceptions from their event handlers are
        // recorded.
        EventBus.getDefault().register(this);
        RefreshBookSelf added = new RefreshBookSelf(null, 1);
        added.Books = Arrays.asList(book(1), book(2), book(3));
        RefreshComicShelf addedComics = new RefreshComicShelf(Arrays.asList(comic(1), comic(2), comic(3)));
        // ADD 1 marks this comic event as an addition; the later comic event built without it
        // removes comics 1 and 2.
        addedComics.ADD = 1;
        post(1, added, null);
        post(2, null, addedComics);
        // a book that is not on the shelf, then two books at once; two neighbouring comics at once
        post(1, new RefreshBookSelf(book(4), -1), null);
        RefreshBookSelf removed = new RefreshBookSelf(null, -1);
        removed.Books = Arrays.asList(book(1), book(2));
        post(1, removed, null);
        post(2, null, new RefreshComicShelf(Arrays.asList(comic(1), comic(2))));
        // Unregistered before the assertion so later events cannot add to failures.
        EventBus.getDefault().unregister(this);
        // the handlers' failures, the books left, the comics left
        assertEquals("[] [3] [3]", failures + " " + ids(books.objectList) + " " + ids(comics.objectList));

        // edit mode from the shelf's "more" menu, then delete with nothing checked
        books.shelfAdapter.setDelete(null, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Deletes with no book checked; book 3 must remain.
        books.getView().findViewById(R.id.shelf_Book_delete_del).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        assertEquals("[3]", ids(books.objectList));
    }

    /** Posts a shelf change; the shelf takes one change in 200 ms. */
    private static void post(int productType, RefreshBookSelf book, RefreshComicShelf comic) throws InterruptedException {
        // Sleeps 250 ms, more than the 200 ms the shelf needs between changes, so no event arrives
        // too soon after the last.
        Thread.sleep(250);
        // The book change goes in the constructor and the comic change in a field; either may be
        // null.
        RefreshShelf refresh = new RefreshShelf(productType, book);
        refresh.refreshComicShelf = comic;
        EventBus.getDefault().post(refresh);
    }

    private static String ids(List<Object> items) {
        // Maps each item to book_id if it is a Book and comic_id otherwise, then prints the list,
        // e.g. a lone book 3 gives "[3]"; any other type would fail the cast.
        return items.stream().map(o -> o instanceof Book ? ((Book) o).book_id : ((Comic) o).comic_id).collect(Collectors.toList()).toString();
    }

    private static Book book(long id) {
        Book book = new Book();
        book.book_id = id;
        return book;
    }

    private static Comic comic(long id) {
        Comic comic = new Comic();
        comic.comic_id = id;
        return comic;
    }

    private static View cell(SCRecyclerView grid, String name) {
        // Looks only at the grid's current children, so a book scrolled out of view counts as
        // absent.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.item_shelf_name);
            if (text != null && name.contentEquals(text.getText())) return grid.getChildAt(i);
        }
        return null;
    }
}
