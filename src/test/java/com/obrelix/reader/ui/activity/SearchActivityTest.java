package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;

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
    public void aSearchWithNoResultSaysSo() {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        EditText keywords = activity.findViewById(R.id.activity_search_keywords);
        keywords.setText("zebraquartz");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noData = activity.findViewById(R.id.fragment_search_noData);
        Waits.until(noData::isShown);
        assertEquals("No results", ((TextView) noData.findViewById(R.id.fragment_option_noresult_text)).getText().toString());
    }
}
