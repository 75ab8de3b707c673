package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShelfFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private String shelfOnServer;

    @Test
    public void aBookAddedOnItsPageShowsOnTheShelfAndIsDeletedThereAndOnTheServer() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        new LoginUtils(main).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(main));
        main.findViewById(R.id.activity_main_Bookshelf).performClick();
        MainFragment shelves = (MainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment && ((MainFragment) f).pageType == 1).findFirst().get();
        ShelfFragment shelf = (ShelfFragment) shelves.fragmentList.get(0);
        SCRecyclerView grid = shelf.getView().findViewById(R.id.shelf_recyclerView);

        BookInfoActivity book = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L)).setup().get();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView name = book.findViewById(R.id.fragment_book_info_book_name);
            return name != null && name.length() > 0;
        });
        Thread.sleep(500); // a tap within 400 ms of the last is ignored
        book.findViewById(R.id.activity_Book_info_add_shelf_layout).performClick();
        Waits.until(() -> cell(grid, "Seven Clocks at Marlow House") != null);

        shelves.getView().findViewById(R.id.fragment_shelf_set).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_shelf_edit_more_edit).performClick();
        assertEquals(View.VISIBLE, shelf.shelfBookDeleteBtn.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        cell(grid, "Seven Clocks at Marlow House").performClick();
        shelf.getView().findViewById(R.id.shelf_Book_delete_del).performClick();
        Waits.until(() -> cell(grid, "Seven Clocks at Marlow House") == null);
        assertEquals(View.GONE, shelf.shelfBookDeleteBtn.getVisibility());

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
        assertTrue(shelfOnServer, shelfOnServer.startsWith("{\"list\":[]"));
    }

    private static View cell(SCRecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.item_shelf_name);
            if (text != null && name.contentEquals(text.getText())) return grid.getChildAt(i);
        }
        return null;
    }
}
