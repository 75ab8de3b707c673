/*
 * Checks that book-info content pages survive recreation, detaching and early removal without a
 * subscriber throwing. Pages are opened in BookInfoActivity against the local server, and the test
 * waits for the shown book name before it acts. While events are posted, the test class registers
 * on the default EventBus to collect SubscriberExceptionEvents. An empty failures list then means
 * no subscriber threw.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.AddShelfSuccess;
import com.obrelix.reader.eventbus.CommentRefresh;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookInfoContentFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber throws, so failures collects
     * every throw during the posts.
     */
    private final List<Throwable> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    @Test
    public void aRecreatedScreenGoesBackToTheSplashScreen() {
        ActivityController<BookInfoActivity> controller = open();
        waitForName(controller.get(), "Seven Clocks at Marlow House");
        controller.recreate();
        // A recreated book screen starts SplashActivity instead of rebuilding itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // the re-created page still hears of shelf and comment changes
        AddShelfSuccess added = new AddShelfSuccess();
        // productType 1 with id 1005 matches the open book, so the page's shelf handler really
        // runs.
        added.productType = 1;
        added.productType_id = 1005;
        // Registers only around the posts and unregisters at once, so the default bus, which
        // outlives the test, keeps no reference to it.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(added);
        EventBus.getDefault().post(new CommentRefresh(1, 1005));
        EventBus.getDefault().unregister(this);
        // "[]" is how an empty ArrayList prints, so a failure shows the throwables it collected.
        assertEquals("[]", failures.toString());
    }

    @Test
    public void aPageOfTheSecondPagerLoadsAndLateEventsAndRepliesAreHarmless() {
        BookInfoActivity activity = open().get();
        waitForName(activity, "Seven Clocks at Marlow House");
        // A second page for book 1003 with empty maps, null and 0, added straight to the content
        // view instead of a pager.
        BookInfoContentFragment page = new BookInfoContentFragment(activity, new BookIdsBean(1003), new HashMap<>(), new HashMap<>(), null, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Waits.until(() -> page.mBook.name != null);
        assertEquals("Letters to Platform Four", page.mBook.name);
        // a pager takes the view of a page out of reach; the page stays registered
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new Comment());
        EventBus.getDefault().unregister(this);
        assertEquals("[]", failures.toString());
        // a page closed before the reply to /book/info comes in
        BookInfoContentFragment closed = new BookInfoContentFragment(activity, new BookIdsBean(1004), new HashMap<>(), new HashMap<>(), null, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, closed).commitNow();
        // Removed right after adding, so the /book/info reply arrives after the page has gone.
        activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        // Runs the main looper for 50 × 20 ms = 1 s, long enough for the late reply to be
        // delivered. The test fails only if that throws.
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static ActivityController<BookInfoActivity> open() {
        // Only "book_id" is set, so the screen opens a single book with no list of ids.
        return Robolectric.buildActivity(BookInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookInfoActivity.class).putExtra("book_id", 1005L)).setup();
    }

    /**
     * Polls, letting 100 ms of main-looper time pass each time, until the book-name view exists
     * and shows exactly the given name.
     */
    private static void waitForName(BookInfoActivity book, String name) {
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView shown = book.findViewById(R.id.fragment_book_info_book_name);
            return shown != null && name.contentEquals(shown.getText());
        });
    }
}
