/*
 * Checks that an update dialog shown with an update record goes away once its activity is
 * recreated. The dialog is shown under a fixed tag, and the main looper is run after show and
 * after recreate. The test then finds no fragment under that tag.
 */
package com.obrelix.reader.ui.dialog;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.net.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UpAppDialogFragmentTest {

    /** Rebuilt after a rotation, it has no update to show, so it goes. */
    @Test
    public void aDialogRebuiltAfterARotationGoes() {
        // setup() takes the activity to resumed, so the fragment manager can commit the dialog.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppUpdate.VersionUpdateBean update = HttpUtils.getGson().fromJson("{\"status\":2,\"msg\":\"Version 1.0 is out.\"}", AppUpdate.VersionUpdateBean.class);
        new UpAppDialogFragment(controller.get(), update).show(controller.get().getSupportFragmentManager(), "UpAppDialogFragment");
        // Commits the show transaction before recreating, so the dialog is part of the saved
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored dialog must have removed itself, so nothing is left under its tag.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("UpAppDialogFragment"));
    }
}
