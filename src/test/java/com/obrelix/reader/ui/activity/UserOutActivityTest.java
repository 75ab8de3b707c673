/*
 * Walks an account deletion through applying and withdrawing on the test server. Each step opens a
 * new UserOutActivity through open, which waits for the screen's title to load, so the withdraw
 * button's visibility reflects the server's state at that moment. It is hidden before applying,
 * shown while a request is pending, and hidden again after withdrawing.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserOutActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aDeletionIsAppliedForThenWithdrawn() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        UserOutActivity form = open();
        // No request yet, so the withdraw button is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.activity_userout_apply_out).getVisibility());
        // The terms are agreed to first.
        form.findViewById(R.id.activity_userout_img_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        form.findViewById(R.id.activity_userout_apply).performClick();
        // The toast follows the server's answer, so it is waited for rather than asserted at once.
        Waits.until(() -> form.getString(R.string.UserInfoActivity_outuser_applyyet).equals(ShadowToast.getTextOfLatestToast()));

        UserOutActivity pending = open();
        // A second new screen sees the pending request and offers to withdraw it.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.activity_userout_apply_out).getVisibility());
        pending.findViewById(R.id.activity_userout_apply_out).performClick();
        Waits.until(() -> pending.getString(R.string.UserInfoActivity_outuser_applyno).equals(ShadowToast.getTextOfLatestToast()));
        // A third new screen confirms the withdrawal reached the server.
        assertEquals(View.GONE, open().findViewById(R.id.activity_userout_apply_out).getVisibility());
    }

    /** Opens the screen as the profile's "Delete account" row does, once /cancel/index is in. */
    private static UserOutActivity open() {
        UserOutActivity activity = Robolectric.buildActivity(UserOutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserOutActivity.class).putExtra("title1", "Delete account")).setup().get();
        // An empty title means /cancel/index has not answered yet; only the length is checked, so
        // any title will do.
        Waits.until(() -> ((TextView) activity.findViewById(R.id.activity_user_out_title)).length() > 0);
        return activity;
    }
}
