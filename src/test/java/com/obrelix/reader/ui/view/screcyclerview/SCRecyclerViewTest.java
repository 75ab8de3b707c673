/*
 * Checks SCRecyclerView's pull-to-refresh and load-more gating. setUp gives the list a fixed
 * 1000-px height with 30 rows of 100 px, so the content overflows, and counts listener calls. A
 * pull must trigger onRefresh only once until refreshComplete is called. Reaching the end must
 * trigger onLoadMore only once until loadMoreComplete is called, and never while loading more is
 * disabled.
 */
package com.obrelix.reader.ui.view.screcyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCRecyclerViewTest {

    /**
     * The counters start at zero for each test, because JUnit builds a new instance for each test
     * method.
     */
    private SCRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new SCRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 30 rows × 100 px = 3000 px of content in a 1000-px list, so there is an end to scroll
        // to.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setLoadingListener(new SCRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // Lets the first layout and any posted work finish before a test starts.
        idle();
    }

    private void idle() {
        // Advances the main looper's clock by two seconds, so delayed tasks such as animations
        // finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Sends DOWN, ten evenly spaced MOVEs 10 ms apart, and UP at 110 ms, then idles. For example,
     * 100 → 600 moves 50 px per step.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        send(t, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            send(t + i * 10, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        send(t + 110, MotionEvent.ACTION_UP, toY);
        idle();
    }

    private void send(long time, int action, float y) {
        // x stays at 100, so only the vertical motion changes.
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullRefreshesOnceUntilRefreshComplete() {
        // The second pull comes before refreshComplete and must not count. After refreshComplete,
        // the third pull counts again.
        drag(100, 600);
        drag(100, 600);
        assertEquals(1, refreshes);
        list.refreshComplete();
        idle();
        drag(100, 600);
        assertEquals(2, refreshes);
    }

    @Test
    public void reachingTheEndLoadsMoreUntilLoadMoreCompleteOrDisabled() {
        // Position 31 is past the last index (29), so the list ends at its bottom.
        list.scrollToPosition(31);
        idle();
        // The scroll-state callback is called directly, twice, and the second call must not load
        // again while the first load is still pending.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
        list.loadMoreComplete();
        list.setLoadingMoreEnabled(false);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
        // Loading more must never be reported as a refresh.
        assertEquals(0, refreshes);
    }
}
