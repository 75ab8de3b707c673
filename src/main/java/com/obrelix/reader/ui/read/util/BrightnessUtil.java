package com.obrelix.reader.ui.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import com.obrelix.reader.base.BWNApplication;

/**
 * Screen brightness on the 0..255 scale of the system setting.
 */
public class BrightnessUtil {

    /**
     * The brightest a screen gets in eye-care (night) mode.
     */
    public static int DefNightBrightness = 60;

    /**
     * The system's brightness setting, 0..255 (128 when it can't be read).
     */
    public static int getScreenBrightness() {
        // 128 is returned when the setting can't be read.
        return Settings.System.getInt(BWNApplication.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * Sets the screen's own brightness, 0..255; -1 gives it back to the system setting.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (brightness < 0) {
            // The window follows the system setting again.
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Clamped to 1..255, then made a fraction: 0 gives 1/255, 128 gives about 0.5, 300
            // gives 1.0.
            params.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        }
        activity.getWindow().setAttributes(params);
    }
}
