/*
 * Checks that ComicInfoCommentFragment removes its pending handler message when its activity is
 * destroyed. It opens a comic id with no data, waits until sendDataHandler has a message with what
 * 0 queued, then takes the activity to destroyed and checks the queue.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.ComicInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComicInfoCommentFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void leavingAComicThatDidNotLoadStopsTheWaitForIt() {
        // no comic has this id: the page waits for a comic that never comes
        ActivityController<ComicInfoActivity> controller = Robolectric.buildActivity(ComicInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComicInfoActivity.class).putExtra("comic_id", 2999L)).setup();
        // get() throws if the activity has no ComicInfoCommentFragment, which fails the test.
        ComicInfoCommentFragment page = (ComicInfoCommentFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ComicInfoCommentFragment).findFirst().get();
        // Waits until the wait is really scheduled, so the later assert proves removal rather than
        // absence.
        Waits.until(() -> page.sendDataHandler.hasMessages(0));
        // Runs the full teardown order, since the message must be dropped during it.
        controller.pause().stop().destroy();
        assertFalse(page.sendDataHandler.hasMessages(0));
    }
}
