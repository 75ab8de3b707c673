/*
 * Writes one Downoption into an open ObjectBox transaction: put spreads the sixteen stored fields
 * over three collect calls, and the last call returns the record's id. Property ids are read from
 * Downoption_ once at class load, and the nested Factory is how ObjectBox builds this cursor for a
 * transaction. isDowning and tag are never passed, so they are not written.
 */
package com.obrelix.reader.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes Downoption objects through ObjectBox's collect calls, the first with PUT_FLAG_FIRST and
 * the last with PUT_FLAG_COMPLETE. A null string gets id 0 and is left out of the write.
 */
public final class DownoptionCursor extends Cursor<Downoption> {
    private final static Downoption_.DownoptionIdGetter ID_GETTER = Downoption_.__ID_GETTER;

    /**
     * Cached once so put does not look the ids up on every write; these lines need Downoption_ to
     * be initialised first.
     */
    private final static int __ID_label = Downoption_.label.id;
    private final static int __ID_s_chapter = Downoption_.s_chapter.id;
    private final static int __ID_down_num = Downoption_.down_num.id;
    private final static int __ID_down_cunrrent_num = Downoption_.down_cunrrent_num.id;
    private final static int __ID_file_name = Downoption_.file_name.id;
    private final static int __ID_isdown = Downoption_.isdown.id;
    private final static int __ID_book_id = Downoption_.book_id.id;
    private final static int __ID_cover = Downoption_.cover.id;
    private final static int __ID_bookname = Downoption_.bookname.id;
    private final static int __ID_description = Downoption_.description.id;
    private final static int __ID_downoption_size = Downoption_.downoption_size.id;
    private final static int __ID_downoption_date = Downoption_.downoption_date.id;
    private final static int __ID_start_order = Downoption_.start_order.id;
    private final static int __ID_end_order = Downoption_.end_order.id;
    private final static int __ID_showHead = Downoption_.showHead.id;
    private final static int __ID_downTime = Downoption_.downTime.id;

    public DownoptionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Downoption_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Downoption entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each of the sixteen stored fields appears in exactly one of the three calls below; a field
     * left out of all of them would not be saved.
     */
    @Override
    public final long put(Downoption entity) {
        String label = entity.label;
        int __id1 = label != null ? __ID_label : 0;
        String file_name = entity.file_name;
        int __id5 = file_name != null ? __ID_file_name : 0;
        String cover = entity.cover;
        int __id8 = cover != null ? __ID_cover : 0;
        String bookname = entity.bookname;
        int __id9 = bookname != null ? __ID_bookname : 0;
        // Four of the six string fields; the other two ride on the next call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, label, __id5, file_name, __id8, cover, __id9, bookname);

        String description = entity.description;
        int __id10 = description != null ? __ID_description : 0;
        String downoption_size = entity.downoption_size;
        int __id11 = downoption_size != null ? __ID_downoption_size : 0;
        // Two string slots carry description and downoption_size and two stay empty (id 0, null);
        // then come three long fields, three int fields and two unused int slots, again with id 0.
        collect313311(cursor, 0, 0,
                __id10, description, __id11, downoption_size, 0, null, 0, null,
                __ID_s_chapter, entity.s_chapter,
                __ID_book_id, entity.book_id,
                __ID_downoption_date, entity.downoption_date,
                __ID_down_num, entity.down_num,
                __ID_down_cunrrent_num, entity.down_cunrrent_num,
                __ID_start_order, entity.start_order,
                0, 0,
                0, 0);

        // The id is the key: 0 gets a new id, which is written back onto the entity.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_downTime, entity.downTime,
                __ID_end_order, entity.end_order,
                __ID_isdown, entity.isdown ? 1 : 0,
                __ID_showHead, entity.showHead ? 1 : 0);
        // The booleans went as 1 or 0 in the call above. Writing the id back means a second put of
        // this same object targets the record just written instead of adding one.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * ObjectBox calls createCursor with a transaction and a native cursor handle; each call
     * returns a new DownoptionCursor over them.
     */
    static final class Factory implements CursorFactory<Downoption> {
        @Override
        public Cursor<Downoption> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownoptionCursor(tx, cursor, boxStore);
        }
    }
}
