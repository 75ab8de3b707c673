// Stand-in for OpenInstall (install attribution), whose servers can't be reached from here.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The install callback gets no attribution data (""). The wake-up callback gets the data the
 * wake-up Intent carries: the query parameters of its URI as a JSON object, for example
 * {@code scheme://host/path?invite_code=abc} gives {"invite_code":"abc"}; "" when there are none.
 * Callbacks run on the main thread, later, as with the real SDK.
 */
public final class OpenInstall {
    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        post(() -> adapter.onInstall(new AppData("")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        final String data = wakeUpData(intent);
        post(() -> adapter.onWakeUp(new AppData(data)));
    }

    private static String wakeUpData(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                json.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
