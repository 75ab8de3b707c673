package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aBookLinkOpensThatBookAfterLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A link as Facebook App Links hands it to the app: the link, and its target in al_applink_data.
        String link = "com.obrelix.reader://bookinfo?book_id=1005";
        Bundle appLinkData = new Bundle();
        appLinkData.putString("target_url", link);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("al_applink_data", appLinkData);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes the link", target);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent.setClassName(app, target.activityInfo.name)).setup().get();
        // A first start asks for consent, then for a login: agree, then log in as a guest.
        Waits.until(() -> splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment") != null);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment")).getDialog()
                .findViewById(R.id.dialog_authority_ok).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(app)).setup().get();
        login.findViewById(R.id.fragment_login_device_login).performClick();
        Robolectric.buildActivity(MainActivity.class, next(app)).setup();
        Intent book = next(app);
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1005L, book.getLongExtra("book_id", 0));
    }

    /** Lets the app's time pass until it starts its next screen. */
    private static Intent next(Application app) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }
}
