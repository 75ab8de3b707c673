/*
 * Checks that the JavaScript bridge a page reaches as window.android opens screens and closes the
 * page. The activity loads the URL from its url extra, and the test takes the object registered
 * under the name android from the WebView's shadow. Its methods are called through fromPage from a
 * separate thread, as the page would call them, and the main looper is then idled so anything the
 * bridge posted has run before each check.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obrelix.reader.R;
import com.obrelix.reader.net.Phpcallback;
import com.obrelix.reader.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void thePagesBridgeCallsOpenScreensAndClosePage() throws InterruptedException {
        String url = server.api().baseUrl() + "/page/user";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", url)).setup().get();
        WebView webView = activity.findViewById(R.id.activity_webview);
        // The url extra is loaded as it was given.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // window.android.* as the page calls it, on the WebView's own thread
        Phpcallback android = (Phpcallback) shadowOf(webView).getJavascriptInterface("android");

        fromPage(() -> android.gopubfeedback(""));
        // gopubfeedback opens the feedback form.
        assertEquals(FeedBackPostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fromPage(() -> android.webview(server.api().baseUrl() + "/page/privacy"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        // webview opens the given address in a new WebViewActivity rather than in this one.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.api().baseUrl() + "/page/privacy", page.getStringExtra("url"));
        assertFalse(activity.isFinishing());
        fromPage(() -> android.mine(""));
        // mine closes the page.
        assertTrue(activity.isFinishing());
    }

    private static void fromPage(Runnable call) throws InterruptedException {
        // The call runs off the main thread as a page's call would; join waits for it to end, and
        // the idle then runs whatever it posted to the main looper.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
