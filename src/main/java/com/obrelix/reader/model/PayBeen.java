package com.obrelix.reader.model;

import java.util.List;

/**
 * The coin recharge page: the items on sale, the notes below them and the user's balance.
 * thirdOn 1 shows the list of pay channels.
 */
public class PayBeen {
    private int thirdOn;
    public List<ItemsBean> items;
    public List<String> about;
    /**
     * The balance is text as received, not a number.
     */
    public String goldRemain;
    /**
     * Holds the currency unit shown with prices; null unless sent.
     */
    private UnitTagBean unit_tag;

    public int getThirdOn() {
        return thirdOn;
    }

    public UnitTagBean getUnit_tag() {
        return unit_tag;
    }

    public static class UnitTagBean {
        private String currencyUnit;

        public String getCurrencyUnit() {
            return currencyUnit;
        }
    }

    /**
     * One item on sale. google_id is the Play product, goods_id the server's; is_sub 1 marks a
     * subscription. novel_id and novel_type name the book or comic being read when it was bought.
     */
    public static class ItemsBean {
        /**
         * goods_id identifies the item to the server and google_id to Play; both stay text.
         */
        public String goods_id;
        public String google_id;
        /**
         * is_sub is an int flag where 1 marks a subscription, while is_limit is a boolean.
         */
        public int is_sub;
        public boolean is_limit;
        public long novel_id;
        public int novel_type;
        public List<PalChannelBean> pal_channel;
        /**
         * Prices and counts are strings shown as given, so parse them before comparing.
         */
        private String price;
        private String fat_price;
        private String gold_num;
        private String unit;
        private String flag;
        private String note;
        private List<BaseTag> tag;
        private String title;
        private String bg_color;
        /**
         * Detail rows share MonthCardBean.DetailBean, so month card items and these read alike.
         */
        private List<MonthCardBean.DetailBean> detail;

        public String getPrice() {
            return price;
        }

        public String getFat_price() {
            return fat_price;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getUnit() {
            return unit;
        }

        public String getFlag() {
            return flag;
        }

        public String getNote() {
            return note;
        }

        public List<BaseTag> getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBg_color() {
            return bg_color;
        }

        public List<MonthCardBean.DetailBean> getDetail() {
            return detail;
        }

        /**
         * A pay channel: pay_type 1 is Google Play, 2 opens gateway in the browser, other types
         * open it inside the app.
         */
        public static class PalChannelBean {
            /**
             * Any value other than 1 or 2 opens gateway inside the app, so a new type falls to
             * that.
             */
            private int pay_type;
            private String gateway;
            private String title;

            public int getPay_type() {
                return pay_type;
            }

            public String getGateway() {
                return gateway;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
