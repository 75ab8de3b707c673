/*
 * Chapter purchase preview that groups the user's balances and price, the recharge options and a
 * single card item. Remain, chapter_price and goldRemain are floats.
 */
package com.obrelix.reader.model;

import java.util.List;

public class PreviewChapter {
    public User user;
    public List<PayBeen.ItemsBean> recharge;
    public  PayBeen.ItemsBean card;

    public static class User {
        public String unit;
        public float remain;
        public float chapter_price;
        public float goldRemain;
        public int auto_sub;
        public String current_chapter;
    }

}
