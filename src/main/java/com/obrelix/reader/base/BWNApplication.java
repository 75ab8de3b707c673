/*
 * Sets the app up once in its main process and holds state that other code reads through the
 * static applicationContext. In any other process, attachBaseContext gives WebView its own data
 * directory. In the main process, onCreate sets the static instance and runs initApp, which opens
 * the ObjectBox store, creates the notification channel, gets the push registration id and posts
 * it to the server, configures the permissions library and registers the
 * ActivityLifecycleListener. The night-mode flag lives in ShareUtils, and a change is announced on
 * EventBus. Memory callbacks reach the listener only when it exists.
 */
package com.obrelix.reader.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.obrelix.reader.MyObjectBox;
import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.UseNightModeEvent;
import com.obrelix.reader.net.OkHttp3;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.net.ResultCallback;
import com.obrelix.reader.ui.link.SdkInitUtils;
import com.obrelix.reader.ui.utils.Cockroach;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.cache.ClearCacheManager;

import io.objectbox.BoxStore;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {
    /**
     * Set in onCreate only in the main process, before initApp, so in other processes it stays
     * null unless setApplicationContext is called.
     */
    public static BWNApplication applicationContext;
    private boolean IsMainActivityStartUp;
    private Resources resources;
    private BoxStore boxStore;
    private FragmentActivity activity;
    private ActivityLifecycleListener activityLifecycleListener;

    public static void setApplicationContext(BWNApplication context) {
        applicationContext = context;
    }

    /**
     * Fetched once and reused on later calls.
     */
    public Resources getMyResources() {
        if (resources == null) {
            resources = getResources();
        }
        return resources;
    }

    /**
     * Null in other processes, or when both attempts in initMyObjectBox threw.
     */
    public BoxStore getBoxStore() {
        return boxStore;
    }

    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isMainActivityStartUp() {
        return IsMainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        IsMainActivityStartUp = mainActivityStartUp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From Android P, WebView data can't be shared across processes, so any process whose name
        // isn't the package name gets its own directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.obrelix.reader".equals(processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 只在主进程中初始化
        if ("com.obrelix.reader".equals(getProcessName(this))) {
            applicationContext = this;//initApp中会用到applicationContext
            initApp();
        }
    }

    private void initApp() {
        // Any Throwable stops the rest of the setup and is logged; a store that can't open
        // leaves boxStore null and the rest still runs.
        try {
            Cockroach.install((thread, throwable) -> {
            });
            try {
                initMyObjectBox();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            initCloudChannel(this);
            XXPermissions.setDebugMode(false);
            XXPermissions.setScopedStorage(true);
            // The constructor reports a session stored by the previous run before registration, so
            // activities resumed from here on are counted in a fresh session.
            activityLifecycleListener = new ActivityLifecycleListener(this);
            this.registerActivityLifecycleCallbacks(activityLifecycleListener);
            SdkInitUtils.init(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initMyObjectBox() {
        try {
            boxStore = MyObjectBox.builder().androidContext(applicationContext).build();
        } catch (Throwable e) {
            // The same build is retried once; if it throws again, the exception goes up to
            // initApp, where it is logged and boxStore stays null.
            boxStore = MyObjectBox.builder().androidContext(applicationContext).build();
            // Used as a ShareUtils key: the first time a retry succeeds, the ObjectBox cache is
            // cleared and the key set true, so later retries skip the clear. If the retry throws,
            // this is never reached.
            String versionCode = "1.0.1";
            if (!ShareUtils.getBoolean(this, versionCode, false)) {
                ClearCacheManager.clearObjectBoxAllCache(applicationContext);
                ShareUtils.putBoolean(this, versionCode, true);
            }
        }
    }

    private void initCloudChannel(Context applicationContext) {
        createNotificationChannel();
        MobSDK.submitPolicyGrantResult(true, null);
        // The callback stores the id under PUSH_TOKEN even when it is empty, replacing any earlier
        // token, and posts it only when it is non-empty.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String deviceid) {
                ShareUtils.putString(BWNApplication.this, "PUSH_TOKEN", deviceid);
                if (!TextUtils.isEmpty(deviceid)) {
                    syncDeviceID(deviceid);
                }
            }
        });
    }

    /**
     * Passing null resends the token last stored under PUSH_TOKEN; an empty token sends nothing,
     * and the server reply is ignored.
     */
    public void syncDeviceID(String deviceId) {
        if (deviceId == null) {
            deviceId = ShareUtils.getString(BWNApplication.this, "PUSH_TOKEN", "");
        }
        if (!TextUtils.isEmpty(deviceId)) {
            MyToast.Log("PUSH_TOKEN", deviceId);
            ReaderParams params = new ReaderParams(getBaseContext());
            params.putExtraParams("device_id", deviceId);
            OkHttp3.getInstance(getBaseContext()).postAsyncHttp("/user/sync-device", params.generateParamsJson(), new ResultCallback() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                }
            });
        }
    }

    private void createNotificationChannel() {
        // 创建 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id is the package name; high importance lets notifications on this
            // channel make sound and pop up.
            NotificationChannel notificationChannel = new NotificationChannel("com.obrelix.reader", getResources().getString(R.string.appName), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // Durations in milliseconds alternate off and on, starting at once: 180 on, 80 off,
            // 120 on.
            notificationChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Finds this process by matching its pid among the running app processes; it returns null for
     * a null context or when no entry matches, and onCreate then skips setup.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public boolean isUseNightMode() {
        return ShareUtils.getBoolean(this, "UseNightMode", false);
    }

    /**
     * Flips the stored flag, saves it, posts the new value to EventBus subscribers and returns it;
     * from false it stores and returns true.
     */
    public boolean setUseNightMode() {
        boolean UseNightMode = !ShareUtils.getBoolean(this, "UseNightMode", false);
        ShareUtils.putBoolean(this, "UseNightMode", UseNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(UseNightMode));
        return UseNightMode;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // In a non-main process, or after setup failed early, there is no listener.
        if (activityLifecycleListener != null) activityLifecycleListener.onTrimMemory(level);
    }

    /**
     * Guarded for the same reason as onTrimMemory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (activityLifecycleListener != null) activityLifecycleListener.onLowMemory();
    }
}
