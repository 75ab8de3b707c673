/*
 * Describes the Comic entity to ObjectBox through one shared instance: seven properties with
 * comic_id as the id, the entity and database names, an id getter reading comic_id, and the
 * factory for its cursors. The interface methods only hand back these static constants, so the
 * statics must be set in their textual order before any getter runs.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for Comic: its properties, id field, names and cursor factory.
 */
public final class Comic_ implements EntityInfo<Comic> {

    /**
     * Declared first because each Property below is built with __INSTANCE; moved after them, those
     * properties would receive null as their entity.
     */
    public static final Comic_ __INSTANCE = new Comic_();

    /**
     * The second argument matches the property's position in __ALL_PROPERTIES (0 to 6) and the
     * third is its property id (1 to 7); true marks comic_id as the id property.
     */
    public static final Property<Comic> comic_id = new Property<>(__INSTANCE, 0, 1, long.class, "comic_id", true, "comic_id");

    public static final Property<Comic> is_collect = new Property<>(__INSTANCE, 1, 2, int.class, "is_collect");

    public static final Property<Comic> isRecommend = new Property<>(__INSTANCE, 2, 3, boolean.class, "isRecommend");

    public static final Property<Comic> BookselfPosition = new Property<>(__INSTANCE, 3, 4, int.class, "BookselfPosition");

    public static final Property<Comic> current_chapter_id = new Property<>(__INSTANCE, 4, 5, long.class, "current_chapter_id");

    public static final Property<Comic> current_display_order = new Property<>(__INSTANCE, 5, 6, int.class, "current_display_order");

    public static final Property<Comic> isGetChapterBean = new Property<>(__INSTANCE, 6, 7, int.class, "isGetChapterBean");

    /**
     * Lists the properties in ordinal order; it must come after their declarations, since placed
     * earlier the array would be filled with nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Comic>[] __ALL_PROPERTIES = new Property[]{
            comic_id,
            is_collect,
            isRecommend,
            BookselfPosition,
            current_chapter_id,
            current_display_order,
            isGetChapterBean
    };

    public static final Property<Comic> __ID_PROPERTY = comic_id;

    static final ComicIdGetter __ID_GETTER = new ComicIdGetter();

    /**
     * Returns the comic_id field as it stands, so an unsaved Comic yields whatever that field
     * holds; passing null throws NullPointerException.
     */
    static final class ComicIdGetter implements IdGetter<Comic> {
        @Override
        public long getId(Comic object) {
            return object.comic_id;
        }
    }

    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Comic";
    public static final String __DB_NAME = "Comic";
    public static final Class<Comic> __ENTITY_CLASS = Comic.class;
    public static final CursorFactory<Comic> __CURSOR_FACTORY = new ComicCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Comic> getEntityClass() {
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
    public Property<Comic>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Comic> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Comic> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Comic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
