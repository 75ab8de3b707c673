/*
 * Tells ObjectBox that ComicChapter has just two stored properties, chapter_id as the id and
 * is_preview, so the transient fields get no Property here. ComicChapterCursor reads the id of
 * is_preview from this class, and the factory near the end supplies that cursor.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for ComicChapter: its properties, id field, names and cursor
 * factory.
 */
public final class ComicChapter_ implements EntityInfo<ComicChapter> {

    /**
     * Declared before the properties because they are built with it; in the reverse order they
     * would receive a null entity.
     */
    public static final ComicChapter_ __INSTANCE = new ComicChapter_();

    /**
     * Sits at position 0 with property id 1, flagged as the id and given a database name;
     * is_preview follows at position 1 with id 2.
     */
    public static final Property<ComicChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

    public static final Property<ComicChapter> is_preview = new Property<>(__INSTANCE, 1, 2, int.class, "is_preview");

    @SuppressWarnings("unchecked")
    public static final Property<ComicChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            is_preview
    };

    public static final Property<ComicChapter> __ID_PROPERTY = chapter_id;

    static final ComicChapterIdGetter __ID_GETTER = new ComicChapterIdGetter();

    /**
     * Returns chapter_id as the server set it, since ComicChapter declares that id assignable.
     */
    static final class ComicChapterIdGetter implements IdGetter<ComicChapter> {
        @Override
        public long getId(ComicChapter object) {
            return object.chapter_id;
        }
    }

    /**
     * The entity's id in the model; it differs from Book_'s 1 and BookMarkBean_'s 8.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "ComicChapter";
    public static final String __DB_NAME = "ComicChapter";
    public static final Class<ComicChapter> __ENTITY_CLASS = ComicChapter.class;
    public static final CursorFactory<ComicChapter> __CURSOR_FACTORY = new ComicChapterCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ComicChapter> getEntityClass() {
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
    public Property<ComicChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ComicChapter> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ComicChapter> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ComicChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
