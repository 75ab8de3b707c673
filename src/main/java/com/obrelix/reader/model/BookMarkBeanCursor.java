/*
 * Stores bookmarks: ObjectBox builds this cursor through Factory, and put packs every stored
 * BookMarkBean field into one native collect call, keyed by the property ids read from
 * BookMarkBean_. It then writes the returned id back into the object, so a later put of the same
 * object updates that record instead of adding another.
 */
package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes BookMarkBean objects in one collect call; a new bookmark (mark_id 0) gets its id here.
 */
public final class BookMarkBeanCursor extends Cursor<BookMarkBean> {
    private final static BookMarkBean_.BookMarkBeanIdGetter ID_GETTER = BookMarkBean_.__ID_GETTER;

    private final static int __ID_book_id = BookMarkBean_.book_id.id;
    private final static int __ID_chapter_id = BookMarkBean_.chapter_id.id;
    private final static int __ID_chapter_title = BookMarkBean_.chapter_title.id;
    private final static int __ID_coordinate = BookMarkBean_.coordinate.id;
    private final static int __ID_content = BookMarkBean_.content.id;
    private final static int __ID_addtime = BookMarkBean_.addtime.id;

    public BookMarkBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookMarkBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookMarkBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookMarkBean entity) {
        String chapterTitle = entity.chapter_title;
        // A null title is passed with property id 0, so its slot is skipped rather than written;
        // content is handled the same way two lines down.
        int __id3 = chapterTitle != null ? __ID_chapter_title : 0;
        String content = entity.content;
        int __id5 = content != null ? __ID_content : 0;
        // Each value travels as a property id and value pair. The two 0, null pairs fill unused
        // object slots, and the trailing zero pairs fill unused numeric slots.
        long __assignedId = collect313311(cursor, entity.mark_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, chapterTitle, __id5, content, 0, null, 0, null,
                __ID_book_id, entity.book_id, __ID_chapter_id, entity.chapter_id, __ID_addtime, entity.addtime,
                __ID_coordinate, entity.coordinate,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // A new bookmark arrives with mark_id 0; after this step the caller's object holds the
        // stored id.
        entity.mark_id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BookMarkBean> {
        @Override
        public Cursor<BookMarkBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookMarkBeanCursor(tx, cursor, boxStore);
        }
    }
}
