/*
 * Checks the profile screen: nickname and gender edits opened from the Me header, and what happens
 * when a rename fails and the screen is closed. The first test hosts MineFragment in a plain
 * activity and follows the intent its header started into UserInfoActivity. Rows are reached by
 * child index, the nickname row at 1 and gender at 2, and edits go through the SetCodeDialog
 * fragment's field and confirm button. Results are read back from the Me header and the row text.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.dialog.SetCodeDialog;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.fragment.MineFragment;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aBlankNicknameIsRefusedANewOneReachesTheMeHeaderAndTheGenderTheProfile() throws InterruptedException {
        FragmentActivity main = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(main).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(main));
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so its view exists when the waits begin.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waiting until the name view can be found keeps the header from being read before the
        // layout is in place.
        Waits.until(() -> mine.mView.findViewById(R.id.fragment_mine_head_name) != null);
        TextView name = mine.mView.findViewById(R.id.fragment_mine_head_name);
        Waits.until(() -> name.getText().toString().startsWith("Reader"));
        // The header opens the profile.
        ((View) name.getParent().getParent()).performClick();
        // The profile is built from the intent the header started, so it gets the extras the app
        // passed.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = profile.findViewById(R.id.user_info_recyclerView);
        // avatar, nickname, gender, user id; email, Google, Facebook; delete account
        Waits.until(() -> rows.getAdapter().getItemCount() == 8 && rows.getChildCount() > 2);

        rows.getChildAt(1).findViewById(R.id.item_user_info_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // shows the edit dialog
        SetCodeDialog edit = (SetCodeDialog) profile.getSupportFragmentManager().findFragmentByTag("SetCodeDialog");
        // A single space is refused like an empty name: the toast below must appear and the dialog
        // must stay.
        edit.getmSetEditCode().setText(" ");
        edit.getView().findViewById(R.id.dialog_set_code_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        assertEquals(profile.getString(R.string.UserInfoActivity_namenonull), ShadowToast.getTextOfLatestToast());
        // The dialog stays added so the user can type again.
        assertTrue(edit.isAdded());
        edit.getmSetEditCode().setText("Mira");
        edit.getView().findViewById(R.id.dialog_set_code_sure).performClick();
        // The new name reaching the Me header shows the rename went through and was passed back to
        // the fragment.
        Waits.until(() -> "Mira".contentEquals(name.getText()));

        // A tap within 400 ms of the last is ignored.
        Thread.sleep(500);
        rows.getChildAt(2).findViewById(R.id.item_user_info_layout).performClick();
        // the first choice, "Male"
        Dialog genders = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) genders.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Row 2 shows the chosen gender once it is saved.
        Waits.until(() -> "Male".contentEquals(((TextView) rows.getChildAt(2).findViewById(R.id.item_user_info_desc)).getText()));
    }

    @Test
    public void aFailedRenameEndsTheWaitAndLeavingDropsTheRowHandler() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity profile = controller.get();
        RecyclerView rows = profile.findViewById(R.id.user_info_recyclerView);
        Waits.until(() -> rows.getAdapter().getItemCount() == 8 && rows.getChildCount() > 2);
        rows.getChildAt(1).findViewById(R.id.item_user_info_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // shows the edit dialog
        SetCodeDialog edit = (SetCodeDialog) profile.getSupportFragmentManager().findFragmentByTag("SetCodeDialog");
        edit.getmSetEditCode().setText("Mira");
        // Stopping the API server makes the rename request fail.
        server.api().stop(); // the network goes
        edit.getView().findViewById(R.id.dialog_set_code_sure).performClick();
        // The wait dialog is up as soon as the request is sent.
        assertNotNull(WaitDialogUtils.waitDialog);
        // The failed request must still clear the wait dialog.
        Waits.until(() -> WaitDialogUtils.waitDialog == null);

        controller.destroy();
        // Destroying the screen must clear the static row handler in IntentClickSkipUtils, so it
        // holds nothing of the closed activity.
        assertNull(IntentClickSkipUtils.userInfoSkipInterface);
    }
}
