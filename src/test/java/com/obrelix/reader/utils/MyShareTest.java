/*
 * Opens BookInfoActivity for book 1005, with ServerRule supplying the data, and waits until the
 * book name is shown. It then taps share and checks the chooser intent it starts. The inner send
 * intent must carry the book title both as its subject and as the first line of its text.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BookInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyShareTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void sharingABookFromItsPageSendsItsTitle() throws InterruptedException {
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L)).setup().get();
        Waits.until(() -> {
            // Each poll runs 100 ms of main-looper work, so UI updates posted after the response
            // can run before the name field is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView name = activity.findViewById(R.id.fragment_book_info_book_name);
            return name != null && name.length() > 0;
        });
        // A tap within 400 ms of the last is ignored.
        Thread.sleep(500);
        activity.findViewById(R.id.activity_book_info_toolbar_share_layout).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Seven Clocks at Marlow House", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Seven Clocks at Marlow House", share.getStringExtra(Intent.EXTRA_TEXT).split("\n")[0]);
    }
}
