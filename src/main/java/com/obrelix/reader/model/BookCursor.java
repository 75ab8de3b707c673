/*
 * Writes a Book into an ObjectBox store, using property ids from the Book_ metadata. put splits
 * the fields over six collect calls. Three calls carry four strings each, the next two carry one
 * more string and twelve numeric values, and the last carries three values plus the key. The first
 * call is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, and the id returned by the last
 * goes back into book_id. Factory makes a cursor for each transaction it is given.
 */
package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BookCursor extends Cursor<Book> {
    /**
     * Reads book_id, the field that put also uses as the key and writes back after saving.
     */
    private final static Book_.BookIdGetter ID_GETTER = Book_.__ID_GETTER;

    /**
     * Property ids are fetched once from Book_ so put does not look them up on every call; the
     * store addresses fields by these ids.
     */
    private final static int __ID_name = Book_.name.id;
    private final static int __ID_is_collect = Book_.is_collect.id;
    private final static int __ID_cover = Book_.cover.id;
    private final static int __ID_author = Book_.author.id;
    private final static int __ID_allPercent = Book_.allPercent.id;
    private final static int __ID_total_chapter = Book_.total_chapter.id;
    private final static int __ID_update_time = Book_.update_time.id;
    private final static int __ID_is_update = Book_.is_update.id;
    private final static int __ID_current_chapter_id = Book_.current_chapter_id.id;
    private final static int __ID_chapter_id = Book_.chapter_id.id;
    private final static int __ID_current_chapter_id_hasData = Book_.current_chapter_id_hasData.id;
    private final static int __ID_current_chapter_text = Book_.current_chapter_text.id;
    private final static int __ID_current_listen_chapter_id = Book_.current_listen_chapter_id.id;
    private final static int __ID_is_read = Book_.is_read.id;
    private final static int __ID_current_chapter_displayOrder = Book_.current_chapter_displayOrder.id;
    private final static int __ID_current_chapter_listen_displayOrder = Book_.current_chapter_listen_displayOrder.id;
    private final static int __ID_Chapter_text = Book_.Chapter_text.id;
    private final static int __ID_description = Book_.description.id;
    private final static int __ID_BookselfPosition = Book_.BookselfPosition.id;
    private final static int __ID_language = Book_.language.id;
    private final static int __ID_speed = Book_.speed.id;
    private final static int __ID_isRecommend = Book_.isRecommend.id;
    private final static int __ID_author_id = Book_.author_id.id;
    private final static int __ID_author_name = Book_.author_name.id;
    private final static int __ID_author_avatar = Book_.author_avatar.id;
    private final static int __ID_author_note = Book_.author_note.id;
    private final static int __ID_author_type = Book_.author_type.id;
    private final static int __ID_isLocal = Book_.isLocal.id;

    public BookCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Book_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Book entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Book entity) {
        String name = entity.name;
        // Id 0 tells the store to skip a null string; each string field in put follows this same
        // pattern.
        int __id1 = name != null ? __ID_name : 0;
        String cover = entity.cover;
        int __id3 = cover != null ? __ID_cover : 0;
        String author = entity.author;
        int __id4 = author != null ? __ID_author : 0;
        String allPercent = entity.allPercent;
        int __id5 = allPercent != null ? __ID_allPercent : 0;
        // Groups name, cover, author and allPercent; only this first call carries PUT_FLAG_FIRST,
        // marking the start of the object that the later calls add to.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, name, __id3, cover, __id4, author, __id5, allPercent);

        String current_chapter_text = entity.current_chapter_text;
        int __id8 = current_chapter_text != null ? __ID_current_chapter_text : 0;
        String Chapter_text = entity.Chapter_text;
        int __id11 = Chapter_text != null ? __ID_Chapter_text : 0;
        String description = entity.description;
        int __id12 = description != null ? __ID_description : 0;
        String language = entity.language;
        int __id14 = language != null ? __ID_language : 0;
        collect400000(cursor, 0, 0, __id8, current_chapter_text,
                __id11, Chapter_text, __id12, description, __id14, language);

        String speed = entity.speed;
        int __id15 = speed != null ? __ID_speed : 0;
        String author_name = entity.author_name;
        int __id17 = author_name != null ? __ID_author_name : 0;
        String author_avatar = entity.author_avatar;
        int __id18 = author_avatar != null ? __ID_author_avatar : 0;
        String author_note = entity.author_note;
        int __id19 = author_note != null ? __ID_author_note : 0;
        collect400000(cursor, 0, 0, __id15, speed,
                __id17, author_name, __id18, author_avatar, __id19, author_note);

        String author_type = entity.author_type;
        int __id20 = author_type != null ? __ID_author_type : 0;
        // Takes author_type as its only string and fills the other string slots with id 0;
        // update_time goes into a numeric slot here, unlike in BookChapter, where it is a String.
        collect313311(cursor, 0, 0,
                __id20, author_type, 0, null, 0, null, 0, null,
                __ID_update_time, entity.update_time,
                __ID_current_chapter_id, entity.current_chapter_id,
                __ID_chapter_id, entity.chapter_id,
                __ID_is_collect, entity.is_collect,
                __ID_total_chapter, entity.total_chapter,
                __ID_is_update, entity.is_update,
                0, 0,
                0, 0);

        // Carries no strings: every string slot is id 0 with null, and only the six numeric slots
        // hold data, which fits the remaining numeric fields into the write.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __ID_current_chapter_id_hasData, entity.current_chapter_id_hasData, __ID_current_listen_chapter_id, entity.current_listen_chapter_id, __ID_author_id, entity.author_id, __ID_is_read, entity.is_read, __ID_current_chapter_displayOrder, entity.current_chapter_displayOrder, __ID_current_chapter_listen_displayOrder, entity.current_chapter_listen_displayOrder, 0, 0, 0, 0);

        // isRecommend and isLocal are stored as 1 or 0, so true becomes 1, and the trailing 0, 0
        // pair is an empty slot; with book_id 0 the store assigns a new id, otherwise it writes
        // over the object with that id.
        long __assignedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
                __ID_BookselfPosition, entity.BookselfPosition,
                __ID_isRecommend, entity.isRecommend ? 1 : 0,
                __ID_isLocal, entity.isLocal ? 1 : 0,
                0, 0);
        // Written back so that a Book put for the first time holds its new id, and a second put
        // updates it instead of inserting again.
        entity.book_id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Book> {
        @Override
        public Cursor<Book> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookCursor(tx, cursor, boxStore);
        }
    }
}
