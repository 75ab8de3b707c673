package com.obrelix.reader.eventbus;

/**
 * New counts for the reader's author page. type 3 is a chapter's comment count (content), type 1
 * the book's reward (content) and ticket (content_ticket) counts, type 2 the ticket count alone.
 */
public class BookBottomTabRefresh {
    private int type;
    private String content;
    private String content_ticket;
    private long chapterId;

    /**
     * This constructor leaves content_ticket null. The other one leaves chapterId 0, so
     * subscribers read only the fields that match type.
     */
    public BookBottomTabRefresh(int type, String content, long chapterId) {
        this.type = type;
        this.content = content;
        this.chapterId = chapterId;
    }

    public BookBottomTabRefresh(int type, String content, String content_ticket) {
        this.type = type;
        this.content = content;
        this.content_ticket = content_ticket;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContent_ticket() {
        return content_ticket;
    }

    public long getChapterId() {
        return chapterId;
    }
}
