/*
 * Describes GoogleOrder to ObjectBox: one Property constant per stored field, the id field and how
 * to read it, the entity's id and names, and the factory the store uses to make cursors for it.
 * Every Property takes __INSTANCE as its owner, and Java runs static initializers in textual
 * order, so __INSTANCE has to stay above them or they would all get null. The getters at the
 * bottom only return these constants. The transient httpHisOrder field has no Property and is
 * never stored.
 */
package com.obrelix.reader.pay;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for GoogleOrder: its properties, id field, names and cursor factory.
 */
public final class GoogleOrder_ implements EntityInfo<GoogleOrder> {

    public static final GoogleOrder_ __INSTANCE = new GoogleOrder_();

    public static final Property<GoogleOrder> order_id = new Property<>(__INSTANCE, 0, 1, long.class, "order_id", true, "order_id");

    /**
     * Each Property takes its position in __ALL_PROPERTIES, its property id, the Java type and the
     * name. Here the positions run 0 to 9 and the ids 1 to 10, in field order.
     */
    public static final Property<GoogleOrder> productId = new Property<>(__INSTANCE, 1, 2, String.class, "productId");

    public static final Property<GoogleOrder> productToken = new Property<>(__INSTANCE, 2, 3, String.class, "productToken");

    public static final Property<GoogleOrder> goods_id = new Property<>(__INSTANCE, 3, 4, String.class, "goods_id");

    public static final Property<GoogleOrder> uid = new Property<>(__INSTANCE, 4, 5, String.class, "uid");

    public static final Property<GoogleOrder> pay_time = new Property<>(__INSTANCE, 5, 6, String.class, "pay_time");

    public static final Property<GoogleOrder> OriginalJson = new Property<>(__INSTANCE, 6, 7, String.class, "OriginalJson");

    public static final Property<GoogleOrder> novel_id = new Property<>(__INSTANCE, 7, 8, long.class, "novel_id");

    public static final Property<GoogleOrder> novel_type = new Property<>(__INSTANCE, 8, 9, long.class, "novel_type");

    public static final Property<GoogleOrder> price = new Property<>(__INSTANCE, 9, 10, double.class, "price");

    /**
     * The order must match each Property's position, so productId (position 1) sits at index 1,
     * and so on.
     */
    @SuppressWarnings("unchecked")
    public static final Property<GoogleOrder>[] __ALL_PROPERTIES = new Property[]{
            order_id,
            productId,
            productToken,
            goods_id,
            uid,
            pay_time,
            OriginalJson,
            novel_id,
            novel_type,
            price
    };

    public static final Property<GoogleOrder> __ID_PROPERTY = order_id;

    static final GoogleOrderIdGetter __ID_GETTER = new GoogleOrderIdGetter();

    /**
     * Reads order_id straight from the object, so an order that was never saved reports whatever
     * order_id holds.
     */
    static final class GoogleOrderIdGetter implements IdGetter<GoogleOrder> {
        @Override
        public long getId(GoogleOrder object) {
            return object.order_id;
        }
    }

    /**
     * The getters below return these values unchanged.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "GoogleOrder";
    public static final String __DB_NAME = "GoogleOrder";
    public static final Class<GoogleOrder> __ENTITY_CLASS = GoogleOrder.class;
    /**
     * The store uses this factory to make each GoogleOrderCursor for this entity.
     */
    public static final CursorFactory<GoogleOrder> __CURSOR_FACTORY = new GoogleOrderCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<GoogleOrder> getEntityClass() {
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
    public Property<GoogleOrder>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GoogleOrder> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GoogleOrder> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GoogleOrder> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
