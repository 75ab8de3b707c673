package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loggedOutShowsTheAccountRowsAndTheLoginPrompt() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MineFragment fragment = new MineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Waits.until(() -> name(fragment) != null && name(fragment).length() > 0);
        assertEquals(activity.getString(R.string.MineNewFragment_nologin), name(fragment).getText().toString());
        // the refresh row, the user, the three panels of /user/index (5 + 5 + 2 rows), the footer
        assertEquals(15, fragment.recyclerView.getAdapter().getItemCount());
    }

    private static TextView name(MineFragment fragment) {
        return fragment.mView.findViewById(R.id.fragment_mine_head_name);
    }
}
