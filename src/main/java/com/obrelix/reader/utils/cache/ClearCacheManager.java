package com.obrelix.reader.utils.cache;

import android.content.Context;

import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.pay.GoogleOrder;
import com.obrelix.reader.pay.PayPurchaseToken;

import io.objectbox.BoxStore;

/**
 * Clearing of stored data.
 */
public class ClearCacheManager {

    /**
     * Empties the ObjectBox boxes of what can be fetched again (books, chapters, comics, marks,
     * downloads), as after a change of the stored format. Unsent purchases (GoogleOrder,
     * PayPurchaseToken) stay, so they are still sent. Nothing happens where the store could not
     * be opened.
     */
    public static void clearObjectBoxAllCache(Context context) {
        Context application = context.getApplicationContext();
        // Also stops on a null application context, since instanceof is false for null.
        if (!(application instanceof BWNApplication)) return;
        BoxStore store = ((BWNApplication) application).getBoxStore();
        if (store == null) return;
        for (Class<?> entity : store.getAllEntityClasses()) {
            // Entities are compared by class, so any new payment entity must be listed here too or
            // it is cleared.
            if (entity != GoogleOrder.class && entity != PayPurchaseToken.class) {
                // Every other entity class, a newly added one included, is emptied here.
                store.boxFor(entity).removeAll();
            }
        }
    }
}
