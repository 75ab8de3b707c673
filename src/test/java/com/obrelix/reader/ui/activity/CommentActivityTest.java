/*
 * Drives the comments screen for book 1001 as a logged-in device user. A blank comment is refused
 * with a toast, a posted comment raises the count in the title and appears first, and reporting it
 * through the long-press sheet removes it again. Each step waits on the title's count together
 * with the list's content, since both change after server replies. Child 0 of the list is its
 * refresh row, so the first comment is child 1.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aBlankCommentIsRefusedAPostedOneShowsFirstAndAReportHidesIt() {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentActivity.class).putExtra("current_id", 1001L).putExtra("productType", 1)).setup().get();
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        TextView title = activity.findViewById(R.id.public_sns_topbar_title);
        SCRecyclerView list = activity.findViewById(R.id.public_recycleview);
        // the seeded comment by Rowan
        Waits.until(() -> "Book comments (1)".contentEquals(title.getText()) && list.getChildCount() > 1);
        EditText input = activity.findViewById(R.id.activity_comment_list_add_comment);

        // Spaces only. The toast is asserted without waiting, so the refusal must happen within
        // the editor action itself.
        input.setText("   ");
        // Sending goes through the keyboard's send action on the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("Please write something first", ShadowToast.getTextOfLatestToast());

        input.setText("The lamp chapter is my favourite.");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Count 2 with the new text on top: the new comment is listed before the seeded one.
        Waits.until(() -> "Book comments (2)".contentEquals(title.getText()) && "The lamp chapter is my favourite.".equals(first(list)));

        // a long press opens the report sheet; a reason reports the comment
        list.getChildAt(1).performLongClick();
        // The sheet is a DialogFragment added under the tag REPORT. Its reasons sit in its
        // dialog's recycler and are tapped once that recycler has children.
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("REPORT") != null);
        RecyclerView reasons = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("REPORT")).getDialog()
                .findViewById(R.id.dialog_report_recycler);
        Waits.until(() -> reasons.getChildCount() > 0);
        // Any reason will do, so the first one is tapped.
        reasons.getChildAt(0).performClick();
        // The count falls back to 1 and the seeded comment is first again.
        Waits.until(() -> "Book comments (1)".contentEquals(title.getText()));
        assertEquals("The jar scene gave me chills.", first(list));
    }

    /** The text of the first comment, after the list's refresh row. */
    private static String first(SCRecyclerView list) {
        // Returns null while only the refresh row exists or the row has no content view, so the
        // waits keep polling.
        TextView content = list.getChildCount() < 2 ? null : list.getChildAt(1).findViewById(R.id.item_comment_content);
        return content == null ? null : content.getText().toString();
    }
}
