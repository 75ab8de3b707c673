/*
 * Holds the sheet's title, tip, more text and button label plus its reason options, each read
 * through a getter with no setters.
 */
package com.obrelix.reader.model;

import java.util.List;

/**
 * The sheet that asks why a payment was cancelled.
 */
public class UserCancelPayModel {
    private String title;
    private String tip;
    private String more;
    private String button;
    private List<OptionsBean> options;

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getMore() {
        return more;
    }

    public String getButton() {
        return button;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * One reason choice: reason_type is an int code paired with the reason text shown for it.
     */
    public static class OptionsBean {
        private int reason_type;
        private String reason;

        public int getReason_type() {
            return reason_type;
        }

        public String getReason() {
            return reason;
        }
    }
}
