package com.obrelix.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.MyToast;

/**
 * Network state.
 */
public class InternetUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean internet(Context context) {
        // No context reads as offline.
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The same check, telling the user when there is no network.
     */
    public static boolean internett(Activity activity) {
        boolean internet = internet(activity);
        // With a null activity no toast is shown, and false is returned because internet(null) is
        // false.
        if (!internet && activity != null) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.splashactivity_nonet));
        }
        return internet;
    }
}
