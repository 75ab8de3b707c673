// Stand-in for MobTech's MobSDK (push service base), whose servers can't be reached from here.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    /** The user's answer to the privacy policy; the local stand-in needs no consent. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    /** The application, found the way the real SDK finds it without an init call. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
