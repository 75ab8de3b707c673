/*
 * Plain holder of title, content and rule strings.
 */
package com.obrelix.reader.model;

public class TitleContent {

    public String title;
    public String content;
    public String rule;
}
