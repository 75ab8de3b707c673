/*
 * Saves the state of a set-up AboutUsActivity and creates a second one from that bundle, as after
 * the process was killed. The restored screen must start SplashActivity and be finishing.
 */
package com.obrelix.reader.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.obrelix.reader.ui.activity.AboutUsActivity;
import com.obrelix.reader.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aScreenRestoredAfterTheProcessWasKilledClosesAndTheAppStartsAgain() {
        Bundle saved = new Bundle();
        Robolectric.buildActivity(AboutUsActivity.class).setup().saveInstanceState(saved);
        AboutUsActivity restored = Robolectric.buildActivity(AboutUsActivity.class).create(saved).get();
        // getNextStartedActivity removes the intent from the queue; if none was started, this
        // fails with a NullPointerException rather than an assertion message.
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restored.isFinishing());
    }
}
