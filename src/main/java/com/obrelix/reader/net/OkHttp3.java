package com.obrelix.reader.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrelix.reader.constant.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The transport: POSTs a JSON body to Constant.getBaseUrl() + path and hands the reply body, as
 * the server sent it, to the callback on the main thread. A failed connection or an HTTP status
 * other than 2xx goes to onFailure.
 */
public class OkHttp3 {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttp3 okHttp3;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttp3() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The context is not used. One client serves every request, so all requests share its
     * connection pool and cancelAll reaches them all.
     */
    public static synchronized OkHttp3 getInstance(Context context) {
        if (okHttp3 == null) {
            okHttp3 = new OkHttp3();
        }
        return okHttp3;
    }

    public void postAsyncHttp(String path, String json, final ResultCallback callback) {
        final Request request = new Request.Builder()
                .url(Constant.getBaseUrl() + path)
                .post(RequestBody.create(JSON, json))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call dropped by cancelAll reports nothing.
                if (!call.isCanceled()) {
                    // The callback is posted to the main thread. A cancelled call never reaches
                    // this line.
                    mainHandler.post(() -> callback.onFailure(request, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                final int status = response.code();
                try {
                    // This runs on OkHttp's thread, so the whole body is read here and the main
                    // thread never waits on the network.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A failed read goes the same way as a failed connection, so a cancelled call
                    // stays silent here too.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs whether or not the read succeeded, so the connection is always
                    // released.
                    response.close();
                }
                mainHandler.post(() -> {
                    // Only 2xx replies reach onResponse. For example, a 404 gives onFailure with
                    // an IOException "HTTP 404", and its body is dropped.
                    if (status >= 200 && status < 300) {
                        callback.onResponse(body);
                    } else {
                        callback.onFailure(request, new IOException("HTTP " + status));
                    }
                });
            }
        });
    }

    /**
     * Drops every request still running; their callbacks are not called.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
