/*
 * Tests HttpUtils against a com.sun HttpServer on localhost port 18480, started before each test
 * and stopped after it. The handler records the path and body of the latest request and answers
 * 200 with whatever reply the test set. send posts one request and idles the main looper until a
 * callback fires. It returns which callback ran, its value and the thread it ran on. The cases are
 * code 0 with and without data, another code, and a stopped server.
 */
package com.obrelix.reader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obrelix.reader.base.BWNApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Against a small server on the apiUrl port that answers with the reply the test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWNApplication.class)
public class HttpUtilsTest {

    private HttpServer server;
    /**
     * These fields are volatile because the server's handler thread writes path and body and reads
     * reply, while the test thread does the reverse.
     */
    private volatile String reply;
    private volatile String path;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        // A backlog of 0 lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("localhost", 18480), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // reply must be set before send is called.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length gives a fixed-length body; closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** {callback, value, "main" when it ran on the main thread} */
    private static String[] send(Activity activity) throws InterruptedException {
        // result[0] stays null until a callback runs, which is what ends the wait loop.
        String[] result = new String[3];
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", "{\"book_id\":\"7\"}", new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                done(result, "response", response);
            }

            @Override
            public void onErrorResponse(String error) {
                done(result, "error", error);
            }
        });
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds.
        // Idling lets callbacks posted to the main thread run; if none runs, result still holds
        // nulls and the asserts fail.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static void done(String[] result, String callback, String value) {
        result[0] = callback;
        result[1] = value;
        // Comparing loopers tells whether the callback ran on the main thread.
        result[2] = Looper.myLooper() == Looper.getMainLooper() ? "main" : "other";
    }

    @Test
    public void dataGoesToOnResponseOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"book\":{\"name\":\"Tide\"}}}";
        String[] result = send(activity);
        assertEquals("response", result[0]);
        // With code 0, onResponse receives only the data member as JSON text, not the whole reply.
        assertEquals("{\"book\":{\"name\":\"Tide\"}}", result[1]);
        assertEquals("main", result[2]);
        assertEquals("/book/info", path);
        assertEquals("{\"book_id\":\"7\"}", body);

        reply = "{\"code\":0,\"msg\":\"ok\"}";
        // With code 0 and no data member, onResponse gets an empty string.
        assertEquals("", send(activity)[1]);
    }

    @Test
    public void otherCodesAndFailedConnectionsGoToOnErrorResponse() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reply = "{\"code\":802,\"msg\":\"Balance too low\",\"data\":null}";
        String[] result = send(activity);
        assertEquals("error", result[0]);
        // Any other code goes to onErrorResponse as a string, here "802", and the msg is shown as
        // a toast.
        assertEquals("802", result[1]);
        assertEquals("main", result[2]);
        assertEquals("Balance too low", ShadowToast.getTextOfLatestToast());

        // With the server stopped the request cannot connect; the error text is only checked to be
        // non-empty.
        server.stop(0);
        result = send(activity);
        assertEquals("error", result[0]);
        assertFalse(result[1].isEmpty());
        assertTrue("main".equals(result[2]));
    }
}
