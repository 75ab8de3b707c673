package com.obrelix.reader.testing;

import android.net.Uri;

import com.obrelix.reader.R;
import com.obrelix.reader.server.ApiServer;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts the API server stand-in (stubs/server) in-process for one test, on the port of the
 * app's apiUrl string resource, with fresh state; stops it afterwards. Use in a Robolectric test:
 * {@code @Rule public ServerRule server = new ServerRule();}, then {@code server.api()} for the
 * server's own calls (for example {@code emailCode(email)}).
 */
public class ServerRule extends ExternalResource {

    private ApiServer api;

    @Override
    protected void before() throws Throwable {
        // Butter Knife turns clicks off until the main looper runs once; a test that ended right
        // after a click had that run dropped with the looper's queue, so the next test would lose
        // its first click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static field, so the receiver is null.
        enabled.setBoolean(null, true);
        // The app's action links take a tap only 400 ms after the last one, by the wall clock, and
        // that time is static: a tap at the end of the last test must not drop this test's first.
        IntentClickSkipUtils.ClickTime = 0;
        String apiUrl = RuntimeEnvironment.getApplication().getString(R.string.apiUrl);
        // The port comes from the apiUrl resource, so the app and the server always agree on it.
        api = new ApiServer(Uri.parse(apiUrl).getPort());
        api.start();
    }

    @Override
    protected void after() {
        // ExternalResource runs this even when the test fails, so the port is free for the next
        // test.
        api.stop();
    }

    public ApiServer api() {
        return api;
    }
}
