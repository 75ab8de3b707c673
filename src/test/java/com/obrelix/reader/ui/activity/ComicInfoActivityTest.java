/*
 * Opens the comic details screen for comic 2001 through an ActivityController and waits for the
 * activity's comic field to load. It then checks the name and chapter count, and checks that
 * start-read launches ComicLookActivity carrying the same comic. The controller is kept so the
 * test can end by pausing, stopping and destroying the activity.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComicInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheComicWithItsChaptersAndReadOpensTheViewer() {
        ActivityController<ComicInfoActivity> controller = Robolectric.buildActivity(ComicInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComicInfoActivity.class).putExtra("comic_id", 2001L)).setup();
        ComicInfoActivity activity = controller.get();
        // comic and chapters are read straight from the activity's fields; comic turns non-null
        // once the load returns.
        Waits.until(() -> activity.comic != null);
        assertEquals("Skyward Postal Service", ((TextView) activity.findViewById(R.id.activity_comic_info_name)).getText().toString());
        assertEquals(3, activity.chapters.size());
        activity.findViewById(R.id.activity_comic_info_start_read).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        // The launch is read from the activity's shadow, and the comic travels as a Serializable
        // extra under baseComic.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicLookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2001, ((Comic) started.getSerializableExtra("baseComic")).comic_id);
        // Its pages are BaseFragments: closing the screen detaches them without a crash.
        controller.pause().stop().destroy();
    }
}
