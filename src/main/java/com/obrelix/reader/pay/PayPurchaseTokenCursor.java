/*
 * Moves PayPurchaseToken objects between the Java side and the ObjectBox store inside a
 * transaction. The store gets this cursor through Factory. put reads both fields and hands them to
 * the store in a single native call, using the property ids that PayPurchaseToken_ holds.
 */
package com.obrelix.reader.pay;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes PayPurchaseToken objects in one collect call, which is both the first and the complete
 * one. A null token gets id 0 and is left out of the write.
 */
public final class PayPurchaseTokenCursor extends Cursor<PayPurchaseToken> {
    private final static PayPurchaseToken_.PayPurchaseTokenIdGetter ID_GETTER = PayPurchaseToken_.__ID_GETTER;

    /**
     * The property ids are read once from PayPurchaseToken_, so each put passes numbers and does
     * no lookups.
     */
    private final static int __ID_purchaseToken = PayPurchaseToken_.purchaseToken.id;
    private final static int __ID_isSubscription = PayPurchaseToken_.isSubscription.id;

    public PayPurchaseTokenCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PayPurchaseToken_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PayPurchaseToken entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PayPurchaseToken entity) {
        String purchaseToken = entity.purchaseToken;
        int __id1 = purchaseToken != null ? __ID_purchaseToken : 0;
        // The boolean goes into a long slot as 1 or 0. With entity.id at 0 the store assigns a new
        // id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, purchaseToken, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_isSubscription, entity.isSubscription ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // The id is written back, so a later put of the same object updates that row and does not
        // add a new one.
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<PayPurchaseToken> {
        @Override
        public Cursor<PayPurchaseToken> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PayPurchaseTokenCursor(tx, cursor, boxStore);
        }
    }
}
