package com.obrelix.reader.model;

import java.util.List;

/**
 * The chapter purchase sheet: the user's balance and auto-buy state, and the buy options.
 */
public class PurchaseDialogBean {
    private BaseInfoBean base_info;
    /**
     * The buy options in the order sent; null unless the response has them.
     */
    private List<PurchaseItem> buy_option;

    public BaseInfoBean getBase_info() {
        return base_info;
    }

    public List<PurchaseItem> getBuy_option() {
        return buy_option;
    }

    /**
     * auto_sub 1 means auto-buy is on; gold_silver is the balance text.
     */
    public static class BaseInfoBean {
        /**
         * remain is a long, while gold_silver is the balance text shown.
         */
        private long remain;
        private int auto_sub;
        private String gold_silver;

        public long getRemain() {
            return remain;
        }

        public int getAuto_sub() {
            return auto_sub;
        }

        public String getGold_silver() {
            return gold_silver;
        }
    }
}
