/*
 * Stores comic chapters: put writes only is_preview, the one stored field besides the id, because
 * the rest of ComicChapter is transient. The id returned by the call then replaces chapter_id.
 */
package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes ComicChapter objects in one collect call, which is both the first and the complete one.
 */
public final class ComicChapterCursor extends Cursor<ComicChapter> {
    private final static ComicChapter_.ComicChapterIdGetter ID_GETTER = ComicChapter_.__ID_GETTER;

    private final static int __ID_is_preview = ComicChapter_.is_preview.id;

    public ComicChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ComicChapter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ComicChapter entity) {
        // chapter_id goes in as the key, so a chapter already stored from the catalog is
        // overwritten with its current is_preview instead of being added again. The three 0, 0
        // pairs are unused slots.
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ID_is_preview, entity.is_preview,
                0, 0,
                0, 0,
                0, 0);
        entity.chapter_id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ComicChapter> {
        @Override
        public Cursor<ComicChapter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicChapterCursor(tx, cursor, boxStore);
        }
    }
}
