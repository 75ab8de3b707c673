/*
 * Logs in through Google and checks that the profile then marks Google as Bound. GoogleSignIn is
 * given an account holding an auth code, and the chooser's result is fed back to the login screen
 * by hand. The code is then exchanged for a token through GoogleTokenEndpoint, a URL handler
 * installed for the whole JVM. It answers requests to oauth2.googleapis.com locally and passes
 * every other https URL to the JDK's handler. The @After hook clears the account so later tests
 * start without one.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.utils.UserUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void noGoogleAccount() {
        // Clears the signed-in account so other tests see none.
        GoogleSignIn.setAccount(null);
    }

    @Test
    public void googleLoginLogsInWithGoogleBound() throws IOException {
        // Installed before the login can ask for a token.
        GoogleTokenEndpoint.install();
        // auth-code-7 is the code the token request sends. getInputStream reads it from the form,
        // so the access token returned is google-auth-code-7.
        GoogleSignIn.setAccount("auth-code-7");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.fragment_login_google_login).performClick();
        // The account chooser is asked for once Google has signed out; it returns the test's account.
        Waits.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        Waits.until(() -> UserUtils.isLogin(login));
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        RecyclerView rows = profile.findViewById(R.id.user_info_recyclerView);
        // Idles in 100 ms steps until a Google row is laid out, then checks its description.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return value(rows, "Google") != null;
        });
        assertEquals("Bound", value(rows, "Google"));
    }

    /**
     * Returns the description of the first attached row whose title matches, or null if there is
     * none yet.
     */
    private static String value(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_user_info_title)).getText())) {
                return ((TextView) row.findViewById(R.id.item_user_info_desc)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Stands in for Google's token endpoint, which can't be had here: it exchanges the
     * authorization code of a request for an access token made from that code. Other https
     * addresses keep the JDK's own handler.
     */
    private static final class GoogleTokenEndpoint extends URLStreamHandler {
        /**
         * Built before the factory is set, so it carries the JDK's https handler.
         */
        private final URL https;

        private GoogleTokenEndpoint(URL https) {
            this.https = https;
        }

        /** A URL stream handler factory can be set once a JVM: a second install keeps the first. */
        static void install() throws IOException {
            // Created before setURLStreamHandlerFactory, so it does not route back into this
            // class. The factory returns null for any protocol other than https, and a null there
            // leaves the default handler in place.
            URL https = new URL("https://oauth2.googleapis.com/");
            try {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new GoogleTokenEndpoint(https) : null);
            } catch (Error alreadyInstalled) {
                // installed by an earlier run of this test in the same JVM
            }
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Only the token host is answered locally.
            if (!"oauth2.googleapis.com".equals(url.getHost())) {
                // A URL built against the saved https URL takes that URL's JDK handler, so this
                // call doesn't come back here.
                return new URL(https, url.toExternalForm()).openConnection();
            }
            // A connection with no network behind it: the request body is kept in form, the status
            // is always 200, and the JSON reply is built from that body.
            return new HttpURLConnection(url) {
                private final ByteArrayOutputStream form = new ByteArrayOutputStream();

                @Override
                public OutputStream getOutputStream() {
                    // Whatever the client writes, here the form-encoded token request, is buffered
                    // for getInputStream to read.
                    return form;
                }

                @Override
                public int getResponseCode() {
                    return HTTP_OK;
                }

                @Override
                public String getHeaderField(String name) {
                    // Only Content-Type is answered, declaring UTF-8 JSON; other headers return
                    // null.
                    return "Content-Type".equalsIgnoreCase(name) ? "application/json; charset=UTF-8" : null;
                }

                @Override
                public InputStream getInputStream() {
                    // code stays empty when the form has no code= pair, and the last such pair
                    // wins.
                    String code = "";
                    // For a body containing code=auth-code-7, that pair yields auth-code-7 after
                    // URL-decoding, and the reply's access_token becomes google-auth-code-7.
                    for (String pair : form.toString(StandardCharsets.UTF_8).split("&")) {
                        if (pair.startsWith("code=")) code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                    String token = "{\"access_token\":\"google-" + code + "\",\"token_type\":\"Bearer\",\"expires_in\":3599}";
                    return new ByteArrayInputStream(token.getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }
}
