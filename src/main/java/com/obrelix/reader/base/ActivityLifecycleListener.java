/*
 * Measures how long the app stays in the foreground and reports it to the server, and dims each
 * new activity when eye-protection mode is on. Resumes and pauses move a counter. When the counter
 * falls to zero, the time is kept in memory and in ShareUtils under LAST_TIME. A later resume more
 * than sessionGapSeconds after that posts LAST_TIME minus START_TIME and opens a new session. The
 * constructor runs the same upload at startup, so a session whose process died in the background
 * is sent on the next launch. BWNApplication creates the instance, registers it and forwards its
 * memory callbacks.
 */
package com.obrelix.reader.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrelix.reader.net.OkHttp3;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.net.ResultCallback;
import com.obrelix.reader.ui.read.util.BrightnessUtil;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.ShareUtils;

import okhttp3.Request;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Epoch seconds at which the last resumed activity paused; 0 means no background gap is
     * pending.
     */
    private long lastTime = 0;
    /**
     * Resumes minus pauses, so 0 means no activity is in the foreground; onTrimMemory also forces
     * it to 0 when the UI is hidden.
     */
    private int appCount = 0;
    /**
     * A background gap of more than this many seconds starts a new session.
     */
    private final int sessionGapSeconds = 3;

    public ActivityLifecycleListener(Context context) {
        uploadactiveTime(context);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (BWNApplication.applicationContext.isUseNightMode()) {//是否使用护眼模式
            //每一个Activity加载都重新设置亮度,取较小的
            BrightnessUtil.setBrightness(activity, Math.min(BrightnessUtil.getScreenBrightness(), BrightnessUtil.DefNightBrightness));
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        appCount++;
        long current = System.currentTimeMillis() / 1000;
        // Example: a pause at 1000 s and a resume at 1005 s gives 5 > 3 and starts a new session;
        // a resume at 1003 s gives 3, which is not greater, so the session goes on.
        if (lastTime > 0 && current - lastTime > sessionGapSeconds) {
            // Cleared first so that a later resume without a new background pause can't upload
            // again.
            lastTime = 0;
            uploadactiveTime(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        appCount--;
        if (appCount == 0) {
            lastTime = System.currentTimeMillis() / 1000;
            // Persisted as well so the constructor can still report this session if the process
            // dies while in the background.
            ShareUtils.putLong(activity, "LAST_TIME", lastTime);
        }
    }

    /**
     * Reads the stored end and start; with START_TIME 1000 and LAST_TIME 1600 it posts active_time
     * 600 seconds. Then, uploaded or not, LAST_TIME is cleared and START_TIME set to now without
     * waiting for the reply, which is ignored.
     */
    private void uploadactiveTime(Context context) {
        long lastTime = ShareUtils.getLong(context, "LAST_TIME", 0);
        long startTime = ShareUtils.getLong(context, "START_TIME", 0);
        if (lastTime > 0 && startTime > 0) {
            long activeTime = lastTime - startTime;
            // A zero or negative span, such as one from a clock set back, is not sent.
            if (activeTime > 0) {
                ReaderParams params = new ReaderParams(context);
                params.putExtraParams("active_time", activeTime);
                OkHttp3.getInstance(context).postAsyncHttp("/user/up-active-time", params.generateParamsJson(), new ResultCallback() {
                    @Override
                    public void onResponse(String response) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }
                });
            }
        }
        ShareUtils.putLong(context, "LAST_TIME", 0);
        ShareUtils.putLong(context, "START_TIME", System.currentTimeMillis() / 1000);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * UI_HIDDEN only resets the counter; the other listed levels fall through, so RUNNING_LOW logs
     * itself, RUNNING_CRITICAL, BACKGROUND, MODERATE and then COMPLETE.
     */
    public void onTrimMemory(int level) {
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                appCount = 0;
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_UI_HIDDEN");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_MODERATE");
                // fall through
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                // We are running low on memory
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_LOW");
                // fall through
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                // We are running critically low on memory
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_RUNNING_CRITICAL");
                // fall through
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                // app已经退至后台，同时系统内存紧张
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_BACKGROUND");
                // fall through
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_MODERATE");
                // fall through
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                // A zero counter here means no activity is resumed.
                if (appCount == 0) {
                    MyToast.Log("app_dark_mode", "应用走了finish");
                }
                MyToast.Log("onTrimMemory", "TRIM_MEMORY_COMPLETE");
                break;
            default:
                break;
        }
    }

    /**
     * Only logs; no counter or session state changes.
     */
    public void onLowMemory() {
        MyToast.Log("app_dark_mode", "onLowMemory---应用走了finish");
    }
}
