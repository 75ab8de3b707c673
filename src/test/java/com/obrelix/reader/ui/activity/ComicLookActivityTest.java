/*
 * Tests the comic viewer on comic 2001 from three starting chapters: the first one, a paid chapter
 * whose next chapter is locked, and the locked chapter bought through its dialog. open stores the
 * built activity in the shared field that pages and title read, so each test must call it first.
 * Page counts tell the cases apart: a full chapter shows 3 pages and a locked preview shows 1.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ComicLookActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ComicLookActivity activity;

    /**
     * The first test relies on chapter id 0 opening the first chapter; other ids open that
     * chapter.
     */
    private void open(long chapterId) {
        Comic comic = new Comic();
        comic.setComic_id(2001);
        comic.setCurrent_chapter_id(chapterId);
        activity = Robolectric.buildActivity(ComicLookActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComicLookActivity.class).putExtra("baseComic", comic)).setup().get();
        // Returns only once the page list has at least one item, so callers can read title and
        // pages right away.
        Waits.until(() -> pages() > 0);
    }

    private int pages() {
        // Items in the viewer's page list adapter, one per page shown.
        return ((RecyclerView) activity.findViewById(R.id.activity_comic_look_list)).getAdapter().getItemCount();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.public_sns_topbar_title)).getText().toString();
    }

    @Test
    public void opensAtTheFirstChapterWithAllItsPages() {
        open(0);
        assertEquals("First Delivery", title());
        assertEquals(3, pages());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_comic_look_buy).getVisibility());
    }

    @Test
    public void nextPaidChapterNotBoughtShowsItsPreviewPageAndTheBuyButton() {
        open(200102);
        assertEquals("Storm Front", title());
        // Moves from Storm Front to the next chapter, which the account hasn't bought.
        activity.findViewById(R.id.activity_comic_look_next).performClick();
        // A single page means only the preview is shown.
        Waits.until(() -> pages() == 1);
        assertEquals("The Lost Island", title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_comic_look_buy).getVisibility());
    }

    @Test
    public void buyingTheLockedChapterInItsDialogOpensAllItsPages() {
        open(200103);
        // Buying needs a logged-in user, so a device login is made and awaited before buy is
        // tapped.
        new LoginUtils(activity).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(activity));
        activity.findViewById(R.id.activity_comic_look_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's price text fills in after its data arrives; purchase is tapped only after
        // that.
        Waits.until(() -> "50 Gold".equals(((TextView) dialog.findViewById(R.id.dialog_tv_currency_new_chapter)).getText().toString()));
        dialog.findViewById(R.id.tv_purchase_new_chapter).performClick();
        // Three pages after the purchase means the whole chapter opened. The buy button is then
        // hidden and the dialog closed.
        Waits.until(() -> pages() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_comic_look_buy).getVisibility());
        assertFalse(dialog.isShowing());
    }
}
