package com.obrelix.reader.pay;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A purchase token kept with ObjectBox until Google Play has consumed it (in-app) or
 * acknowledged it (subscription).
 */
@Entity
public class PayPurchaseToken {

    /**
     * A new token has id 0, and ObjectBox assigns the id on put.
     */
    @Id
    public long id;
    public String purchaseToken;
    /**
     * true means the token is acknowledged, false that it is consumed.
     */
    public boolean isSubscription;

    public PayPurchaseToken() {
    }

    public PayPurchaseToken(String purchaseToken, boolean isSubscription) {
        this.purchaseToken = purchaseToken;
        this.isSubscription = isSubscription;
    }
}
