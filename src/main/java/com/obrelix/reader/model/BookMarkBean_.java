/*
 * Describes BookMarkBean to ObjectBox with one static instance that carries a Property per stored
 * field, the id property and its getter, the entity's names and id, and the factory for
 * BookMarkBeanCursor. The interface getters at the end only hand back these constants.
 * BookMarkBeanCursor reads its property ids from the Property constants declared here when it
 * writes.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for BookMarkBean: its properties, id field, names and cursor factory.
 */
public final class BookMarkBean_ implements EntityInfo<BookMarkBean> {

    /**
     * Declared first because every Property below is built with it; Java runs static initializers
     * in textual order, so declaring it after them would give those properties a null entity.
     */
    public static final BookMarkBean_ __INSTANCE = new BookMarkBean_();

    /**
     * The arguments are the entity, the position in __ALL_PROPERTIES, the property id, the type,
     * the name, an id flag and the database name. mark_id is the only one flagged as the id.
     */
    public static final Property<BookMarkBean> mark_id = new Property<>(__INSTANCE, 0, 1, long.class, "mark_id", true, "mark_id");
    public static final Property<BookMarkBean> book_id = new Property<>(__INSTANCE, 1, 2, long.class, "book_id");
    public static final Property<BookMarkBean> chapter_id = new Property<>(__INSTANCE, 2, 3, long.class, "chapter_id");
    public static final Property<BookMarkBean> chapter_title = new Property<>(__INSTANCE, 3, 4, String.class, "chapter_title");
    public static final Property<BookMarkBean> coordinate = new Property<>(__INSTANCE, 4, 5, int.class, "coordinate");
    public static final Property<BookMarkBean> content = new Property<>(__INSTANCE, 5, 6, String.class, "content");
    public static final Property<BookMarkBean> addtime = new Property<>(__INSTANCE, 6, 7, long.class, "addtime");

    @SuppressWarnings("unchecked")
    public static final Property<BookMarkBean>[] __ALL_PROPERTIES = new Property[]{
            mark_id, book_id, chapter_id, chapter_title, coordinate, content, addtime
    };

    public static final Property<BookMarkBean> __ID_PROPERTY = mark_id;

    /**
     * Reads mark_id straight from the object, which is still 0 for a bookmark that has not been
     * stored yet.
     */
    static final BookMarkBeanIdGetter __ID_GETTER = new BookMarkBeanIdGetter();

    static final class BookMarkBeanIdGetter implements IdGetter<BookMarkBean> {
        @Override
        public long getId(BookMarkBean object) {
            return object.mark_id;
        }
    }

    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "BookMarkBean";
    public static final String __DB_NAME = "BookMarkBean";
    public static final Class<BookMarkBean> __ENTITY_CLASS = BookMarkBean.class;
    /**
     * Returned by getCursorFactory, so the cursors ObjectBox creates for this entity are
     * BookMarkBeanCursor objects.
     */
    public static final CursorFactory<BookMarkBean> __CURSOR_FACTORY = new BookMarkBeanCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BookMarkBean> getEntityClass() {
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
    public Property<BookMarkBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookMarkBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookMarkBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookMarkBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
