package com.obrelix.reader.eventbus;

/**
 * A welfare code was redeemed; tips is the message to show.
 */
public class WelfareCodeRefresh {
    /**
     * No constructor sets it, so senders assign it after creating the event.
     */
    public String tips;
}
