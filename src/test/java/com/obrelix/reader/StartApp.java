package com.obrelix.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a device would, with Robolectric as the host: the API server stand-in runs,
 * the launcher SplashActivity starts, and each Activity the app starts is launched in turn until
 * MainActivity shows. A first start asks for consent and then for a login, so the example taps
 * "Agree" and "Guest" as a person would. It prints the texts on the screen and saves a screenshot
 * to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One screen per turn: taps on it, waits for the next Activity the app starts, then
        // launches that one with its Intent.
        while (!(activity instanceof MainActivity)) {
            System.out.println("Started " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
            Activity current = activity;
            // A fresh set per screen, so each button on it is clicked only once.
            Set<View> tapped = new HashSet<>();
            run(() -> {
                tap(current, tapped);
                // peek leaves the Intent in place; getNextStartedActivity below takes it off.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            });
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // When nothing was started, the same screen gets another ten seconds and a fresh set
            // of taps.
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        Activity main = activity;
        // Runs the full ten seconds, so the server's replies are in before texts are read and
        // drawn.
        run(() -> false);
        View root = main.getWindow().getDecorView();
        System.out.println("MainActivity shows: " + texts(root, new StringBuilder()));
        // The root must be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * The host's part: lets the app's time pass, 100 ms a step, with the server's replies coming
     * in, until the condition holds or ten seconds of app time are over.
     */
    private static void run(BooleanSupplier done) throws InterruptedException {
        // 100 steps of 100 ms make ten seconds of app time; the 20 ms of real sleep lets replies
        // from the server thread arrive.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The person's part: agree to the consent dialog, then log in as a guest. */
    private static void tap(Activity activity, Set<View> tapped) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // getView() is null until the dialog's view is created.
                if (fragment instanceof DialogFragment && fragment.getView() != null) {
                    View ok = fragment.getView().findViewById(R.id.dialog_authority_ok);
                    if (ok != null && tapped.add(ok)) {
                        ok.performClick();
                    }
                }
            }
        }
        View guest = activity.findViewById(R.id.fragment_login_device_login);
        // A hidden login button is not tapped.
        if (guest != null && guest.isShown() && tapped.add(guest)) {
            guest.performClick();
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only shown TextViews with text are printed, buttons included; other Views are walked
        // only when they are ViewGroups.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
