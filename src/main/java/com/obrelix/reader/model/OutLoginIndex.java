/*
 * Holds the deletion page's texts and its list of conditions; every field has a getter, and only
 * the list can also be replaced, through setList.
 */
package com.obrelix.reader.model;

import java.util.List;

/**
 * The account deletion page. status 0 means no deletion is pending; otherwise the give-up texts
 * apply.
 */
public class OutLoginIndex {
    private int status;
    private String title;
    private String notice;
    private String accept_protocol;
    private String accept_title;
    private String give_up_title;
    private String give_up_desc;
    /**
     * Null until set or filled; getList returns this same list object, so changes made to it show
     * in the bean.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public String getAccept_protocol() {
        return accept_protocol;
    }

    public String getAccept_title() {
        return accept_title;
    }

    public String getGive_up_title() {
        return give_up_title;
    }

    public String getGive_up_desc() {
        return give_up_desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces the reference rather than copying; passing null clears the conditions.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One condition of the deletion.
     */
    public static class ListBean {
        /**
         * Each condition is a title with its explanation text.
         */
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
