/*
 * ObjectBox metadata for the Downoption entity: static Property descriptors for its 17 fields, an
 * id getter and a cursor factory, all exposed through the EntityInfo methods. Queries and boxes
 * read names, ids and property order from here, so each descriptor has to match a field of the
 * Downoption class and its place in __ALL_PROPERTIES.
 */
package com.obrelix.reader.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Downoption". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Downoption_ implements EntityInfo<Downoption> {

    public static final String __ENTITY_NAME = "Downoption";

    public static final String __DB_NAME = "Downoption";

    /**
     * Entity id reported by getEntityId, separate from the property ids below.
     */
    public static final int __ENTITY_ID = 6;

    public static final Class<Downoption> __ENTITY_CLASS = Downoption.class;

    public static final CursorFactory<Downoption> __CURSOR_FACTORY = new DownoptionCursor.Factory();

    /**
     * Package-private getter instance returned by getIdGetter; it reads Downoption.id directly.
     */
    static final DownoptionIdGetter __ID_GETTER = new DownoptionIdGetter();

    /**
     * Has to stay declared before the Property fields: static fields initialize in textual order,
     * and each Property below receives __INSTANCE, which would still be null if this line moved
     * after them.
     */
    public final static Downoption_ __INSTANCE = new Downoption_();

    /**
     * In each descriptor the first number is the ordinal and the second the property id, always
     * one apart here (0 and 1 for id); the true argument marks id as the primary key.
     */
    public final static Property<Downoption> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<Downoption> label = new Property<>(__INSTANCE, 1, 2, String.class, "label");

    public final static Property<Downoption> s_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "s_chapter");

    public final static Property<Downoption> down_num = new Property<>(__INSTANCE, 3, 4, int.class, "down_num");

    public final static Property<Downoption> down_cunrrent_num = new Property<>(__INSTANCE, 4, 5, int.class, "down_cunrrent_num");

    public final static Property<Downoption> file_name = new Property<>(__INSTANCE, 5, 6, String.class, "file_name");

    public final static Property<Downoption> isdown = new Property<>(__INSTANCE, 6, 7, boolean.class, "isdown");

    public final static Property<Downoption> book_id = new Property<>(__INSTANCE, 7, 8, long.class, "book_id");

    public final static Property<Downoption> cover = new Property<>(__INSTANCE, 8, 9, String.class, "cover");

    public final static Property<Downoption> bookname = new Property<>(__INSTANCE, 9, 10, String.class, "bookname");

    public final static Property<Downoption> description = new Property<>(__INSTANCE, 10, 11, String.class, "description");

    public final static Property<Downoption> downoption_size = new Property<>(__INSTANCE, 11, 12, String.class, "downoption_size");

    public final static Property<Downoption> downoption_date = new Property<>(__INSTANCE, 12, 13, long.class, "downoption_date");

    public final static Property<Downoption> start_order = new Property<>(__INSTANCE, 13, 14, int.class, "start_order");

    public final static Property<Downoption> end_order = new Property<>(__INSTANCE, 14, 15, int.class, "end_order");

    public final static Property<Downoption> showHead = new Property<>(__INSTANCE, 15, 16, boolean.class, "showHead");

    public final static Property<Downoption> downTime = new Property<>(__INSTANCE, 16, 17, long.class, "downTime");

    /**
     * Listed in ordinal order 0 to 16, so each property's index in the array equals its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Downoption>[] __ALL_PROPERTIES = new Property[]{
            id,
            label,
            s_chapter,
            down_num,
            down_cunrrent_num,
            file_name,
            isdown,
            book_id,
            cover,
            bookname,
            description,
            downoption_size,
            downoption_date,
            start_order,
            end_order,
            showHead,
            downTime
    };

    /**
     * The key property is the same object as id, so getIdProperty returns id by reference.
     */
    public final static Property<Downoption> __ID_PROPERTY = id;

    @Override
    public Class<Downoption> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Downoption>[] getAllProperties() {
        // Hands out the shared static array itself, so a caller writing into it changes what every
        // later caller sees.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Downoption> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Downoption> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Downoption> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class DownoptionIdGetter implements IdGetter<Downoption> {
        @Override
        public long getId(Downoption object) {
            // Reads the public id field with no null check, so a null object throws
            // NullPointerException.
            return object.id;
        }
    }

}
