package com.obrelix.reader.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The app's replies come back from another thread: this runs the main looper until a condition
 * holds, for at most ten seconds.
 */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        // The looper runs before each check, even when the condition holds already: ButterKnife
        // takes the next click only once the main looper has run after the last one.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // One last check after the loop, so a failure reads "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
