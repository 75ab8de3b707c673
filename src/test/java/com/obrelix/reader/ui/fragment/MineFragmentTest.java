/*
 * Drives the Me tab and screens opened from it against the local server. The tests cover the
 * logged-out rows, the reading-history list, the messages list, and a new avatar picture showing
 * in the profile and back on the tab. meTab logs a device user in and opens MainActivity on the Me
 * tab. Rows are found by their visible text, and the screens they start are built from the
 * activity's next started intent. Pixels are read from real drawing, which needs native graphics.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.activity.UserInfoActivity;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Native graphics mode draws real pixels, which shows() reads, and the 1000dp height gives room
 * for more rows to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class MineFragmentTest {

    /**
     * A distinct colour filled into the fake photo, so the avatar view can be matched by its
     * centre pixel.
     */
    private static final int PICTURE = Color.rgb(200, 30, 120);

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loggedOutShowsTheAccountRowsAndTheLoginPrompt() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MineFragment fragment = new MineFragment();
        // No login has run in this test, so the fragment loads as a logged-out user.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits for a non-empty name, because the header text is set only after the data loads.
        Waits.until(() -> name(fragment) != null && name(fragment).length() > 0);
        assertEquals(activity.getString(R.string.MineNewFragment_nologin), name(fragment).getText().toString());
        // the refresh row, the user, the three panels of /user/index (5 + 5 + 2 rows), the footer
        assertEquals(15, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theReadingHistoryRowListsTheBookJustRead() {
        MainActivity main = meTab().get();
        // what the reader sends when a chapter opens (ReadHistory.postReadLog), here waited for
        boolean[] logged = new boolean[1];
        // Book 1003, chapter 100301: the book that the history list must then show.
        ReaderParams params = new ReaderParams(main);
        params.putExtraParams("book_id", 1003);
        params.putExtraParams("chapter_id", 100301);
        HttpUtils.getInstance().sendRequestRequestParams(main, "/user/read-log", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                logged[0] = true;
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        // The log must reach the server before the history screen asks for its list.
        Waits.until(() -> logged[0]);
        SCRecyclerView list = list(tapRow(main, "Reading history"), ReadHistoryFragment.class);
        // the refresh row, the book, the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Child 0 is the refresh row, so child 1 is the first book row.
        assertEquals("Letters to Platform Four", ((TextView) list.getChildAt(1).findViewById(R.id.item_store_list_name)).getText().toString());
    }

    @Test
    public void theMessagesRowListsTheUsersMessages() {
        SCRecyclerView list = list(tapRow(meTab().get(), "Messages"), MessageFragment.class);
        // the refresh row, the welcome message of a new account, the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Child 1 is the first message, after the refresh row.
        assertEquals("Welcome", ((TextView) list.getChildAt(1).findViewById(R.id.item_message_notice_title)).getText().toString());
    }

    @Test
    public void aNewPictureIsTheAvatarInTheProfileAndOnTheMeTab() {
        ActivityController<MainActivity> main = meTab();
        // The header avatar is kept so it can be checked again when the Me tab comes back.
        ImageView header = fragment(main.get(), MineFragment.class).mView.findViewById(R.id.fragment_mine_head_avatar);
        ((View) header.getParent()).performClick();
        // Pauses and stops the main activity as if covered by the profile screen, so restart and
        // resume can run later.
        main.pause().stop();
        // Robolectric starts no activities, so the profile is built from the intent that the click
        // recorded.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        RecyclerView rows = profile.findViewById(R.id.user_info_recyclerView);
        Waits.until(() -> withText(rows, "Avatar") != null);
        ((View) withText(rows, "Avatar").getParent()).performClick();
        // Taps the option with the MineUserInfo_PaiZhao text in the dialog the avatar row opened.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.MineUserInfo_PaiZhao)).performClick();
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        // Returns the bitmap in the "data" extra as the result of the activity the option started.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The success toast shows that the upload finished.
        Waits.until(() -> profile.getString(R.string.updateSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // the row is drawn again from its data once the event is handled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Polls until the row's avatar is laid out and its centre pixel is the picture colour.
        Waits.until(() -> shows(((View) withText(rows, "Avatar").getParent()).findViewById(R.id.item_user_info_avatar)));
        profile.finish();
        // Brings the Me tab back, and its header must then show the new picture too.
        main.restart().resume();
        Waits.until(() -> shows(header));
    }

    /**
     * Logs in on a throwaway host first, so MainActivity starts with a logged-in user. It then
     * opens the Me tab and waits for the Messages row to appear.
     */
    private static ActivityController<MainActivity> meTab() {
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.activity_main_mine).performClick();
        MineFragment mine = fragment(main.get(), MineFragment.class);
        Waits.until(() -> withText(mine.recyclerView, "Messages") != null);
        return main;
    }

    /** Taps a row of the Me tab and opens the list screen it starts. */
    private static BaseOptionActivity tapRow(MainActivity main, String title) {
        ((View) withText(fragment(main, MineFragment.class).recyclerView, title).getParent()).performClick();
        // The tap only records the intent, so the list screen is built and set up here.
        return Robolectric.buildActivity(BaseOptionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Finds the shared list view inside the first fragment of the given type.
     */
    private static SCRecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        return fragment(activity, page).getView().findViewById(R.id.public_recycleview);
    }

    /**
     * Takes the first fragment of the type; get() throws when there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * Returns null when none matches.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // The instanceof check runs on every pass, so a view that is not a group loops zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the view's centre shows the picture's colour (JPEG keeps it within a few steps). */
    private static boolean shows(ImageView view) {
        // A width of 0 means the view is not laid out yet; false keeps Waits polling.
        if (view.getWidth() == 0) return false;
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Only the centre pixel is read, because edges may be clipped or rounded.
        int seen = shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // The channel differences are summed: a seen pixel of (205, 28, 118) gives 5 + 2 + 2 = 9,
        // under 24, so it counts as shown.
        return Math.abs(Color.red(seen) - Color.red(PICTURE)) + Math.abs(Color.green(seen) - Color.green(PICTURE))
                + Math.abs(Color.blue(seen) - Color.blue(PICTURE)) < 24;
    }

    private static TextView name(MineFragment fragment) {
        // The header name view, which holds the login prompt when no one is logged in.
        return fragment.mView.findViewById(R.id.fragment_mine_head_name);
    }
}
