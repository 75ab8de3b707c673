/*
 * Only nests SearchBoxBean, whose single title string has a getter.
 */
package com.obrelix.reader.model;

/**
 * Search filter tags.
 */
public class OptionTagItem {

    public static class SearchBoxBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
