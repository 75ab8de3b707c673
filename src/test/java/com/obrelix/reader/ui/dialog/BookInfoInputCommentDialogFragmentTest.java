/*
 * Posts a reply to a seeded comment through the book-info comment dialog, then reads the comment
 * list from the server to see it. The device user must be logged in before the dialog posts. The
 * test first waits for the input to clear, which marks a finished post, and then reads
 * /comment/list with the same HttpUtils client.
 */
package com.obrelix.reader.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookInfoInputCommentDialogFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set from the network callback, so the test polls for non-null instead of reading it right
     * after the request.
     */
    private String list;

    @Test
    public void aReplyIsPostedToTheComment() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Logs in as a device user and waits for it, because posting needs a logged-in user.
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        // the seeded comment 1, by Rowan on book 1001
        Comment comment = HttpUtils.getGson().fromJson("{\"comment_id\":\"1\",\"book_id\":1001,\"nickname\":\"Rowan\"}", Comment.class);
        // Passes 1 and book 1001 along with the seeded comment, which makes this dialog a reply to
        // that comment.
        BookInfoInputCommentDialogFragment dialog = new BookInfoInputCommentDialogFragment(activity, 1, 1001, comment);
        dialog.show(activity.getSupportFragmentManager(), "bookInfoInputCommentDialogFragment");
        // Runs the queued show transaction, so dialog.getView() is not null below.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.getView().findViewById(R.id.dialog_book_info_input_comment_editText);
        input.setText("Mine too.");
        dialog.getView().findViewById(R.id.dialog_book_info_input_comment_post).performClick();
        Waits.until(() -> input.length() == 0); // cleared once posted

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", 1001);
        params.putExtraParams("page_num", 1);
        // Asks for page 1 of book 1001's comments, which must now include the new reply.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comment/list", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                list = response;
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        Waits.until(() -> list != null);
        // A reply carries a "reply_info" that starts with the nickname of the comment it answers.
        // The response body is the failure message.
        assertTrue(list, list.contains("\"reply_info\":\"Rowan: "));
    }
}
