// Stand-in for MobTech's MobPush: no push server here. The registration id is made once for this
// install and kept in the app's preferences; messages are handed in by a test's own calls.
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A test hands messages to the receivers added with {@link #addPushReceiver} through
 * {@link #receiveCustomMessage}, {@link #receiveNotifyMessage} and {@link #openNotifyMessage}
 * (the user tapping the notification). A launch from a tapped notification carries the
 * MobPushNotifyMessage as the Intent extra {@link MobPushUtils#EXTRA_MESSAGE}.
 */
public final class MobPush {
    private static final String PREFS = "mobpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    private MobPush() {
    }

    /** Answers on the main thread, later, as the real SDK does. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        Context context = MobSDK.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        final String registrationId = id;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(registrationId));
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        synchronized (receivers) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    /** Test hook: a pass-through (custom) message arrives. */
    public static void receiveCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers()) {
            receiver.onCustomMessageReceive(context, message);
        }
    }

    /** Test hook: a notification arrives. */
    public static void receiveNotifyMessage(Context context, MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : receivers()) {
            receiver.onNotifyMessageReceive(context, message);
        }
    }

    /** Test hook: the user taps a notification. */
    public static void openNotifyMessage(Context context, MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : receivers()) {
            receiver.onNotifyMessageOpenedReceive(context, message);
        }
    }

    private static List<MobPushReceiver> receivers() {
        synchronized (receivers) {
            return new ArrayList<>(receivers);
        }
    }
}
