/*
 * Keeps a single global WaitDialog through these methods. Each show method first dismisses the
 * current dialog and then stores a newly shown one, and dismissDialog closes and clears it. Type 1
 * is used unless the two-argument showDialog passes another type.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Activity;

public class WaitDialogUtils {
    /**
     * Public and static, so it keeps the last shown dialog and its context reachable until
     * dismissDialog clears it.
     */
    public static WaitDialog waitDialog;

    public static void showDialog(Activity context, int type) {
        dismissDialog();
        waitDialog = new WaitDialog(context, type, false).showDialog();
    }

    public static WaitDialog showDialog(Activity context) {
        dismissDialog();
        waitDialog = new WaitDialog(context, 1, false).showDialog();
        return waitDialog;
    }

    public static WaitDialog showNewDialog(Activity context) {
        dismissDialog();
        waitDialog = new WaitDialog(context, 1, true).showDialog();
        return waitDialog;
    }

    public static void dismissDialog() {
        if (waitDialog != null) {
            waitDialog.dismissDialog();
            waitDialog = null;
        }
    }
}
