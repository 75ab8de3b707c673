/*
 * Builds a minimal header by hand, an entry with the into_online id holding the into_online_text
 * view, and stores an online_service address. It then checks that FbUtils.initOneLine shows the
 * entry and gives it a click listener.
 */
package com.obrelix.reader.ui.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FbUtilsTest {

    @Test
    public void theOnlineServiceEntryOfAHeaderOpensTheService() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareUtils.putString(activity, "online_service", "https://m.me/ExamplePage");
        LinearLayout header = new LinearLayout(activity);
        LinearLayout entry = new LinearLayout(activity);
        entry.setId(R.id.into_online);
        TextView text = new TextView(activity);
        text.setId(R.id.into_online_text);
        entry.addView(text);
        // Added with zero size, since only visibility and the listener are checked, not layout.
        header.addView(entry, new LinearLayout.LayoutParams(0, 0));
        FbUtils.initOneLine(null, header, Color.BLUE);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertTrue(entry.hasOnClickListeners());
    }
}
