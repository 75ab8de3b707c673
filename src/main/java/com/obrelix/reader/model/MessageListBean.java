/*
 * Holds one notice's title, body text and date, all as strings.
 */
package com.obrelix.reader.model;

/**
 * One notice.
 */
public class MessageListBean {
    public String title;
    public String content;
    public String date;
}
