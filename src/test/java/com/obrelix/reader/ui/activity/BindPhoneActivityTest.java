/*
 * Drives the bind screen with Robolectric against the ServerRule's API. One test reaches the
 * screen from login and logs in with a mailed code. The other binds an email to a guest account
 * from the profile. Both use the helpers in the same order: open builds BindPhoneActivity from the
 * intent the previous screen started, askCode fills the address and reads back the code the API
 * recorded for it, and enterCode types a code and taps confirm once that button is enabled. row
 * and desc read the profile list by each row's visible title text.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aWrongCodeIsRefusedAndTheMailedCodeLogsIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.fragment_login_third_login).performClick();
        BindPhoneActivity screen = open(login);
        String code = askCode(screen, "ada@example.com");
        // Picks a six-digit value that always differs from the mailed one: if the real code is
        // 000000 the wrong one is 111111, otherwise it is 000000. The refusal can then never be a
        // lucky match.
        enterCode(screen, code.equals("000000") ? "111111" : "000000");
        Waits.until(() -> "Wrong or expired code".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code must leave no session behind before the right code is tried on the same
        // screen.
        assertFalse(UserUtils.isLogin(screen));
        enterCode(screen, code);
        Waits.until(() -> UserUtils.isLogin(screen));
        // The start of MainActivity is read from the login activity's shadow. peek waits without
        // consuming it, and getNextStartedActivity then takes it.
        Waits.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestBindsAnEmailAndTheProfileShowsIt() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The profile needs a logged-in user, so a device login is done first on a bare
        // FragmentActivity and awaited.
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        ViewGroup rows = profile.findViewById(R.id.user_info_recyclerView);
        // A guest starts with no email. Waiting for "Not bound" also makes sure the list is filled
        // before its row is tapped.
        Waits.until(() -> "Not bound".equals(desc(rows, "Email")));
        row(rows, "Email").findViewById(R.id.item_user_info_layout).performClick();
        BindPhoneActivity screen = open(profile);
        enterCode(screen, askCode(screen, "guest@example.com"));
        // After a successful bind the screen finishes itself. The profile rows, still held as
        // rows, must then show the new address without reopening.
        Waits.until(screen::isFinishing);
        Waits.until(() -> "guest@example.com".equals(desc(rows, "Email")));
    }

    private static BindPhoneActivity open(Activity from) {
        // Idles the main looper so the click's posted work runs and the started intent is
        // recorded. getNextStartedActivity then removes that intent from the shadow's queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    /** Types the address, taps "get code" and reads the code the server stand-in mailed. */
    private String askCode(BindPhoneActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.activity_bind_phone_text)).setText(email);
        screen.findViewById(R.id.activity_bind_phone_get_message_btn).performClick();
        // Polls until the API has recorded a code for this address, then reads it again. The value
        // stays null until the request arrives.
        Waits.until(() -> server.api().emailCode(email) != null);
        return server.api().emailCode(email);
    }

    private static void enterCode(BindPhoneActivity screen, String code) {
        View button = screen.findViewById(R.id.activity_bind_phone_btn);
        ((EditText) screen.findViewById(R.id.activity_bind_phone_message)).setText(code);
        // The confirm button must turn enabled after a code is typed; a click before that would do
        // nothing.
        Waits.until(button::isEnabled);
        button.performClick();
    }

    /**
     * Returns the first attached child whose title text equals title. It returns null when no
     * child matches or the list is empty, and only rows currently laid out as children are
     * searched.
     */
    private static View row(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_user_info_title)).getText())) return row;
        }
        return null;
    }

    /**
     * Returns null while the row isn't there yet, so Waits.until keeps polling instead of failing
     * with an exception.
     */
    private static String desc(ViewGroup rows, String title) {
        View row = row(rows, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.item_user_info_desc)).getText().toString();
    }
}
