package com.obrelix.reader.model;

import java.util.List;

/**
 * A page of notices.
 */
public class MessageBean extends PublicPage {
    /**
     * The notices on this page; null unless the response sets it.
     */
    public List<MessageListBean> list;
}
