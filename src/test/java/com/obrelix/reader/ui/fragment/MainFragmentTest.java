/*
 * Checks MainFragment with a store reply that has no channels: it must show the retry layout, and
 * it must still recolour its top bar on a theme change. The fragment is given the reply through
 * initInfo instead of the network, and night mode is set directly on the host's configuration.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void aStoreReplyWithoutChannelsOffersARetryAndTheTopBarTakesANewTheme() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Built with 2 and committed at once, so its views exist before initInfo runs.
        MainFragment store = new MainFragment(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        // An empty JSON object is a reply with no channel pages.
        store.initInfo("{}");
        assertEquals(View.VISIBLE, store.noResultLayout.getVisibility());
        // the dark theme is switched on while the store has no channel pages
        host.getResources().getConfiguration().uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        store.onThemeChanged();
        // The search bar's GradientDrawable must now be filled with the dark fill colour.
        assertEquals(ContextCompat.getColor(host, R.color.utils_fill_dark),
                ((GradientDrawable) store.tabSearchLayout.getBackground()).getColor().getDefaultColor());
    }
}
