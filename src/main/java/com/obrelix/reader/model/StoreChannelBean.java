/*
 * List of channels, each a static nested record of name, id and content type.
 */
package com.obrelix.reader.model;

import java.util.List;

public class StoreChannelBean {

    public List<ChannelBean> list;

    public static class ChannelBean{
        public String channel_name;
        public int channel_id;
        public int content_type;
    }
}
