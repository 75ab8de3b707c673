/*
 * Starts the splash and main screens under Robolectric, with ServerRule in place, and checks how
 * the app uses the settings reply that the splash stores under the "Update" preference key. One
 * test expects the update dialog when the installed version is older. One starts from a cached
 * reply of an unexpected shape. One closes the splash through the consent dialog.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // This device runs 0.9, older than the server's latest release.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Main is built only once the splash has stored a non-empty reply under "Update".
        Waits.until(() -> !ShareUtils.getString(app, "Update", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work still queued, such as a pending fragment transaction, so the
        // dialog is attached before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        // If the dialog or its view is absent, this line throws and fails the test before any
        // assertion runs.
        TextView message = main.getSupportFragmentManager().findFragmentByTag("UpAppDialogFragment").getView().findViewById(R.id.dialog_updateapp_sec);
        assertEquals("Version 1.0 is out: a night theme for the reader and faster downloads.", message.getText().toString());
    }

    @Test
    public void settingsCachedInAnotherShapeDoNotStopTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The last start cached a reply whose empty welfare object came as an empty list.
        String cached = "{\"online_service\":\"\",\"welfare\":[]}";
        ShareUtils.putString(app, "Update", cached);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment"));
        // The default is the cached text itself, so a removed key does not count as a change; only
        // a different stored reply ends the wait.
        Waits.until(() -> !ShareUtils.getString(app, "Update", cached).equals(cached));
    }

    @Test
    public void theSplashClosesWhenItMovesOnAfterTheSettingsAreIn() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> !ShareUtils.getString(app, "Update", "").isEmpty());
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment");
        // Clicking OK once the settings have arrived must finish the splash; isFinishing shows
        // that finish was called.
        consent.getView().findViewById(R.id.dialog_authority_ok).performClick();
        assertTrue(splash.isFinishing());
    }
}
