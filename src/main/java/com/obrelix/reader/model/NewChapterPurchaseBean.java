/*
 * Three strings behind getters; no setter or constructor sets them, so each stays null unless
 * filled reflectively.
 */
package com.obrelix.reader.model;

/**
 * The discount computed for buying num chapters.
 */
public class NewChapterPurchaseBean {
    private String num;
    private String label;
    private String total_price;

    public String getNum() {
        return num;
    }

    public String getLabel() {
        return label;
    }

    public String getTotal_price() {
        return total_price;
    }
}
