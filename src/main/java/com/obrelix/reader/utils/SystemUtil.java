package com.obrelix.reader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;

import com.obrelix.reader.R;

/**
 * The app follows the system's dark mode. getTheme gives the theme for the current mode, and the
 * theme records which mode it was made for, so getDarkModeType tells a screen that still wears
 * the old theme after the system switched.
 */
public class SystemUtil {

    public static boolean isAppDarkMode(Context context) {
        // Masked because uiMode also carries the UI type bits.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getTheme(Context context) {
        return isAppDarkMode(context) ? R.style.ReaderThemeNight : R.style.ReaderThemeDay;
    }

    /**
     * 1 when the context's theme is the light one, 2 when it is the dark one. A theme not made by
     * getTheme reads as the current mode.
     */
    public static int getDarkModeType(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.utilDarkModeType});
        // 0 when the theme does not define utilDarkModeType.
        int type = array.getInt(0, 0);
        // Typed arrays must be recycled after obtainStyledAttributes.
        array.recycle();
        if (type == 0) type = isAppDarkMode(context) ? 2 : 1;
        return type;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a mail app addressed to the given address with the subject; with no mail app the
     * address is copied instead.
     */
    public static void sendEmail(Activity activity, String address, String subject) {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Copied with a toast, so the user can paste the address elsewhere.
            ScreenSizeUtils.getInstance(activity).copy(activity, address, true);
        }
    }
}
