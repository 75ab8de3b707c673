/*
 * Describes PayPurchaseToken to ObjectBox: three properties, the id property and how to read it,
 * the entity's id and names, and its cursor factory. As in the other metadata classes, __INSTANCE
 * must come first because each Property is built with it while the static fields are initialized
 * in order.
 */
package com.obrelix.reader.pay;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds ObjectBox metadata for PayPurchaseToken: its properties, id field, names and cursor
 * factory.
 */
public final class PayPurchaseToken_ implements EntityInfo<PayPurchaseToken> {

    public static final PayPurchaseToken_ __INSTANCE = new PayPurchaseToken_();

    public static final Property<PayPurchaseToken> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<PayPurchaseToken> purchaseToken = new Property<>(__INSTANCE, 1, 2, String.class, "purchaseToken");

    /**
     * Property id 3. PayPurchaseTokenCursor reads it through .id and writes the boolean as 1 or 0.
     */
    public static final Property<PayPurchaseToken> isSubscription = new Property<>(__INSTANCE, 2, 3, boolean.class, "isSubscription");

    /**
     * The array order matches each property's position: 0 is id, 1 purchaseToken, 2
     * isSubscription.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PayPurchaseToken>[] __ALL_PROPERTIES = new Property[]{
            id,
            purchaseToken,
            isSubscription
    };

    public static final Property<PayPurchaseToken> __ID_PROPERTY = id;

    static final PayPurchaseTokenIdGetter __ID_GETTER = new PayPurchaseTokenIdGetter();

    /**
     * Returns the id field as it stands, which is 0 for a token that has not been put yet.
     */
    static final class PayPurchaseTokenIdGetter implements IdGetter<PayPurchaseToken> {
        @Override
        public long getId(PayPurchaseToken object) {
            return object.id;
        }
    }

    /**
     * Returned as they are by the getters below.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "PayPurchaseToken";
    public static final String __DB_NAME = "PayPurchaseToken";
    public static final Class<PayPurchaseToken> __ENTITY_CLASS = PayPurchaseToken.class;
    /**
     * The factory builds a PayPurchaseTokenCursor for each transaction that touches this entity.
     */
    public static final CursorFactory<PayPurchaseToken> __CURSOR_FACTORY = new PayPurchaseTokenCursor.Factory();

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<PayPurchaseToken> getEntityClass() {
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
    public Property<PayPurchaseToken>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PayPurchaseToken> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PayPurchaseToken> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PayPurchaseToken> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
