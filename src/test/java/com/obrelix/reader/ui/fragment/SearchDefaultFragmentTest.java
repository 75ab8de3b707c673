/*
 * Checks that SearchDefaultFragment still fills its hot-word grid when onThemeChanged runs
 * straight after the fragment is attached, before any reply can have arrived.
 */
package com.obrelix.reader.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDefaultFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aThemeChangeBeforeTheHotWordsArriveKeepsThePage() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SearchDefaultFragment page = new SearchDefaultFragment(host, 1);
        // commitNow attaches the fragment synchronously, so its view exists when onThemeChanged is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.onThemeChanged();
        // Passes only once the grid has an adapter holding at least one hot word.
        Waits.until(() -> page.gridViewNoMargin.getAdapter() != null && page.gridViewNoMargin.getAdapter().getCount() > 0);
    }
}
