// Stand-in for MobPush's MobPushUtils: reads the push that launched the app from its Intent.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

public final class MobPushUtils {
    /** The launch Intent's extra holding the tapped MobPushNotifyMessage. */
    public static final String EXTRA_MESSAGE = "msg";

    private MobPushUtils() {
    }

    /** Pushes that vendor channels deliver through a scheme launch; the stand-in has none. */
    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        return new JSONArray();
    }

    /**
     * The tapped notification in the launch Intent, as one JSON object of its extras plus its
     * title and content; an empty array when the launch came from no notification.
     */
    public static JSONArray parseMainPluginPushIntent(Intent intent) throws JSONException {
        JSONArray pushes = new JSONArray();
        Serializable extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof MobPushNotifyMessage) {
            MobPushNotifyMessage message = (MobPushNotifyMessage) extra;
            JSONObject push = new JSONObject();
            for (Map.Entry<String, String> entry : message.getExtrasMap().entrySet()) {
                push.put(entry.getKey(), entry.getValue());
            }
            push.put("title", message.getTitle());
            push.put("content", message.getContent());
            pushes.put(push);
        }
        return pushes;
    }
}
