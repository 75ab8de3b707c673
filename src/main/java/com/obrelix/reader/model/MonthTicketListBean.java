/*
 * Ticket option with a title, a count, an int enabled value and a boolean isChose flag.
 */
package com.obrelix.reader.model;

public class MonthTicketListBean {

    public String title;
    public int num;
    public int enabled;
    public boolean isChose;
}
