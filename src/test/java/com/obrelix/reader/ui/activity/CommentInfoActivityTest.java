/*
 * Posts a reply to seeded comment 3 of comic 2002 from the comment detail screen and checks two
 * effects. First, the screen posts a CommentInfoEventbus event carrying the comic id. Second, the
 * comic's comment list fetched afterwards holds a reply_info entry naming Dev. The test object
 * subscribes to the default EventBus only around the post, and its fields posted and list are
 * filled by callbacks that the waits poll.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.CommentInfoEventbus;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by onPosted from the bus; null until the event arrives.
     */
    private CommentInfoEventbus posted;
    /**
     * The raw comment-list response body; only the success callback sets it.
     */
    private String list;

    /**
     * EventBus calls this only while the test object is registered.
     */
    @Subscribe
    public void onPosted(CommentInfoEventbus event) {
        posted = event;
    }

    @Test
    public void replyIsPostedToTheCommentAndTheListsReload() {
        // the seeded comment 3, by Dev on comic 2002
        Comment comment = HttpUtils.getGson().fromJson("{\"comment_id\":\"3\",\"comic_id\":2002,\"nickname\":\"Dev\"}", Comment.class);
        CommentInfoActivity activity = Robolectric.buildActivity(CommentInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentInfoActivity.class).putExtra("productType", 2).putExtra("comment_id", "3").putExtra("is_show_input", true)
                .putExtra("comment", comment)).setup().get();
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        // Registered after login so the event caught is the one from the reply post.
        EventBus.getDefault().register(this);
        ((EditText) activity.findViewById(R.id.activity_comment_info_input)).setText("Agreed!");
        activity.findViewById(R.id.activity_comment_info_post).performClick();
        Waits.until(() -> posted != null);
        // Unregistered right away so the test object isn't left on the default bus.
        EventBus.getDefault().unregister(this);
        assertEquals(2002, posted.currentId);
        // Builds the same request the screen would, page 1 of comic 2002's comments, and sends it
        // through HttpUtils.
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", 2002);
        params.putExtraParams("page_num", 1);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/comment-list", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                list = response;
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        // Only a successful response sets list; an error leaves this wait unsatisfied.
        Waits.until(() -> list != null);
        // The reply shows as a reply_info value starting with the original author's name. The
        // whole body is the failure message.
        assertTrue(list, list.contains("\"reply_info\":\"Dev: "));
    }
}
