/*
 * Opens ReadActivity the way the book screens do, calling ChapterManager.openBook on a host
 * activity and building the reader from the intent it starts. Pages are then driven by touch and
 * turnNext. The tests cover the first page and chapter text, buying a locked chapter, crossing
 * chapter ends, the progress percent, early exits from onCreate, reader ads fetched from the app
 * settings, auto-buy, reading history and the download manager. Asynchronous steps share one
 * pattern: start the call, then loop on the main looper with waitFor until a condition holds. No
 * state is kept in fields besides the JUnit rule.
 */
package com.obrelix.reader.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.SettingActivity;
import com.obrelix.reader.ui.activity.SplashActivity;
import com.obrelix.reader.ui.dialog.BookPurchaseDialog;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.read.page.PageView;
import com.obrelix.reader.ui.read.page.TxtPage;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderPurchase;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UpdateApp;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The reader on the server stand-in's books: in 1003 chapters 100301 and 100302 (several pages)
 * are free, 100303 costs coins (a new user gets enough to buy it); in 1001 only 100101 is free,
 * 100102 and 100103 cost 30 each (a new user has 50).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Checks up to 500 times, running pending main-looper work and sleeping 10 ms between checks,
     * which gives about 5 s plus the looper work before failing with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private ReadActivity open(long chapterId) throws InterruptedException {
        // Chapter 0 leaves the starting chapter to the reader; the first test expects it to land
        // on 100301.
        return open(1003, "Letters to Platform Four", chapterId);
    }

    /** Opens the book at a chapter the way the book screens do, and waits for its page. */
    private ReadActivity open(long bookId, String name, long chapterId) throws InterruptedException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Book book = new Book();
        book.book_id = bookId;
        book.name = name;
        // current_chapter_id tells openBook which chapter to start at.
        book.current_chapter_id = chapterId;
        ChapterManager.getInstance().openBook(host, book);
        // A one-element array lets the lambda keep the intent it takes, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept at the
        // moment it appears rather than read a second time.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, started[0]).setup().get();
        waitFor(() -> activity.mPageLoader.mCurPage != null);
        return activity;
    }

    /** A guest logs in (50 Gold) as the app does at its start. */
    private static FragmentActivity login() throws InterruptedException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        waitFor(() -> UserUtils.isLogin(host));
        return host;
    }

    /**
     * Turns to the last page of the current chapter and then once more to cross into the next; the
     * wait needs both the loader's chapter and the current page's chapter to equal next.
     */
    private static void turnPastTheChapter(ReadActivity activity, long next) throws InterruptedException {
        PageLoader loader = activity.mPageLoader;
        while (loader.mCurPage.position < loader.mCurPageList.size() - 1) activity.mPvPage.turnNext();
        activity.mPvPage.turnNext();
        waitFor(() -> loader.bookChapter.chapter_id == next && loader.mCurPage != null && loader.mCurPage.chapterId == next);
    }

    /**
     * A down and an up at the same point 50 ms apart make a tap; the tests tap at 5/6 of the width
     * to go forward and at 1/6 to go back.
     */
    private static void tap(PageView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensTheBookAndTurnsToTheChapterText() throws InterruptedException {
        ReadActivity activity = open(0);
        PageLoader loader = activity.mPageLoader;
        assertEquals(100301, loader.bookChapter.chapter_id);
        assertEquals(TxtPage.FIRST, loader.mCurPage.pageStyle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.book_first_name).getVisibility());

        PageView view = activity.mPvPage;
        // The reader opens on a FIRST-style page; one right-side tap must bring the first TEXT
        // page.
        tap(view, view.getWidth() * 5 / 6f, view.getHeight() / 2f);
        assertEquals(TxtPage.TEXT, loader.mCurPage.pageStyle);
        // titleLines counts the title's lines at the top of the page, so the line at that index is
        // the first line of body text, which must begin the chapter text.
        String first = loader.mCurPage.lines.get(loader.mCurPage.titleLines).trim();
        assertTrue(loader.bookChapter.chapter_text.startsWith(first));
        assertEquals(loader.bookChapter.chapter_title, loader.mCurPage.lines.get(0).trim());
    }

    /** A logged-in reader with coins meets the purchase page on a paid chapter, buys it and reads on. */
    @Test
    public void lockedChapterShowsThePurchasePageUntilBought() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String[] token = new String[1];
        // Logs in by calling /user/device-login directly and keeping the token from its reply,
        // instead of going through LoginUtils.
        HttpUtils.getInstance().sendRequestRequestParams(null, "/user/device-login", new ReaderParams(context).generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                token[0] = JsonParser.parseString(response).getAsJsonObject().get("user_token").getAsString();
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        waitFor(() -> token[0] != null);
        // With the token stored, the reader's requests are made as that user.
        UserUtils.putToken(context, token[0]);

        ReadActivity activity = open(100303);
        PageLoader loader = activity.mPageLoader;
        // is_preview 1 and the PURCHASE page style go together for the unbought chapter.
        assertEquals(1, loader.bookChapter.is_preview);
        assertEquals(TxtPage.PURCHASE, loader.mCurPage.pageStyle);
        View purchase = activity.findViewById(R.id.activity_read_purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());

        activity.findViewById(R.id.activity_read_purchase_one).performClick();
        // After buying one chapter, both the flag and the page style must change before the
        // overlay is checked as hidden.
        waitFor(() -> loader.bookChapter.is_preview == 0 && loader.mCurPage.pageStyle == TxtPage.TEXT);
        assertEquals(View.GONE, purchase.getVisibility());
    }

    @Test
    public void turningPastAChapterEndMovesBetweenChapters() throws InterruptedException {
        ReadActivity activity = open(100301);
        PageLoader loader = activity.mPageLoader;
        while (loader.mCurPage.position < loader.mCurPageList.size() - 1) activity.mPvPage.turnNext();
        // Kept so turning back can be shown to land on the last page of 100301, not on its start.
        int lastOfFirst = loader.mCurPage.position;

        activity.mPvPage.turnNext();
        waitFor(() -> loader.bookChapter.chapter_id == 100302 && loader.mCurPage != null && loader.mCurPage.chapterId == 100302);
        assertEquals(0, loader.mCurPage.position);

        PageView view = activity.mPvPage;
        // A left-side tap on page 0 of 100302 must cross back over the chapter end.
        tap(view, view.getWidth() / 6f, view.getHeight() / 2f);
        waitFor(() -> loader.bookChapter.chapter_id == 100301 && loader.mCurPage.chapterId == 100301);
        assertEquals(lastOfFirst, loader.mCurPage.position);
    }

    /** The menu gives a chapter the percent that the progress bar shows when dragged to it. */
    @Test
    public void theMenuShowsAChaptersPercentAsDraggingDoes() throws InterruptedException {
        ReadActivity activity = open(100302); // the second of three: dragged there it shows 2 * 100 / 2
        // Calls the menu's percent routine directly on the current chapter rather than opening the
        // menu.
        activity.setSkipProgress(activity.mPageLoader.bookChapter);
        assertEquals("100.0%", ((TextView) activity.findViewById(R.id.book_read_bottom_skip_progress)).getText().toString());
    }

    /** Restored with the home flag, the reader hands over to the splash screen, closes and reports no book. */
    @Test
    public void aReaderRestoredWithTheHomeFlagClosesForTheSplash() {
        // Counted before the reader is built, so an equal count afterwards shows this reader
        // logged no open_reader event.
        int opened = openReaderEvents();
        Bundle saved = new Bundle();
        saved.putBoolean("Back_Home", true);
        // create with a saved Bundle imitates a restore; Back_Home true must send the reader to
        // the splash screen during onCreate.
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class).create(saved).get();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(opened, openReaderEvents());
    }

    /** A reader started with no book in the chapter manager closes rather than stay blank. */
    @Test
    public void aReaderWithNoBookCloses() {
        // ChapterManager.getInstance returns shared state, so baseBook is cleared explicitly
        // before the reader is built.
        ChapterManager.getInstance().baseBook = null;
        assertTrue(Robolectric.buildActivity(ReadActivity.class).create().get().isFinishing());
    }

    private static int openReaderEvents() {
        int n = 0;
        // Counts the entries named open_reader among the events getLoggedEvents returns.
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            if (event.first.equals("open_reader")) n++;
        }
        return n;
    }

    /** Takes the settings as the app does at start: they turn the reader's ads on, one every two pages. */
    private static void fetchSettings() throws InterruptedException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new UpdateApp(host).getRequestData(null);
        // The tests open the reader only after both the bottom and the centre ad flags are on.
        waitFor(() -> Constant.getIsReadBottomAd(host) && Constant.getIsReadCenterAd(host));
    }

    /** The bottom banner shows the stand-in's ad (book 1001's colour) and a tap opens that book. */
    @Test
    public void theBottomBannerShowsTheAdAndOpensItsBook() throws InterruptedException {
        fetchSettings();
        ReadActivity activity = open(100301);
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        // Waits until the banner's first child is an ImageView holding a bitmap whose pixel at (2,
        // 2) has the expected colour, that is, until the ad's own picture has loaded.
        waitFor(() -> activity.adLayout.getChildAt(0) instanceof ImageView
                && ((ImageView) activity.adLayout.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) activity.adLayout.getChildAt(0)).getDrawable()).getBitmap().getPixel(2, 2) == 0xff2e4a7d);

        activity.adLayout.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), started.getComponent().getClassName());
        // 0 is what getLongExtra returns if book_id is missing, so the check fails if the extra
        // was not set.
        assertEquals(1001, started.getLongExtra("book_id", 0));
    }

    /** After two text pages comes the ad page, its picture loaded at the slot's size. */
    @Test
    public void theAdPageAfterTheGapShowsTheAdAtTheSlotsSize() throws InterruptedException {
        fetchSettings();
        ReadActivity activity = open(100302);
        PageView view = activity.mPvPage;
        // From the first page of 100302, two forward taps pass two pages and must reach the AD
        // page.
        tap(view, view.getWidth() * 5 / 6f, view.getHeight() / 2f);
        tap(view, view.getWidth() * 5 / 6f, view.getHeight() / 2f);
        assertEquals(TxtPage.AD, activity.mPageLoader.mCurPage.pageStyle);

        ViewGroup parent = (ViewGroup) view.getParent();
        FrameLayout slot = null;
        // The ad slot is found as a visible FrameLayout beside the PageView; if more than one is
        // visible, the last one wins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof FrameLayout && child.getVisibility() == View.VISIBLE) slot = (FrameLayout) child;
        }
        // Copied into an effectively final local so the lambda can use it.
        FrameLayout ad = slot;
        waitFor(() -> ad.getChildAt(0) instanceof ImageView && ((ImageView) ad.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) ad.getChildAt(0)).getDrawable().getIntrinsicWidth() == ad.getWidth());
        Drawable image = ((ImageView) ad.getChildAt(0)).getDrawable();
        // A width over 100 px rules out an unmeasured slot, where a width of 0 would make the size
        // checks pass trivially.
        assertTrue(ad.getWidth() > 100);
        assertEquals(ad.getHeight(), image.getIntrinsicHeight());
    }

    /** With auto-buy on, the server buys a locked chapter while the Gold covers it. */
    @Test
    public void autoBuyOpensLockedChaptersWhileTheGoldCoversThem() throws InterruptedException {
        FragmentActivity host = login();
        ShareUtils.putSetBoolean(host, "AUTOBUY", true); // what the purchase page's switch does
        boolean[] on = new boolean[1];
        // Auto_sub reports the setting through its callback; the test waits until that callback
        // says it is on.
        SettingActivity.Auto_sub(host, open -> on[0] = open);
        waitFor(() -> on[0]);

        ReadActivity activity = open(1001, "The Lantern Keeper", 100101);
        PageLoader loader = activity.mPageLoader;
        // 100102 costs 30 and the guest has 50, so auto-buy takes it and the chapter arrives
        // whole, ending with its real last line.
        turnPastTheChapter(activity, 100102);
        assertEquals(0, loader.bookChapter.is_preview);
        assertEquals(TxtPage.TEXT, loader.mCurPage.pageStyle);
        assertTrue(loader.bookChapter.chapter_text.endsWith("the sea went still."));

        // 100103 costs another 30 but only 20 are left, so auto-buy stops and the purchase page
        // shows.
        turnPastTheChapter(activity, 100103);
        assertEquals(TxtPage.PURCHASE, loader.mCurPage.pageStyle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_read_purchase).getVisibility());
        ViewHolderPurchase purchase = activity.mPvPage.addPageViewUtils.viewHolderPurchase;
        waitFor(() -> purchase.previewChapter != null);
        // 50 − 30 = 20, the balance after the one automatic purchase; the delta of 0 asks for an
        // exact match.
        assertEquals(50 - 30, purchase.previewChapter.user.remain, 0);
    }

    /** The chapter shown is the one read, not the next one fetched ahead. */
    @Test
    public void theReadingHistoryHasTheBookAtTheChapterRead() throws InterruptedException {
        FragmentActivity host = login();
        PageLoader loader = open(100301).mPageLoader;
        // Waits until the next chapter has been fetched ahead, so a history entry wrongly pointing
        // at that chapter would show up.
        waitFor(() -> !loader.mNextPageList.isEmpty());
        ReaderParams params = new ReaderParams(host);
        params.putExtraParams("content_type", 1);
        String[] history = new String[1];
        HttpUtils.getInstance().sendRequestRequestParams(host, "/user/read-history", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                history[0] = response;
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        waitFor(() -> history[0] != null);
        // The first history entry is taken; this user has opened only book 1003.
        JsonObject book = JsonParser.parseString(history[0]).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1003, book.get("book_id").getAsLong());
        assertEquals(100301, book.get("current_chapter_id").getAsLong());
    }

    /** The list reads the download records from the local store, which opens on x86_64 only (design.md §4). */
    @Test
    public void downloadedChaptersPutTheBookInTheDownloadManager() throws InterruptedException {
        // os.arch reads amd64 or x86_64 on 64-bit x86 JVMs; on any other architecture Assume skips
        // the test instead of failing it.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("ObjectBox's JVM library is served for Linux x86_64 only",
                "amd64".equals(arch) || "x86_64".equals(arch));
        login();
        ReadActivity activity = open(100302);
        activity.findViewById(R.id.toolbar_into_down).performClick();
        Fragment[] sheet = new Fragment[1];
        waitFor(() -> (sheet[0] = activity.getSupportFragmentManager().findFragmentByTag("BookDownDialogFragment")) != null
                && sheet[0].getView() != null);
        // all the remaining chapters: 100302 and the locked 100303, bought first
        ((ListView) sheet[0].getView().findViewById(R.id.dialog_book_down_list)).performItemClick(null, 0, 0);
        // The download set includes the locked 100303, so a purchase dialog appears first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BookPurchaseDialog);
        Dialog purchase = ShadowDialog.getLatestDialog();
        // The purchase is made only once the dialog shows the guest's 50 Gold.
        waitFor(() -> "50 Gold".equals(((TextView) purchase.findViewById(R.id.dialog_tv_currency_new_chapter)).getText().toString()));
        purchase.findViewById(R.id.tv_purchase_new_chapter).performClick();
        // The manager is opened only after ObjectBox holds at least one download record.
        waitFor(() -> !ObjectBoxUtils.getDownoptionList().isEmpty());
        sheet[0].getView().findViewById(R.id.dialog_book_down_manger).performClick();

        // The manage button started BaseOptionActivity; building it from that intent opens the
        // download manager.
        BaseOptionActivity downloads = Robolectric.buildActivity(BaseOptionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = downloads.findViewById(R.id.mActivityDownmangerList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Letters to Platform Four", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The two chapters are 100302 and the bought 100303; 100301 lies before the reading
        // position and is not in the set.
        assertEquals("2 chapters downloaded", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
