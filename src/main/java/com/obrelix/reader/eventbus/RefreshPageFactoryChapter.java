package com.obrelix.reader.eventbus;

import com.obrelix.reader.model.BookChapter;

/**
 * Asks the reader to open bookChapter; isFromCatalog marks a jump chosen from the catalog.
 */
public class RefreshPageFactoryChapter {
    public BookChapter bookChapter;
    /**
     * Starts false, because the constructor never sets it; the poster must set it for a catalog
     * jump.
     */
    public boolean isFromCatalog;

    public RefreshPageFactoryChapter(BookChapter bookChapter) {
        this.bookChapter = bookChapter;
    }
}
