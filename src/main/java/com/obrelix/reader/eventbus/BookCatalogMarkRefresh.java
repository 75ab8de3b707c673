package com.obrelix.reader.eventbus;

/**
 * Posted when the reader jumps to another chapter, so an open catalog and bookmark screen closes.
 */
public class BookCatalogMarkRefresh {
    public boolean isFinish;

    /**
     * This is the only constructor, so every event carries an explicit isFinish.
     */
    public BookCatalogMarkRefresh(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
