/*
 * Checks notification permission and handles MobPush messages. isNotificationEnabled picks a check
 * by API level; both checks reach hidden platform methods through reflection and report false on
 * failure. gotoNotificationSetting opens the closest settings screen, always with request code 1.
 * initMobPush registers a receiver whose only acting callback, for an opened notification, passes
 * the title and extras to handleHashMap, which builds the target screen from skip_type,
 * skip_content and content_type, or else opens PendingIntentActivity.
 */
package com.obrelix.reader.ui.push;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.obrelix.reader.ui.activity.PendingIntentActivity;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.RegularUtlis;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ReaderMessageReceiver {
    /**
     * Name of the hidden AppOpsManager constant that reflection reads to get the notification op
     * code.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Name of the AppOpsManager method that reflection calls with the op code, uid and package
     * name.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    public static boolean isNotificationEnabled(Context context) {
        // Oreo and later ask the notification service about this package; older releases use the
        // app-ops check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isEnableV26(context);
        } else {
            return isEnableV19(context);
        }
    }

    public static boolean isEnableV19(Context context) {
        // AppOpsManager exists only from API 19, so older releases report false.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored. Its int is the op
                // code passed to checkOpNoThrow along with the app's uid and package, and only
                // MODE_ALLOWED counts as enabled.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isEnableV26(Context context) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // getService is hidden, hence getDeclaredMethod with setAccessible; the service it
            // returns then answers areNotificationsEnabledForPackage for this package and uid. Any
            // exception, including one from a null service, gives false.
            Method getService = mNotificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);

            Object service = getService.invoke(mNotificationManager);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Method method = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);

            return (boolean) method.invoke(service, pkg, uid);

        } catch (Exception e) {
            return false;
        }
    }

    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // Lollipop and up open the app's notification settings with both the public extras (the
            // package and the app's one notification channel) and the "app_package"/"app_uid"
            // extras; KitKat falls back to app details and anything older, or any failure, to
            // general settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "com.obrelix.reader");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 1);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(localIntent, 1);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
            }
        } catch (Exception e) {
            // Any exception while building or starting the chosen screen leads to the general
            // settings screen; a failure at that point is not caught.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
        }
    }

    public static void initMobPush(final Activity activity){
        // Custom messages and arriving notifications are only logged under the hyper_push tag, and
        // the tag and alias callbacks do nothing.
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                MyToast.Log("hyper_push", mobPushCustomMessage.toString());
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                MyToast.Log("hyper_push", mobPushNotifyMessage.toString());
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                // Anything thrown while routing the opened notification is swallowed, so the push
                // callback itself does not fail.
                try {
                    handleHashMap(context,mobPushNotifyMessage.getTitle(),mobPushNotifyMessage.getExtrasMap());
                }catch (Throwable e){

                }

            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {

            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {

            }
        });
    }

    public static void handleHashMap(Context context,String title,HashMap<String,String> map) {
        // When skip_type is present, an empty or non-numeric value starts nothing. A numeric value
        // is parsed, and content_type falls back to 1 when it is not numeric; for example,
        // skip_type "3" with content_type "x" calls BannerPushSkip with 3, skip_content, 1 and the
        // title.
        if (map!=null&&map.containsKey("skip_type")){
            String skip_type = map.get("skip_type");
            String skip_content = map.get("skip_content");
            String content_type = map.get("content_type");
            if (TextUtils.isEmpty(skip_type))return;
            if (RegularUtlis.isNumber(skip_type)){
                Intent intent= IntentClickSkipUtils.BannerPushSkip(context, Integer.parseInt(skip_type), skip_content,RegularUtlis.isNumber(content_type)?Integer.parseInt(content_type):1,title);
                if(intent!=null){
                    // NEW_TASK is set because this context comes from the receiver callback and
                    // need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }else {
            // When there is no extras map or no skip_type key, PendingIntentActivity is opened
            // instead, also in a new task.
            Intent intent=new Intent(context, PendingIntentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

}
