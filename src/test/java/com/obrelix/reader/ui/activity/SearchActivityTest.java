/*
 * Checks the search screen against the test server: hot words load into a grid, a hot word or a
 * typed keyword lists matching books, and a tap on a result opens its book page. Searches are
 * fired through the keyword field's editor action, as the keyboard's search key would, and results
 * are read through the first helper. A search with no match shows the no-data view, and a keyword
 * of only spaces adds no result fragment.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
public class SearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aHotWordAndATypedWordListTheirBooksAndATapOpensOne() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        GridView hotWords = activity.findViewById(R.id.fragment_search_hot_word_grid);
        // More than one child is needed because the hot word at position 1 is read and tapped.
        Waits.until(() -> hotWords.getChildCount() > 1);
        assertEquals("gate", ((TextView) hotWords.getChildAt(1).findViewById(R.id.item_hot_words_text)).getText().toString());
        // performItemClick with position and id 1 selects the word "gate" as a tap on that cell
        // would.
        hotWords.performItemClick(hotWords.getChildAt(1), 1, 1);
        // first returns null until the list holds exactly three items, so this wait also covers
        // the list being rebuilt after each search.
        Waits.until(() -> "Ashes of the Ninth Gate".equals(first(activity)));

        EditText keywords = activity.findViewById(R.id.activity_search_keywords);
        keywords.setText("clock");
        // IME_ACTION_SEARCH is the action the keyboard's search key sends to the field.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> "Seven Clocks at Marlow House".equals(first(activity)));
        // the list's refresh row comes first
        ((SCRecyclerView) activity.findViewById(R.id.fragment_search_list_recyclerview)).getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        // 1005 is the book id the test server gives this result.
        assertEquals(1005L, opened.getLongExtra("book_id", 0));
    }

    @Test
    public void aSearchWithNoResultSaysSo() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText keywords = activity.findViewById(R.id.activity_search_keywords);
        keywords.setText("zebraquartz");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noData = activity.findViewById(R.id.fragment_search_noData);
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this waits for the no-data page to appear.
        Waits.until(noData::isShown);
        assertEquals("No results", ((TextView) noData.findViewById(R.id.fragment_option_noresult_text)).getText().toString());
    }

    @Test
    public void onlySpacesSearchForNothing() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText keywords = activity.findViewById(R.id.activity_search_keywords);
        keywords.setText("   ");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One idle runs everything queued on the main looper, so a fragment the search added would
        // be in place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentByTag returns null when no fragment was added under that tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("show_content"));
    }

    /** The name in the first row of the results, after the list's refresh row. */
    private static String first(SearchActivity activity) {
        SCRecyclerView results = activity.findViewById(R.id.fragment_search_list_recyclerview);
        // The count of three includes the refresh row; any other count, or fewer than two laid-out
        // rows, is treated as not ready and gives null.
        if (results == null || results.getAdapter().getItemCount() != 3 || results.getChildCount() < 2) return null;
        TextView name = results.getChildAt(1).findViewById(R.id.item_store_list_name);
        return name == null ? null : name.getText().toString();
    }
}
