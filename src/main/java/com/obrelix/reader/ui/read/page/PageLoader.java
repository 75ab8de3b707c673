package com.obrelix.reader.ui.read.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.BookMarkBean;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page engine of the paged modes: lays the open chapter out in pages (TxtPage), keeps the
 * previous and next chapters' pages ready, turns pages across chapters, draws the current page
 * and saves the reading position.
 */
public class PageLoader {
    public List<BookChapter> mChapterList;
    /** The chapter being read. */
    public BookChapter bookChapter;
    public long mCurChapter_id;
    public TxtPage mCurPage;
    public List<TxtPage> mCurPageList = new ArrayList<>();
    public List<TxtPage> mPrePageList = new ArrayList<>();
    public List<TxtPage> mNextPageList = new ArrayList<>();
    /** The text colour of the current page style. */
    public int mTextColor;
    public Book mCollBook;

    private final ReadActivity activity;
    private final PageView mPageView;
    private final ReadSettingManager settings = ReadSettingManager.getInstance();
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int mBgColor;
    private int lineSpace;
    private final int marginWidth;
    private final int marginTop;
    private final int marginBottom;
    private long markId;
    private int adMaxHeight;
    private boolean closed;

    public PageLoader(PageView pageView, ReadActivity activity, Book book, long markId) {
        this.mPageView = pageView;
        this.activity = activity;
        this.mCollBook = book;
        this.markId = markId;
        mChapterList = ChapterManager.getInstance().mChapterList;
        marginWidth = ImageUtil.dp2px(activity, 16);
        // The top margin also clears the notch height the activity reports.
        marginTop = activity.isNotchEnable + ImageUtil.dp2px(activity, 30);
        // The bottom ad's height is reserved only when that ad is on and the book is not local
        // (book_id below LOCAL_BOOKID).
        marginBottom = ImageUtil.dp2px(activity, 30) + (Constant.getIsReadBottomAd(activity) && book.book_id < Constant.LOCAL_BOOKID ? Constant.getReadBottomHeight(activity) : 0);
        initPaints();
    }

    private void initPaints() {
        // Converts sp to px. For example, 18 sp at density 2 and font scale 1 gives 36 px, and the
        // title gets 46.8 px.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize(), activity.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(textSize * 1.3f);
        titlePaint.setFakeBoldText(true);
        tipPaint.setTextSize(ImageUtil.dp2px(activity, 12));
        // Levels 0, 1 and 2 give 0.3, 0.6 and 0.9 of the text size. For example, 36 px at level 1
        // gives (int) 21.6 = 21 px.
        lineSpace = (int) (textSize * (0.3f + 0.3f * settings.getLineSpacing()));
        // Night mode overrides the stored style without changing it, so turning night off restores
        // that style.
        PageStyle style = settings.isNightMode() ? PageStyle.NIGHT : settings.getPageStyle();
        mTextColor = ContextCompat.getColor(activity, style.getFontColor());
        mBgColor = ContextCompat.getColor(activity, style.getBgColor());
        textPaint.setColor(mTextColor);
        titlePaint.setColor(mTextColor);
        tipPaint.setColor(mTextColor);
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * The chapter's pages for a text area height: the book's first page before its first
     * chapter, the text pages (an ad page after every few when ads are shown), then the chapter's
     * end page, or a purchase page as its last page while the chapter is locked.
     */
    public List<TxtPage> loadPages(BookChapter chapter, int height, boolean showAd) {
        List<TxtPage> pages = new ArrayList<>();
        // last_chapter 0 means there is no previous chapter, so the book's first page goes before
        // its first chapter.
        if (chapter.last_chapter == 0) pages.add(new TxtPage(chapter.chapter_id, 0, TxtPage.FIRST));
        List<TxtPage> text = TxtPage.split(chapter.chapter_id, chapter.chapter_title, chapter.chapter_text, titlePaint, textPaint,
                mPageView.getPageWidth() - 2 * marginWidth, height, lineSpace);
        int every = Constant.getReadAdCenterPage(activity);
        // Ads stay off until initAD gives a positive adMaxHeight.
        boolean ads = showAd && adMaxHeight > 0 && !activity.isCloseAd && Constant.getIsReadCenterAd(activity);
        for (int i = 0; i < text.size(); i++) {
            // An ad goes before every text page whose index is a multiple of every. For example,
            // every 3 with 7 text pages gives T0 T1 T2 A T3 T4 T5 A T6.
            if (ads && i > 0 && i % every == 0) {
                TxtPage ad = new TxtPage(chapter.chapter_id, 0, TxtPage.AD);
                // The ad takes the next text page's begin, so a position saved on it resumes at
                // that text.
                ad.begin = text.get(i).begin;
                pages.add(ad);
            }
            pages.add(text.get(i));
        }
        if (chapter.is_preview == 1) {
            // A preview chapter ends on its last text page, turned into the purchase page, with no
            // end page.
            pages.get(pages.size() - 1).pageStyle = TxtPage.PURCHASE;
        } else {
            TxtPage end = new TxtPage(chapter.chapter_id, 0, TxtPage.END);
            // The end page begins at the text length, past the last character.
            end.begin = chapter.chapter_text == null ? 0 : chapter.chapter_text.length();
            pages.add(end);
        }
        // Renumbered after the inserts; the battery line shows position + 1 of the list size.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).position = i;
            pages.get(i).title = chapter.chapter_title;
        }
        return pages;
    }

    private int pageHeight() {
        return mPageView.getPageHeight() - marginTop - marginBottom;
    }

    /**
     * Before the first draw (isFirst) it only picks the book's current chapter; afterwards it
     * opens that chapter at its saved position.
     */
    public void refreshChapterList(boolean isFirst) {
        // Picked once: the book's current chapter, or else the first in the list.
        if (bookChapter == null) {
            bookChapter = ChapterManager.getInstance().getChapter(mCollBook.current_chapter_id);
            if (bookChapter == null && !mChapterList.isEmpty()) bookChapter = mChapterList.get(0);
        }
        if (bookChapter != null) mCurChapter_id = bookChapter.chapter_id;
        if (!isFirst) openChapter(bookChapter);
    }

    /**
     * Opens the chapter at its saved position (at the bookmark on the first open with one).
     */
    public void openChapter(BookChapter chapter) {
        open(chapter, false);
    }

    private void open(BookChapter chapter, boolean atLastPage) {
        // A closed loader ignores every open.
        if (chapter == null || closed) return;
        bookChapter = chapter;
        mCurChapter_id = chapter.chapter_id;
        // The neighbours are dropped at once so a turn during loading can't use the old chapter's
        // neighbours.
        mPrePageList.clear();
        mNextPageList.clear();
        activity.startBookReadLoad();
        ChapterManager.notfindChapter(chapter, ok -> {
            // The load may finish after close or after another chapter was opened; such results
            // are dropped.
            if (closed || chapter != bookChapter) return;
            mCurPageList = ok ? loadPages(chapter, pageHeight(), true) : failPages(chapter);
            int pos = chapter.getPagePos();
            if (markId != 0) {
                BookMarkBean mark = ObjectBoxUtils.getBookMarkBean(markId);
                if (mark != null) pos = mark.getCoordinate();
                // The bookmark is used once. Later opens use the chapter's own position.
                markId = 0;
            }
            // atLastPage is set when turning back into a chapter that wasn't laid out yet.
            int index = atLastPage ? mCurPageList.size() - 1 : ChapterManager.getInstance().getReadPosition(pos, mCurPageList);
            mCurPage = mCurPageList.get(index);
            chapter.is_read = 1;
            mPageView.drawCurPage(false);
            activity.stopBookReadLoad();
            // Neighbours are only loaded after a successful load; the fail page has none.
            if (ok) loadLastAndNextData(true, true);
        });
    }

    private List<TxtPage> failPages(BookChapter chapter) {
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = new TxtPage(chapter.chapter_id, 0, TxtPage.FAIL);
        page.title = chapter.chapter_title;
        pages.add(page);
        return pages;
    }

    /**
     * Lays out the next and/or the previous chapter so that turning past the current one is at
     * once; a side that fails stays empty and is opened when turned to.
     */
    public void loadLastAndNextData(boolean reloadNext, boolean reloadPrev) {
        if (bookChapter == null || closed) return;
        BookChapter base = bookChapter;
        if (reloadNext) neighbour(base, ChapterManager.getInstance().getChapter(base.next_chapter), true);
        if (reloadPrev) neighbour(base, ChapterManager.getInstance().getChapter(base.last_chapter), false);
    }

    private void neighbour(BookChapter base, BookChapter chapter, boolean next) {
        if (chapter == null) return;
        ChapterManager.notfindChapter(chapter, ok -> {
            // Drops the pages if the reader left base meanwhile.
            if (!ok || closed || base != bookChapter) return;
            List<TxtPage> pages = loadPages(chapter, pageHeight(), true);
            if (next) mNextPageList = pages;
            else mPrePageList = pages;
        });
    }

    /**
     * Turns to the next page, into the next chapter at the end of this one. False when there is
     * no next page (end of the book, or nothing open).
     */
    public boolean next() {
        if (mCurPage == null || bookChapter == null) return false;
        int i = mCurPageList.indexOf(mCurPage);
        if (i < mCurPageList.size() - 1) {
            mCurPage = mCurPageList.get(i + 1);
        } else {
            BookChapter next = ChapterManager.getInstance().getChapter(bookChapter.next_chapter);
            if (next == null) return false;
            // The next chapter isn't laid out yet, so it is opened from its start. True is
            // returned although the page is drawn only when the load ends.
            if (mNextPageList.isEmpty()) {
                next.PagePos = 0;
                openChapter(next);
                return true;
            }
            // The old current list becomes the previous one, so turning back is immediate and only
            // the new next chapter is loaded.
            mPrePageList = mCurPageList;
            mCurPageList = mNextPageList;
            mNextPageList = new ArrayList<>();
            setChapter(next, mCurPageList.get(0));
            loadLastAndNextData(true, false);
        }
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * Turns to the previous page, onto the previous chapter's last page at the start of this one.
     */
    public boolean prev() {
        if (mCurPage == null || bookChapter == null) return false;
        int i = mCurPageList.indexOf(mCurPage);
        if (i > 0) {
            mCurPage = mCurPageList.get(i - 1);
        } else {
            BookChapter prev = ChapterManager.getInstance().getChapter(bookChapter.last_chapter);
            if (prev == null) return false;
            if (mPrePageList.isEmpty()) {
                // Opens the previous chapter at its last page, as a backward turn expects.
                open(prev, true);
                return true;
            }
            mNextPageList = mCurPageList;
            mCurPageList = mPrePageList;
            mPrePageList = new ArrayList<>();
            setChapter(prev, mCurPageList.get(mCurPageList.size() - 1));
            loadLastAndNextData(false, true);
        }
        mPageView.drawCurPage(false);
        return true;
    }

    private void setChapter(BookChapter chapter, TxtPage page) {
        bookChapter = chapter;
        mCurChapter_id = chapter.chapter_id;
        chapter.is_read = 1;
        mCurPage = page;
    }

    public boolean skipPreChapter() {
        BookChapter prev = bookChapter == null ? null : ChapterManager.getInstance().getChapter(bookChapter.last_chapter);
        if (prev == null) return false;
        prev.PagePos = 0;
        openChapter(prev);
        return true;
    }

    public boolean skipNextChapter() {
        BookChapter next = bookChapter == null ? null : ChapterManager.getInstance().getChapter(bookChapter.next_chapter);
        if (next == null) return false;
        next.PagePos = 0;
        openChapter(next);
        return true;
    }

    public void skipToChapter(long chapterId) {
        openChapter(ChapterManager.getInstance().getChapter(chapterId));
    }

    /**
     * Stores where the reader is: the chapter's position and the book's current chapter.
     */
    public void saveRecord() {
        // Saves nothing while the current page belongs to another chapter.
        if (bookChapter == null || mCurPage == null || mCurPage.chapterId != bookChapter.chapter_id) return;
        bookChapter.PagePos = mCurPage.begin;
        bookChapter.is_read = 1;
        mCollBook.current_chapter_id = bookChapter.chapter_id;
        mCollBook.current_chapter_displayOrder = bookChapter.display_order;
        ObjectBoxUtils.addData(bookChapter, BookChapter.class);
        ObjectBoxUtils.addData(mCollBook, Book.class);
    }

    public void closeBook() {
        // Pending loads check this flag and drop their results.
        closed = true;
        mCurPageList.clear();
        mPrePageList.clear();
        mNextPageList.clear();
    }

    /**
     * Turns on the ad pages between text pages; maxAdH is the tallest an ad gets.
     */
    public void initAD(int maxAdH, int adH, int h) {
        adMaxHeight = maxAdH;
    }

    public void setNightMode(boolean night) {
        refreshSettings();
    }

    /**
     * Takes the settings (colours, text size, spacing) again and lays the open chapter out anew
     * at the same reading position.
     */
    public void refreshSettings() {
        initPaints();
        if (mCurPage == null || bookChapter == null || closed) {
            mPageView.drawCurPage(false);
            return;
        }
        // The position is kept as a character offset, so it survives the new page breaks.
        int pos = mCurPage.chapterId == bookChapter.chapter_id ? mCurPage.begin : 0;
        // A fail page keeps its single page; there is nothing to lay out again.
        if (mCurPage.pageStyle != TxtPage.FAIL) {
            boolean first = mCurPage.pageStyle == TxtPage.FIRST;
            mCurPageList = loadPages(bookChapter, pageHeight(), true);
            int index = ChapterManager.getInstance().getReadPosition(pos, mCurPageList);
            // The offset can land on the book's first page. Unless the reader was on it, step to
            // the page after.
            if (!first && mCurPageList.get(index).pageStyle == TxtPage.FIRST && index + 1 < mCurPageList.size()) index++;
            mCurPage = mCurPageList.get(index);
        }
        mPrePageList.clear();
        mNextPageList.clear();
        loadLastAndNextData(true, true);
        mPageView.drawCurPage(false);
    }

    /**
     * Draws the current page: background, the chapter title at the top, the lines.
     */
    public void drawPage(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mCurPage == null) return;
        // The small chapter title is drawn only on pages without a title block, and never on the
        // book's first page.
        if (mCurPage.pageStyle != TxtPage.FIRST && mCurPage.title != null && mCurPage.titleLines == 0) {
            // The baseline sits one tip text size above the top margin.
            canvas.drawText(mCurPage.title, marginWidth, marginTop - tipPaint.getTextSize(), tipPaint);
        }
        drawLines(canvas, mCurPage, marginTop);
    }

    public void drawLines(Canvas canvas, TxtPage page, float top) {
        page.draw(canvas, titlePaint, textPaint, marginWidth, top, lineSpace);
    }
}
