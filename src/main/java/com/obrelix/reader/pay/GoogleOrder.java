package com.obrelix.reader.pay;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A Google Play purchase kept with ObjectBox until the server has confirmed it. order_id is the
 * time the order was made. httpHisOrder marks an order sent again after a restart and is not
 * stored.
 */
@Entity
public class GoogleOrder {

    /**
     * Assignable: the order_id set by the app is the stored id, and ObjectBox does not pick one.
     */
    @Id(assignable = true)
    public long order_id;
    public String productId;
    public String productToken;
    public String goods_id;
    public String uid;
    public String pay_time;
    public String OriginalJson;
    public long novel_id;
    public long novel_type;
    public double price;

    /**
     * Not written to the store, so a loaded order always has false here.
     */
    @Transient
    public boolean httpHisOrder;

    public GoogleOrder() {
    }

    /**
     * novel_id and novel_type are not set here; they stay 0 until a caller sets them.
     */
    public GoogleOrder(String uid, long order_id, String productId, String productToken, String goods_id,
                       String OriginalJson, double price, String pay_time) {
        this.uid = uid;
        this.order_id = order_id;
        this.productId = productId;
        this.productToken = productToken;
        this.goods_id = goods_id;
        this.OriginalJson = OriginalJson;
        this.price = price;
        this.pay_time = pay_time;
    }

    public String getOriginalJson() {
        return OriginalJson;
    }

    public String getPay_time() {
        return pay_time;
    }
}
