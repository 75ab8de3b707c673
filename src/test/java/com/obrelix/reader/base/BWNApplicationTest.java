/*
 * Calls both memory callbacks on a BWNApplication that was built but never set up, with it
 * installed as the static application context. The test passes if neither call throws.
 */
package com.obrelix.reader.base;

import android.app.Application;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BWNApplicationTest {

    @Test
    public void memoryCallbacksAfterASetupThatStoppedEarlyDoNotCrash() {
        // The previous static context is saved and put back in finally, so later tests in the same
        // process keep theirs.
        BWNApplication before = BWNApplication.applicationContext;
        // The main process, where setup stopped before the lifecycle listener was made.
        BWNApplication app = new BWNApplication();
        BWNApplication.setApplicationContext(app);
        try {
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
            app.onLowMemory();
        } finally {
            BWNApplication.setApplicationContext(before);
        }
    }
}
