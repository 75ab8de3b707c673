package com.obrelix.reader.model;

import java.util.List;

/**
 * Start-up settings from the server: version check, switches, ad and protocol settings, and the
 * splash page.
 */
public class AppUpdate {

    /**
     * Left null unless the reply sets it, so check it before calling getStatus.
     */
    public VersionUpdateBean version_update;
    public SystemSettingBean system_setting;
    public String online_service;
    public WelfareBean welfare;
    public SwitchInfoBean switch_info;
    public AdStatusSettingBean ad_status_setting;
    /**
     * The splash page to open, the same type as the store's banner entries.
     */
    public PublicIntent start_page;
    /**
     * Readable only through getProtocol_list and null until set from the reply.
     */
    private ProtocolBean protocol_list;

    public ProtocolBean getProtocol_list() {
        return protocol_list;
    }

    /**
     * status 0 means no update; 1 offers an optional one, other values a forced one.
     */
    public static class VersionUpdateBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * check_status 1 marks a version under review; site_type lists the product types offered.
     */
    public static class SystemSettingBean {
        private int check_status;
        public int email_login_switch;
        public String currencyUnit;
        public String subUnit;
        public int novel_reward_switch;
        /**
         * Product type codes offered; null when the reply sends none.
         */
        private List<Integer> site_type;

        public int getCheck_status() {
            return check_status;
        }

        public List<Integer> getSite_type() {
            return site_type;
        }
    }

    public static class WelfareBean {
        public int read_circle_time;
    }

    /**
     * Each switch is on when it is 1.
     */
    public static class SwitchInfoBean {
        public int vip_switch;
        public int recharge_switch;
        public int unit_switch;
    }

    /**
     * Each ad position is shown when its value is 1; book_read_gap is the page gap between ads.
     */
    public static class AdStatusSettingBean {
        private int chapter_read_bottom;
        private int chapter_read_end;
        /**
         * Unlike the other fields here this is a count, not a 1 or 0 switch; for example, 5 puts
         * an ad after every five pages.
         */
        private int book_read_gap;
        private int comic_read_end;

        public int getChapter_read_bottom() {
            return chapter_read_bottom;
        }

        public int getChapter_read_end() {
            return chapter_read_end;
        }

        public int getBook_read_gap() {
            return book_read_gap;
        }

        public int getComic_read_end() {
            return comic_read_end;
        }
    }

    /**
     * Addresses of the notification, privacy, account deletion, user and VIP service texts.
     */
    public static class ProtocolBean {
        private String notify;
        private String privacy;
        private String logoff;
        private String user;
        private String vip_service;

        public String getNotify() {
            return notify;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getLogoff() {
            return logoff;
        }

        public String getUser() {
            return user;
        }

        public String getVip_service() {
            return vip_service;
        }
    }
}
