package com.obrelix.reader.model;

import java.util.List;

/**
 * The report sheet: the reasons to pick from and the shield choices.
 */
public class ReportListBean {
    private List<OptionsBean> options;
    /**
     * The shield choices; each one's type goes with the report.
     */
    private List<ButtonsBean> shield_option;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public List<ButtonsBean> getShield_option() {
        return shield_option;
    }

    public static class OptionsBean {
        /**
         * Integer rather than int, so a missing reason_type reads as null, and unboxing it then
         * throws.
         */
        private Integer reason_type;
        private String title;

        public Integer getReason_type() {
            return reason_type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A shield choice; type is sent with the report.
     */
    public static class ButtonsBean {
        private String title;
        private int type;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
