/*
 * Describes Book to ObjectBox with one static instance heading 29 Property constants, one for each
 * field of Book. The same constants are listed again in __ALL_PROPERTIES, alongside the id
 * property and its getter, the entity's names and id, and the factory that supplies BookCursor.
 * ObjectBox reads all of this through the interface getters at the end, each of which just returns
 * a constant.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for Book: its properties, id field, names and cursor factory. The
 * property ids are those MyObjectBox gives the model; the cursor writes by them.
 */
public final class Book_ implements EntityInfo<Book> {

    /**
     * Must come before the properties, which are all built with it; Java runs static initializers
     * in textual order, so placing it later would hand them a null entity.
     */
    public static final Book_ __INSTANCE = new Book_();

    /**
     * book_id is the only property flagged as the id (the true argument) and the only one given a
     * separate database name. Book marks its id as assignable, so the server's id is stored as
     * set.
     */
    public static final Property<Book> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");

    /**
     * In each Property the second argument is the position in __ALL_PROPERTIES and the third,
     * always one more, is the property id; for example, name sits at position 1 with id 2, and
     * isLocal sits at 28 with id 29.
     */
    public static final Property<Book> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<Book> is_collect = new Property<>(__INSTANCE, 2, 3, int.class, "is_collect");

    public static final Property<Book> cover = new Property<>(__INSTANCE, 3, 4, String.class, "cover");

    public static final Property<Book> author = new Property<>(__INSTANCE, 4, 5, String.class, "author");

    public static final Property<Book> allPercent = new Property<>(__INSTANCE, 5, 6, String.class, "allPercent");

    public static final Property<Book> total_chapter = new Property<>(__INSTANCE, 6, 7, int.class, "total_chapter");

    public static final Property<Book> update_time = new Property<>(__INSTANCE, 7, 8, long.class, "update_time");

    public static final Property<Book> is_update = new Property<>(__INSTANCE, 8, 9, int.class, "is_update");

    public static final Property<Book> current_chapter_id = new Property<>(__INSTANCE, 9, 10, long.class, "current_chapter_id");

    public static final Property<Book> chapter_id = new Property<>(__INSTANCE, 10, 11, long.class, "chapter_id");

    public static final Property<Book> current_chapter_id_hasData = new Property<>(__INSTANCE, 11, 12, long.class, "current_chapter_id_hasData");

    public static final Property<Book> current_chapter_text = new Property<>(__INSTANCE, 12, 13, String.class, "current_chapter_text");

    public static final Property<Book> current_listen_chapter_id = new Property<>(__INSTANCE, 13, 14, long.class, "current_listen_chapter_id");

    public static final Property<Book> is_read = new Property<>(__INSTANCE, 14, 15, int.class, "is_read");

    public static final Property<Book> current_chapter_displayOrder = new Property<>(__INSTANCE, 15, 16, int.class, "current_chapter_displayOrder");

    public static final Property<Book> current_chapter_listen_displayOrder = new Property<>(__INSTANCE, 16, 17, int.class, "current_chapter_listen_displayOrder");

    public static final Property<Book> Chapter_text = new Property<>(__INSTANCE, 17, 18, String.class, "Chapter_text");

    public static final Property<Book> description = new Property<>(__INSTANCE, 18, 19, String.class, "description");

    public static final Property<Book> BookselfPosition = new Property<>(__INSTANCE, 19, 20, int.class, "BookselfPosition");

    public static final Property<Book> language = new Property<>(__INSTANCE, 20, 21, String.class, "language");

    public static final Property<Book> speed = new Property<>(__INSTANCE, 21, 22, String.class, "speed");

    /**
     * isRecommend and isLocal are the only boolean properties; every other one is a long, an int
     * or a String.
     */
    public static final Property<Book> isRecommend = new Property<>(__INSTANCE, 22, 23, boolean.class, "isRecommend");

    public static final Property<Book> author_id = new Property<>(__INSTANCE, 23, 24, long.class, "author_id");

    public static final Property<Book> author_name = new Property<>(__INSTANCE, 24, 25, String.class, "author_name");

    public static final Property<Book> author_avatar = new Property<>(__INSTANCE, 25, 26, String.class, "author_avatar");

    public static final Property<Book> author_note = new Property<>(__INSTANCE, 26, 27, String.class, "author_note");

    public static final Property<Book> author_type = new Property<>(__INSTANCE, 27, 28, String.class, "author_type");

    public static final Property<Book> isLocal = new Property<>(__INSTANCE, 28, 29, boolean.class, "isLocal");

    /**
     * Lists the properties in position order, so each one's index here equals its second
     * constructor argument. A new stored field needs both a constant above and an entry here at
     * the next position.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Book>[] __ALL_PROPERTIES = new Property[]{
            book_id,
            name,
            is_collect,
            cover,
            author,
            allPercent,
            total_chapter,
            update_time,
            is_update,
            current_chapter_id,
            chapter_id,
            current_chapter_id_hasData,
            current_chapter_text,
            current_listen_chapter_id,
            is_read,
            current_chapter_displayOrder,
            current_chapter_listen_displayOrder,
            Chapter_text,
            description,
            BookselfPosition,
            language,
            speed,
            isRecommend,
            author_id,
            author_name,
            author_avatar,
            author_note,
            author_type,
            isLocal
    };

    /**
     * The same object as book_id, and the one getIdProperty returns.
     */
    public static final Property<Book> __ID_PROPERTY = book_id;

    static final BookIdGetter __ID_GETTER = new BookIdGetter();

    /**
     * Reads book_id directly; a Book whose id was never set reads 0.
     */
    static final class BookIdGetter implements IdGetter<Book> {
        @Override
        public long getId(Book object) {
            return object.book_id;
        }
    }

    /**
     * The entity's id in the model; it differs from BookMarkBean_'s 8 and ComicChapter_'s 4.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Book";
    /**
     * The entity name and the database name are both "Book", so the stored data carries the
     * class's own name.
     */
    public static final String __DB_NAME = "Book";
    public static final Class<Book> __ENTITY_CLASS = Book.class;
    /**
     * BookCursor.Factory supplies the cursor ObjectBox uses to write this entity.
     */
    public static final CursorFactory<Book> __CURSOR_FACTORY = new BookCursor.Factory();

    /**
     * Like each getter below, this returns a static constant, so every call yields the same
     * object.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Book> getEntityClass() {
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
    public Property<Book>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Book> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Book> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Book> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
