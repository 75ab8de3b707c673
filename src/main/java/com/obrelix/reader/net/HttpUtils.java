package com.obrelix.reader.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.LanguageUtil;

import okhttp3.Request;

/**
 * The app's request helper. Each request is a POST of the params JSON to Constant.getBaseUrl() +
 * path (through OkHttp3); the server replies {"code":0,"msg":"...","data":...}.
 * Code 0 hands data, as JSON text ("" when absent), to onResponse. Any other code hands the code
 * as a string to onErrorResponse (callers compare "802", "811"); when someone listens, the
 * reply's msg is shown while the screen is open. A failed connection or an unreadable reply
 * hands the no-network text to onErrorResponse. Both callbacks run on the main thread; the
 * listener may be null.
 */
public class HttpUtils {

    private static HttpUtils httpUtils;
    private static Gson gson;

    private HttpUtils() {
    }

    /**
     * Made on first use. Synchronized so that every thread gets the same instance.
     */
    public static synchronized HttpUtils getInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public void sendRequestRequestParams(final Activity activity, String path, String json, final ResponseListener listener) {
        // With a null activity the application context is used, so the no-network text can still
        // be read; no toast is shown then.
        final Context context = activity != null ? activity : BWNApplication.applicationContext;
        OkHttp3.getInstance(context).postAsyncHttp(path, json, new ResultCallback() {
            @Override
            public void onResponse(String response) {
                JsonObject reply;
                int code;
                try {
                    // A reply that is not a JSON object, or whose "code" is missing or not a
                    // number, is handled like a failed connection: the listener gets the
                    // no-network text.
                    reply = JsonParser.parseString(response).getAsJsonObject();
                    code = reply.get("code").getAsInt();
                } catch (RuntimeException e) {
                    onFailure(null, e);
                    return;
                }
                if (code == 0) {
                    if (listener != null) listener.onResponse(dataText(reply.get("data")));
                } else {
                    // With no listener an error code shows no toast either.
                    if (listener == null) return;
                    // A missing or JSON-null msg becomes "", which shows no toast.
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                    if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(msg)) {
                        MyToast.ToashError(activity, msg);
                    }
                    listener.onErrorResponse(String.valueOf(code));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (listener != null) {
                    listener.onErrorResponse(LanguageUtil.getString(context, R.string.splashactivity_nonet));
                }
            }
        });
    }

    /**
     * Drops the requests still running; their listeners are not called.
     */
    public void onCancel() {
        OkHttp3.getInstance(BWNApplication.applicationContext).cancelAll();
    }

    /**
     * A null or JSON-null data gives "". A string gives its bare text, e.g. "abc" arrives as abc,
     * not "abc" in quotes. Objects and arrays arrive as JSON text.
     */
    private static String dataText(JsonElement data) {
        if (data == null || data.isJsonNull()) return "";
        if (data.isJsonPrimitive()) return data.getAsString();
        return data.toString();
    }

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String error);
    }
}
