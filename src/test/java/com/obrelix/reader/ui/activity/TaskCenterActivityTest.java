/*
 * Checks that tasks in the task center send the user to where each is done. The screen is built
 * first and the device login follows, so initData is called again to load the list for the
 * logged-in user. The tasks helper reaches each group's inner task list past the list's refresh
 * header.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void openTasksLeadWhereTheyAreDone() throws InterruptedException {
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        activity.initData();
        ViewGroup groups = activity.findViewById(R.id.activity_task_center_list);
        // More than two children means the header and at least two groups are laid out; the second
        // group must hold four tasks.
        Waits.until(() -> groups.getChildCount() > 2 && tasks(groups, 1).getChildCount() == 4);
        ViewGroup daily = tasks(groups, 0);
        assertEquals("Month card daily Gold", ((TextView) daily.getChildAt(0).findViewById(R.id.listview_taskcenter_task_labe)).getText().toString());
        // No month card yet: its daily Gold task leads to the month card.
        daily.getChildAt(0).performClick();
        // getNextStartedActivity also takes the intent off the shadow's queue.
        assertEquals(MonthCardInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the month card leaves the task center open underneath.
        assertFalse(activity.isFinishing());
        // "Add a book to your shelf" goes back to the store (a tap within 400 ms of the last is ignored).
        Thread.sleep(500);
        tasks(groups, 1).getChildAt(0).performClick();
        // isFinishing turns true once finish is called, which is how this task leaves for the
        // store.
        assertTrue(activity.isFinishing());
    }

    private static ViewGroup tasks(ViewGroup groups, int group) {
        // The list's refresh header comes first.
        return groups.getChildAt(group + 1).findViewById(R.id.item_list_taskcenter_out_list);
    }
}
