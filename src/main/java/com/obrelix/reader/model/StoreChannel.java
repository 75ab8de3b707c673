/*
 * Serializable store channel that carries the channel and class identifiers, the content type and
 * a selection flag.
 */
package com.obrelix.reader.model;

import java.io.Serializable;

public class StoreChannel implements Serializable {
    public int channel_id;
    public String channel_name;
    public int content_type;
    public boolean isSelect;
    public int class_id;
    public String class_name;
    public String type;

    /**
     * Sets only the name, selection and content type; channel_id and class_id stay 0, and
     * class_name and type stay null.
     */
    public StoreChannel(boolean isSelect, String channel_name, int content_type) {
        this.channel_name = channel_name;
        this.isSelect = isSelect;
        this.content_type = content_type;
    }
}
