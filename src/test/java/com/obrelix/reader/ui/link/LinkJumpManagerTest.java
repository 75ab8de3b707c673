/*
 * Checks that link data naming a comic, set through LinkJumpManager and passed to
 * SdkInitUtils.setLink, starts ComicLookActivity with that comic in its baseComic extra.
 */
package com.obrelix.reader.ui.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.model.Comic;
import com.obrelix.reader.ui.activity.ComicLookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkJumpManagerTest {

    @Test
    public void aComicFromTheInstallDataOpensInTheComicViewer() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The install's init data names comic 2001, chapter 31, page order 1.
        LinkJumpManager.getInstance().setBook(2, "2001", "31", "1");
        SdkInitUtils.setLink(activity, LinkJumpManager.getInstance().getLinkBean());
        // setLink starts the viewer from the given activity, so that activity's started-activity
        // queue holds the intent.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicLookActivity.class.getName(), viewer.getComponent().getClassName());
        // The id passed as the string "2001" must come back as a long inside the serialized Comic.
        assertEquals(2001L, ((Comic) viewer.getSerializableExtra("baseComic")).getComic_id());
    }
}
