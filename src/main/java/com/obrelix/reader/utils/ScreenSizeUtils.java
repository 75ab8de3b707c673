/*
 * Keeps one shared instance bound to the application context. The sizes are read from the display
 * metrics on each call, so they follow rotation. copy uses the activity it is given for the
 * clipboard service and the toast, not the stored context.
 */
package com.obrelix.reader.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.MyToast;

/**
 * Screen size in pixels, read from the display metrics on each call, and the clipboard.
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final Context context;

    private ScreenSizeUtils(Context context) {
        // The application context is stored, so the singleton does not hold on to the first
        // caller's screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed in later calls are ignored.
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getInstance(context).getScreenHeight();
    }

    /**
     * Puts the text on the clipboard, with a toast when showToast is set.
     */
    public void copy(Activity activity, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (showToast) {
            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.utils_copied));
        }
    }
}
