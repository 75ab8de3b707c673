package com.obrelix.reader.ui.read.manager;

import com.obrelix.reader.model.BookChapter;

/**
 * What the page view and the page holders report to the reader screen.
 */
public interface TouchListener {
    /**
     * A touch begins; false swallows it (it only closed the menu).
     */
    boolean onTouch();

    void center(boolean isCenter);

    void prePage();

    /**
     * isFirstPage is true when a page was turned, false when the last page of the book had no
     * next one; isLastChapter tells that the current chapter is the book's last.
     */
    void nextPage(boolean isFirstPage, boolean isLastChapter);

    void cancel(boolean isRelease);

    /**
     * tapX 1 buys the chapter at once, 2 opens the purchase dialog.
     */
    void purchase(int tapX, BookChapter chapter);

    /**
     * Called from the ad page's video line, which is only added while video ads are on.
     */
    void lookVideo();

    void onReward(BookChapter chapter);

    void onComment(BookChapter chapter);
}
