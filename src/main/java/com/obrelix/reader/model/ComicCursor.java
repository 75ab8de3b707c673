package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes Comic objects through ObjectBox's collect calls, the first with PUT_FLAG_FIRST and the
 * last with PUT_FLAG_COMPLETE. Comic has no strings, so both calls carry longs only; ints and
 * booleans (as 1 or 0) fit those slots.
 */
public final class ComicCursor extends Cursor<Comic> {
    private final static Comic_.ComicIdGetter ID_GETTER = Comic_.__ID_GETTER;

    private final static int __ID_is_collect = Comic_.is_collect.id;
    private final static int __ID_isRecommend = Comic_.isRecommend.id;
    private final static int __ID_BookselfPosition = Comic_.BookselfPosition.id;
    private final static int __ID_current_chapter_id = Comic_.current_chapter_id.id;
    private final static int __ID_current_display_order = Comic_.current_display_order.id;
    private final static int __ID_isGetChapterBean = Comic_.isGetChapterBean.id;

    public ComicCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Comic_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Comic entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Comic entity) {
        // The id goes only in the completing call, so this first call passes 0.
        collect004000(cursor, 0, PUT_FLAG_FIRST,
                __ID_current_chapter_id, entity.current_chapter_id,
                __ID_is_collect, entity.is_collect,
                __ID_BookselfPosition, entity.BookselfPosition,
                __ID_current_display_order, entity.current_display_order);

        // comic_id is the key: 0 gets a new id, any other value is stored under that id.
        long __assignedId = collect004000(cursor, entity.comic_id, PUT_FLAG_COMPLETE,
                __ID_isGetChapterBean, entity.isGetChapterBean,
                __ID_isRecommend, entity.isRecommend ? 1 : 0,
                0, 0,
                0, 0);
        // Writes the id back; for a comic with an id already set this is the same comic_id.
        entity.comic_id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Comic> {
        @Override
        public Cursor<Comic> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ComicCursor(tx, cursor, boxStore);
        }
    }
}
