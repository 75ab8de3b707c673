/*
 * Static helpers for short toasts, debug logging and delayed work on the main thread. Every toast
 * overload ends in show, which drops the request when there is no context, no text or a finishing
 * activity. The shared main-looper handler runs both setDelayedHandle and setDelayedFinash.
 * Calling setDelayedFinash with a resource id first shows that text, then closes the activity one
 * second later.
 */
package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user, debug log lines, and work delayed on the main thread.
 */
public class MyToast {

    private static final String TAG = "reader";
    private static final long FINISH_DELAY = 1000;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     * Until the work runs, the handler keeps the posted runnables, including any activity they
     * capture.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void ToashSuccess(Context context, String message) {
        show(context, message);
    }

    public static void ToashSuccess(Context context, int resId) {
        // The context is checked here first because getString needs it.
        if (context != null) show(context, context.getString(resId));
    }

    public static void ToashError(Context context, String message) {
        show(context, message);
    }

    public static void ToashError(Context context, int resId) {
        if (context != null) show(context, context.getString(resId));
    }

    private static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        // A closing activity gets no toast. The toast is made on the application context, so it
        // does not use the activity that asked for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void Log(String message) {
        Log(TAG, message);
    }

    public static void Log(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        android.util.Log.d(tag, String.valueOf(message));
    }

    /**
     * Runs the handle on the main thread after the delay.
     */
    public static void setDelayedHandle(long delayMillis, DelayedHandle delayedHandle) {
        handler.postDelayed(delayedHandle::handle, delayMillis);
    }

    /**
     * Closes the screen a moment later, so a message shown just before stays readable.
     */
    public static void setDelayedFinash(Activity activity) {
        handler.postDelayed(() -> {
            // If the activity started finishing during the one-second wait, it is left alone.
            if (!activity.isFinishing()) activity.finish();
        }, FINISH_DELAY);
    }

    public static void setDelayedFinash(Activity activity, int resId) {
        ToashSuccess(activity, resId);
        setDelayedFinash(activity);
    }

    public interface DelayedHandle {
        void handle();
    }
}
