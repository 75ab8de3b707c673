/*
 * Connects the views of one MessageAdapter row to the fields of its ViewHolder, then clears them
 * later. The constructor looks up each id in the source view, checks the view's type and assigns
 * it to the holder. unbind nulls the same fields and may run only once.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs. Null afterwards marks the bindings as cleared.
     */
    private MessageAdapter.ViewHolder target;

    public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class.
        // The quoted field name is used in that error message.
        target.itemMessageNoticeTitle = Utils.findRequiredViewAsType(source, R.id.item_message_notice_title, "field 'itemMessageNoticeTitle'", TextView.class);
        target.itemMessageNoticeTime = Utils.findRequiredViewAsType(source, R.id.item_message_notice_time, "field 'itemMessageNoticeTime'", TextView.class);
        target.itemMessageNoticeContent = Utils.findRequiredViewAsType(source, R.id.item_message_notice_content, "field 'itemMessageNoticeContent'", TextView.class);
        target.item_message_layout = Utils.findRequiredViewAsType(source, R.id.item_message_layout, "field 'item_message_layout'", LinearLayout.class);
        target.item_message_container_layout = Utils.findRequiredViewAsType(source,
                R.id.item_message_container_layout, "field 'item_message_container_layout'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is nulled, so the method can still
        // clear its views after marking itself done. A second call finds null and throws
        // IllegalStateException.
        MessageAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view reference means the holder no longer keeps the row's views reachable
        // through these fields.
        target.itemMessageNoticeTitle = null;
        target.itemMessageNoticeTime = null;
        target.itemMessageNoticeContent = null;
        target.item_message_layout = null;
        target.item_message_container_layout = null;
    }
}
