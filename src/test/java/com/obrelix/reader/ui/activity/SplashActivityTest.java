/*
 * Runs the app from its splash screen through consent and a guest login to the main tabs, checking
 * what each tab shows and that a book link opens its book. Screens are chained by hand: next takes
 * the intent the current activity started from its shadow and builds that activity. passUntil
 * advances the main looper in 100 ms steps while waiting, so delayed work the app posts gets to
 * run. shows counts a text only when it lies in the visible window area, not merely in the view
 * tree.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void consentAndAGuestLoginLeadToTheTabsEachShowingItsPage() {
        // setup creates, starts and resumes the splash screen before the helper does the
        // first-start steps.
        MainActivity main = agreeAndLogInAsGuest(Robolectric.buildActivity(SplashActivity.class).setup().get());
        View root = main.getWindow().getDecorView();
        // the store opens first; the shelf holds the books the first start recommends
        passUntil(() -> shows(root, "Editor's picks"));
        main.findViewById(R.id.activity_main_Bookshelf).performClick();
        // The store heading must also be gone, since pages beside the current tab are not counted
        // by shows.
        passUntil(() -> shows(root, "Letters to Platform Four") && !shows(root, "Editor's picks"));
        main.findViewById(R.id.activity_main_mine).performClick();
        // The Me tab names the guest as Reader followed by its user id.
        passUntil(() -> shows(root, "Reader" + UserUtils.getUID(main)));
        assertFalse(shows(root, "Letters to Platform Four"));
    }

    @Test
    public void aBookLinkOpensThatBookAfterLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // A link as Facebook App Links hands it to the app: the link, and its target in al_applink_data.
        String link = "com.obrelix.reader://bookinfo?book_id=1005";
        Bundle appLinkData = new Bundle();
        appLinkData.putString("target_url", link);
        // Every category on an intent must appear in a matching filter, so resolving this intent
        // also checks that the filter declares BROWSABLE.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .putExtra("al_applink_data", appLinkData);
        // resolveActivity matches against the app's manifest, so this proves the link is routed to
        // SplashActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity takes the link", target);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        MainActivity main = agreeAndLogInAsGuest(Robolectric.buildActivity(SplashActivity.class,
                intent.setClassName(app, target.activityInfo.name)).setup().get());
        // The book page is started from the main screen after login, not from the splash screen.
        passUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1005L, book.getLongExtra("book_id", 0));
    }

    /** A first start asks for consent, then for a login: agree, then log in as a guest. */
    private static MainActivity agreeAndLogInAsGuest(SplashActivity splash) {
        // Idling lets the consent dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragment");
        consent.getView().findViewById(R.id.dialog_authority_ok).performClick();
        LoginActivity login = (LoginActivity) next(splash);
        login.findViewById(R.id.fragment_login_device_login).performClick();
        // The guest login starts the main screen once the server answers.
        return (MainActivity) next(login);
    }

    /** Lets the app's time pass until it starts its next screen, and opens that screen. */
    private static Activity next(Activity current) {
        passUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
        Intent intent = shadowOf(current).getNextStartedActivity();
        try {
            // The class name in the started intent picks which activity to build, so this follows
            // whatever screen the app chose; a name that is not a class fails the test.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's time pass, 100 ms a step, until the condition holds. */
    private static void passUntil(BooleanSupplier done) {
        Waits.until(() -> {
            // Advancing the clock by 100 ms runs messages that fall due in that span, which a
            // plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** A text on the part of the screen the user sees (pages beside the current one are off it). */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // isShown checks visibility up through the ancestors, and getGlobalVisibleRect is
            // false when no part of the view lies in the window, as with a page beside the current
            // one.
            return view.isShown() && view.getGlobalVisibleRect(new Rect());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search goes depth-first and stops at the first visible match; a matching
                // text that is hidden gives false for that view only, and its siblings are still
                // searched.
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
