package com.obrelix.reader.model;

import java.util.List;

/**
 * The month card page: the cards on sale, the notes below them and the user's card state.
 * thirdOn 1 shows the list of pay channels.
 */
public class MonthCardBean {
    private int thirdOn;
    /**
     * Reuses PayBeen's item type, so a card carries the same pay channels and detail rows as a
     * coin item.
     */
    private List<PayBeen.ItemsBean> items;
    private List<String> about;
    private UserBean user;

    public int getThirdOn() {
        return thirdOn;
    }

    public List<PayBeen.ItemsBean> getItems() {
        return items;
    }

    public List<String> getAbout() {
        return about;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The buyer's card state shown at the top of the page.
     */
    public static class UserBean {
        private String nickname;
        private String avatar;
        private ReceiveBean receive;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public ReceiveBean getReceive() {
            return receive;
        }

        /**
         * What the card has paid out so far.
         */
        public static class ReceiveBean {
            private String desc;
            private String icon;
            /**
             * num is an int count; desc and icon are text that is shown as given.
             */
            private int num;

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * One benefit row of a card.
     */
    public static class DetailBean {
        /**
         * Also used by PayBeen.ItemsBean.getDetail, so card and coin items share these rows.
         */
        private String title;
        private String icon;
        private int gold;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getGold() {
            return gold;
        }
    }
}
