/*
 * Writes a BookChapter into an ObjectBox store through the native cursor, using property ids taken
 * from the BookChapter_ metadata. put hands the entity's fields to the store in a fixed series of
 * collect calls. The first call is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE. Only
 * that last call carries the object key and returns the id the store used, which put then writes
 * back into chapter_id. Factory builds a cursor for a given transaction so the store can create
 * one when it needs it.
 */
package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BookChapterCursor extends Cursor<BookChapter> {
    /**
     * Reads chapter_id from an entity; getId relies on it, so the cursor and BookChapter_ agree on
     * which field is the key.
     */
    private final static BookChapter_.BookChapterIdGetter ID_GETTER = BookChapter_.__ID_GETTER;

    /**
     * Caches property ids, not ordinals, because the collect calls address properties by id; for
     * example, chapter_coin_price resolves to 20 even though it is the fifth property.
     */
    private final static int __ID_chapter_title = BookChapter_.chapter_title.id;
    private final static int __ID_is_vip = BookChapter_.is_vip.id;
    private final static int __ID_display_order = BookChapter_.display_order.id;
    private final static int __ID_chapter_coin_price = BookChapter_.chapter_coin_price.id;
    private final static int __ID_is_preview = BookChapter_.is_preview.id;
    private final static int __ID_is_read = BookChapter_.is_read.id;
    private final static int __ID_update_time = BookChapter_.update_time.id;
    private final static int __ID_next_chapter = BookChapter_.next_chapter.id;
    private final static int __ID_last_chapter = BookChapter_.last_chapter.id;
    private final static int __ID_book_id = BookChapter_.book_id.id;
    private final static int __ID_chapteritem_begin = BookChapter_.chapteritem_begin.id;
    private final static int __ID_chapter_path = BookChapter_.chapter_path.id;
    private final static int __ID_chapter_text = BookChapter_.chapter_text.id;
    private final static int __ID_PagePos = BookChapter_.PagePos.id;
    private final static int __ID_author_note = BookChapter_.author_note.id;
    private final static int __ID_comment_num = BookChapter_.comment_num.id;
    private final static int __ID_ticket_num = BookChapter_.ticket_num.id;
    private final static int __ID_reward_num = BookChapter_.reward_num.id;
    private final static int __ID_chapter_price = BookChapter_.chapter_price.id;

    public BookChapterCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookChapter_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookChapter entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookChapter entity) {
        String chapter_title = entity.chapter_title;
        // A null string gets id 0 so the store skips that slot instead of writing a value; a title
        // of "Intro" instead sends id 2 together with the text.
        int __id1 = chapter_title != null ? __ID_chapter_title : 0;
        String update_time = entity.update_time;
        int __id7 = update_time != null ? __ID_update_time : 0;
        String chapter_path = entity.chapter_path;
        int __id12 = chapter_path != null ? __ID_chapter_path : 0;
        String chapter_text = entity.chapter_text;
        int __id13 = chapter_text != null ? __ID_chapter_text : 0;
        // Key 0 on this call and the middle calls means the key is supplied only on the completing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, chapter_title, __id7, update_time, __id12, chapter_path, __id13, chapter_text);

        String author_note = entity.author_note;
        int __id15 = author_note != null ? __ID_author_note : 0;
        String comment_num = entity.comment_num;
        int __id16 = comment_num != null ? __ID_comment_num : 0;
        String ticket_num = entity.ticket_num;
        int __id17 = ticket_num != null ? __ID_ticket_num : 0;
        String reward_num = entity.reward_num;
        int __id18 = reward_num != null ? __ID_reward_num : 0;
        collect400000(cursor, 0, 0, __id15, author_note, __id16, comment_num, __id17,
                ticket_num, __id18, reward_num);

        String chapter_price = entity.chapter_price;
        int __id19 = chapter_price != null ? __ID_chapter_price : 0;
        // One string goes in the first slot; the long fields next_chapter, last_chapter and
        // book_id come before the int fields is_vip, display_order and chapter_coin_price, and
        // unused slots are passed as id 0 with null or 0.
        collect313311(cursor, 0, 0,
                __id19, chapter_price, 0, null, 0, null, 0, null,
                __ID_next_chapter, entity.next_chapter,
                __ID_last_chapter, entity.last_chapter,
                __ID_book_id, entity.book_id,
                __ID_is_vip, entity.is_vip,
                __ID_display_order, entity.display_order,
                __ID_chapter_coin_price, entity.chapter_coin_price,
                0, 0,
                0, 0);

        // Passing entity.chapter_id as the key updates that object when it is set, while 0 makes
        // the store assign a new id; the int fields in this call are widened to long.
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                __ID_chapteritem_begin, entity.chapteritem_begin,
                __ID_is_preview, entity.is_preview,
                __ID_is_read, entity.is_read,
                __ID_PagePos, entity.PagePos);
        entity.chapter_id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BookChapter> {
        @Override
        public Cursor<BookChapter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookChapterCursor(tx, cursor, boxStore);
        }
    }
}
