package com.obrelix.reader.model;

import java.util.List;

/**
 * The VIP page: the plans on sale, the notes below them and the user's VIP state. thirdOn 1
 * shows the list of pay channels.
 */
public class VipPayBeen {
    private int thirdOn;
    /**
     * Named list here but items in PayBeen and MonthCardBean, though the type is the same.
     */
    private List<PayBeen.ItemsBean> list;
    private List<String> about;
    private UserBean user;

    public int getThirdOn() {
        return thirdOn;
    }

    public List<PayBeen.ItemsBean> getList() {
        return list;
    }

    public List<String> getAbout() {
        return about;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * baoyue_status 0 means not a VIP.
     */
    public static class UserBean {
        private String nickname;
        public String avatar;
        /**
         * Only 0 means not a VIP; expiry_date and vip_desc are shown as received.
         */
        private int baoyue_status;
        private String vip_desc;
        private String expiry_date;
        /**
         * The vip_library fields are public and have no getters.
         */
        public String vip_library;
        public String vip_library_desc;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBaoyue_status() {
            return baoyue_status;
        }

        public String getVip_desc() {
            return vip_desc;
        }

        public String getExpiry_date() {
            return expiry_date;
        }
    }
}
