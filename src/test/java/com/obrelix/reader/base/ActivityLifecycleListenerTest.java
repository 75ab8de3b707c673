/*
 * Logs a device user in against the in-process API server. It then runs the activity through
 * pause, stop, restart and resume with real sleeps in between. Finally it waits until the server
 * has recorded active seconds for that user's token.
 */
package com.obrelix.reader.base;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleListenerTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theTimeOfAVisitReachesTheServerWhenTheUserComesBack() throws InterruptedException {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // Waits.until below runs the main looper so the login reply is handled before the visit
        // starts.
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        // The app counts whole seconds of the real clock: a second of use, then more than three away.
        Thread.sleep(1000);
        controller.pause().stop();
        Thread.sleep(4100);
        controller.restart().resume();
        // Fails with "timed out" if the server still counts no active seconds after about ten
        // seconds of polling.
        Waits.until(() -> server.api().activeSeconds(UserUtils.getToken(activity)) > 0);
    }
}
