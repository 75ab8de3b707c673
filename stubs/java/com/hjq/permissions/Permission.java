// Small replacement for XXPermissions' Permission names (see XXPermissions).
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    /** Not a runtime permission: the app's notifications being enabled. */
    public static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
