/*
 * Checks the chapter download screen for comic 2001. Once its grid shows three chapters,
 * select-all followed by download must store exactly the two open chapters and not the locked one.
 * ComicDownActivity.getDownloaded is read both to wait for completion and to check the stored ids.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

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

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ComicDownActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void downloadsEveryOpenChapterButNotTheLockedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Comic comic = new Comic();
        comic.setComic_id(2001);
        ComicDownActivity activity = Robolectric.buildActivity(ComicDownActivity.class,
                new Intent(app, ComicDownActivity.class).putExtra("baseComic", comic)).setup().get();
        GridView grid = activity.findViewById(R.id.activity_comicdown_gridview);
        // Three chapters are listed, the locked one included.
        Waits.until(() -> grid.getAdapter().getCount() == 3);
        activity.findViewById(R.id.activity_comicdown_quanxuan).performClick();
        // Idling between the clicks lets select-all take effect before download is pressed.
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        activity.findViewById(R.id.activity_comicdown_down).performClick();
        // Waits until two ids are stored. The set must then equal exactly 200101 and 200102, so
        // any other or extra chapter fails the check.
        Waits.until(() -> ComicDownActivity.getDownloaded(app, 2001).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(200101L, 200102L)), ComicDownActivity.getDownloaded(app, 2001));
    }
}
