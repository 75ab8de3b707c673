/*
 * Checks that a guest login through LoginUtils.deviceUserLogin shows a wait dialog, and that once
 * the request fails and the callback runs, the dialog has been dismissed.
 */
package com.obrelix.reader.ui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Test
    public void aGuestLoginWithNoServerToReachClosesItsWaitDialog() {
        // No server runs, so the request fails.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] answered = {false};
        new LoginUtils(activity).deviceUserLogin(false, false, json -> answered[0] = true);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Polls until the callback has run, and only then checks the dialog.
        Waits.until(() -> answered[0]);
        assertFalse(wait.isShowing());
    }
}
