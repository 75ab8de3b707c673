/*
 * Checks the feedback form with a logged-in device user. Submitting with nothing typed shows the
 * empty-feedback toast at once. After content and a contact are filled in, submitting ends with
 * the done toast once the server answers.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
public class FeedBackPostActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void emptyFeedbackIsRefusedAndARealOneIsTaken() {
        // The login runs on a bare host, so the feedback screen opens with the session already in
        // place.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        FeedBackPostActivity activity = Robolectric.setupActivity(FeedBackPostActivity.class);
        activity.findViewById(R.id.activity_feedback_post_submit).performClick();
        // Asserted without waiting: the empty check happens within the click.
        assertEquals(activity.getString(R.string.FeedBackPostActivity_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.activity_feedback_post_content)).setText("The night theme is too dark");
        ((EditText) activity.findViewById(R.id.activity_feedback_post_contact)).setText("mira@example.com");
        activity.findViewById(R.id.activity_feedback_post_submit).performClick();
        // The server answers only feedback with content.
        Waits.until(() -> activity.getString(R.string.FeedBackPostActivity_done).equals(ShadowToast.getTextOfLatestToast()));
    }
}
