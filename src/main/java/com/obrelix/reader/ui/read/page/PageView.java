package com.obrelix.reader.ui.read.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obrelix.reader.model.Book;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.TouchListener;
import com.obrelix.reader.utils.ScreenSizeUtils;

/**
 * The page of the paged modes. A tap on the middle opens the menu, on the left or the upper
 * middle turns back, elsewhere forward; a sideways swipe turns too. The special pages' views
 * (purchase, first page, chapter end, ad, load failure) lie over it, kept by addPageViewUtils.
 */
public class PageView extends View {
    public AddPageViewUtils addPageViewUtils;
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private int pageWidth;
    private int pageHeight;
    private int startX;
    private int startY;
    private boolean moved;
    private boolean swallowed;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new page loader for the book (the old one is closed); markId, when not 0, is the
     * bookmark the first chapter opens at.
     */
    public PageLoader getPageLoader(ReadActivity activity, Book book, long markId) {
        // Only one loader lives at a time: the old one closes its book before the new one takes
        // its place.
        if (mPageLoader != null) mPageLoader.closeBook();
        mPageLoader = new PageLoader(this, activity, book, markId);
        // Made once and kept across books; each new loader is handed to the same instance.
        if (addPageViewUtils == null) addPageViewUtils = new AddPageViewUtils(activity, this);
        addPageViewUtils.setPageLoader(mPageLoader, mTouchListener);
        return mPageLoader;
    }

    public void setTouchListener(ReadActivity activity, TouchListener touchListener) {
        mTouchListener = touchListener;
        // Listener and loader may be set in either order; whichever comes second binds both to
        // addPageViewUtils.
        if (addPageViewUtils != null) addPageViewUtils.setPageLoader(mPageLoader, touchListener);
    }

    /**
     * Fixes the page size (a 0 keeps the view's own); refresh redraws.
     */
    public void initScreenSize(int w, int h, boolean refresh) {
        pageWidth = w;
        pageHeight = h;
        if (refresh) invalidate();
    }

    /**
     * Fixed size first, then the laid-out size, then the screen size, since getWidth() is 0 before
     * layout.
     */
    public int getPageWidth() {
        int w = pageWidth > 0 ? pageWidth : getWidth();
        return w > 0 ? w : ScreenSizeUtils.getInstance(getContext()).getScreenWidth();
    }

    public int getPageHeight() {
        int h = pageHeight > 0 ? pageHeight : getHeight();
        return h > 0 ? h : ScreenSizeUtils.getInstance(getContext()).getScreenHeight();
    }

    /**
     * Draws the loader's current page and shows the views that page needs.
     */
    public void drawCurPage(boolean isUpdate) {
        invalidate();
        if (addPageViewUtils != null && mPageLoader != null) addPageViewUtils.show(mPageLoader.mCurPage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view size change lays the pages out again only when no fixed size was set; a fixed
        // size ignores it.
        if (mPageLoader != null && mPageLoader.mCurPage != null && (pageWidth == 0 || pageHeight == 0)) {
            mPageLoader.refreshSettings();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader != null) mPageLoader.drawPage(canvas);
    }

    /**
     * Turns to the next page; at the end of the book the listener hears nextPage(false, true).
     */
    public boolean turnNext() {
        if (mPageLoader == null) return false;
        boolean turned = mPageLoader.next();
        // A next_chapter of 0 marks the last chapter.
        boolean lastChapter = mPageLoader.bookChapter != null && mPageLoader.bookChapter.next_chapter == 0;
        // A failed turn is still reported on the last chapter while a page is shown, so the
        // listener hears the end of the book as nextPage(false, true).
        if (mTouchListener != null && (turned || lastChapter && mPageLoader.mCurPage != null)) {
            mTouchListener.nextPage(turned, lastChapter);
        }
        return turned;
    }

    private void turnPrev() {
        if (mPageLoader != null && mPageLoader.prev() && mTouchListener != null) mTouchListener.prePage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed even before setup, so the rest of the gesture keeps arriving here.
        if (mTouchListener == null || mPageLoader == null) return true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                moved = false;
                // When onTouch returns false the listener keeps this gesture, and its ACTION_UP
                // does nothing.
                swallowed = !mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true even if the finger comes back to the start.
                if (Math.abs(x - startX) > slop || Math.abs(y - startY) > slop) moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (swallowed) break;
                int w = getWidth();
                int h = getHeight();
                if (moved) {
                    // A mostly sideways swipe turns (leftward goes forward); a vertical one, or
                    // one with equal sides, cancels.
                    if (Math.abs(x - startX) > Math.abs(y - startY)) {
                        if (x < startX) turnNext();
                        else turnPrev();
                    } else {
                        mTouchListener.cancel(true);
                    }
                } else if (x > w / 3 && x < w * 2 / 3 && y > h / 3 && y < h * 2 / 3) {
                    mTouchListener.center(true);
                } else if (x < w / 3 || (x < w * 2 / 3 && y < h / 3)) {
                    turnPrev();
                } else {
                    turnNext();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture cut off by the system reports cancel(false); a vertical swipe reports
                // cancel(true).
                mTouchListener.cancel(false);
                break;
        }
        return true;
    }
}
