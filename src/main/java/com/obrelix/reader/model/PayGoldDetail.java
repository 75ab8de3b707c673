package com.obrelix.reader.model;

/**
 * A row of the gold record list, also used for the language list, where ChooseLanguage marks the
 * chosen language.
 */
public class PayGoldDetail {
    public String article;
    public String time;
    public boolean ChooseLanguage;

    /**
     * One row type serves both lists; gold records pass false for ChooseLanguage.
     */
    public PayGoldDetail(String article, String time, boolean ChooseLanguage) {
        this.article = article;
        this.time = time;
        this.ChooseLanguage = ChooseLanguage;
    }
}
