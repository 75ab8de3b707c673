/*
 * Describes the BookChapter entity to ObjectBox: one Property per stored field, the key property,
 * the entity's id and names, and the cursor factory and id getter the store uses to write and read
 * objects. Each Property takes its position in __ALL_PROPERTIES as the second argument and its
 * stored property id as the third. BookChapterCursor looks up those ids when it writes. All
 * getters return static constants, so every call yields the same objects.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookChapter_ implements EntityInfo<BookChapter> {

    /**
     * Shared singleton passed to every Property and to each BookChapterCursor, so all of them
     * refer to one entity description.
     */
    public static final BookChapter_ __INSTANCE = new BookChapter_();

    /**
     * The key field; its extra arguments mark it as the id property and give its stored name, and
     * __ID_PROPERTY points back to it.
     */
    public static final Property<BookChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

    public static final Property<BookChapter> chapter_title = new Property<>(__INSTANCE, 1, 2, String.class, "chapter_title");

    public static final Property<BookChapter> is_vip = new Property<>(__INSTANCE, 2, 3, int.class, "is_vip");

    public static final Property<BookChapter> display_order = new Property<>(__INSTANCE, 3, 4, int.class, "display_order");

    /**
     * Position 4 but property id 20: ids do not simply follow positions, so code must read .id
     * rather than compute it from the ordinal; after this entry, is_preview has position 5 and id
     * 5.
     */
    public static final Property<BookChapter> chapter_coin_price = new Property<>(__INSTANCE, 4, 20, int.class, "chapter_coin_price");

    public static final Property<BookChapter> is_preview = new Property<>(__INSTANCE, 5, 5, int.class, "is_preview");

    public static final Property<BookChapter> is_read = new Property<>(__INSTANCE, 6, 6, int.class, "is_read");

    public static final Property<BookChapter> update_time = new Property<>(__INSTANCE, 7, 7, String.class, "update_time");

    public static final Property<BookChapter> next_chapter = new Property<>(__INSTANCE, 8, 8, long.class, "next_chapter");

    public static final Property<BookChapter> last_chapter = new Property<>(__INSTANCE, 9, 9, long.class, "last_chapter");

    public static final Property<BookChapter> book_id = new Property<>(__INSTANCE, 10, 10, long.class, "book_id");

    public static final Property<BookChapter> chapteritem_begin = new Property<>(__INSTANCE, 11, 11, long.class, "chapteritem_begin");

    public static final Property<BookChapter> chapter_path = new Property<>(__INSTANCE, 12, 12, String.class, "chapter_path");

    public static final Property<BookChapter> chapter_text = new Property<>(__INSTANCE, 13, 13, String.class, "chapter_text");

    public static final Property<BookChapter> PagePos = new Property<>(__INSTANCE, 14, 14, int.class, "PagePos");

    public static final Property<BookChapter> author_note = new Property<>(__INSTANCE, 15, 15, String.class, "author_note");

    public static final Property<BookChapter> comment_num = new Property<>(__INSTANCE, 16, 16, String.class, "comment_num");

    public static final Property<BookChapter> ticket_num = new Property<>(__INSTANCE, 17, 17, String.class, "ticket_num");

    public static final Property<BookChapter> reward_num = new Property<>(__INSTANCE, 18, 18, String.class, "reward_num");

    public static final Property<BookChapter> chapter_price = new Property<>(__INSTANCE, 19, 19, String.class, "chapter_price");

    /**
     * Listed in ordinal order 0 through 19, so each entry's index equals the second constructor
     * argument of its Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BookChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            chapter_title,
            is_vip,
            display_order,
            chapter_coin_price,
            is_preview,
            is_read,
            update_time,
            next_chapter,
            last_chapter,
            book_id,
            chapteritem_begin,
            chapter_path,
            chapter_text,
            PagePos,
            author_note,
            comment_num,
            ticket_num,
            reward_num,
            chapter_price
    };

    public static final Property<BookChapter> __ID_PROPERTY = chapter_id;

    /**
     * Hands the store the current chapter_id; BookChapterCursor.getId goes through this same
     * object.
     */
    @SuppressWarnings("unchecked")
    static final BookChapter_.BookChapterIdGetter __ID_GETTER = new BookChapter_.BookChapterIdGetter();


    static final class BookChapterIdGetter implements IdGetter<BookChapter> {
        @Override
        public long getId(BookChapter object) {
            return object.chapter_id;
        }
    }

    /**
     * Entity id returned by getEntityId; it is separate from the property ids declared above.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BookChapter";
    public static final String __DB_NAME = "BookChapter";
    public static final Class<BookChapter> __ENTITY_CLASS = BookChapter.class;
    /**
     * Created when the class is loaded, so getCursorFactory returns the same factory every time;
     * that factory makes a new BookChapterCursor on each call.
     */
    public static final CursorFactory<BookChapter> __CURSOR_FACTORY = new BookChapterCursor.Factory();
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BookChapter> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<BookChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookChapter> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookChapter> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
