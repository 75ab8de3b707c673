/*
 * Shows message notices as list rows built on BaseRecAdapter. onCreateHolder inflates
 * item_message_notice into a ViewHolder whose annotated fields match those that
 * MessageAdapter$ViewHolder_ViewBinding assigns. onHolder writes each MessageListBean's title,
 * date and content into those views. It then styles the row from the activity's current
 * white-or-black colors and gives the container a shadowed background.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.MessageListBean;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class MessageAdapter extends BaseRecAdapter<MessageListBean, MessageAdapter.ViewHolder> {

    public MessageAdapter(List<MessageListBean> beans, Activity activity) {
        super(beans, activity);
    }

    @Override
    public void onHolder(MessageAdapter.ViewHolder holder, MessageListBean messageListBean, int position) {
        holder.itemMessageNoticeContent.setText(messageListBean.content);
        holder.itemMessageNoticeTime.setText(messageListBean.date);
        holder.itemMessageNoticeTitle.setText(messageListBean.title);
        // The color is read again on every bind rather than once in onCreateHolder, so each row
        // bound gets whatever ColorsUtil returns for the activity at that moment.
        holder.itemMessageNoticeTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Sets the container background through ShadowDrawable with the app background color, an 8
        // dp corner radius converted to pixels, the gray_9_alpha_20 shadow color, a shadow radius
        // of 8 passed as given without dp2px, and zero x and y offsets.
        ShadowDrawable.setShadowDrawable(holder.item_message_container_layout, ColorsUtil.getAppBgWhiteOrBlackColor(activity),ImageUtil.dp2px(activity, 8.0F),
                ContextCompat.getColor(activity, R.color.gray_9_alpha_20), 8, 0, 0);
    }

    @Override
    public MessageAdapter.ViewHolder onCreateHolder() {
        // Each call inflates a new item_message_notice view through the base adapter's
        // getViewByRes.
        return new ViewHolder(getViewByRes(R.layout.item_message_notice));
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. The binding class
     * writes its package-private fields directly.
     */
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_message_notice_title)
        TextView itemMessageNoticeTitle;
        @BindView(R.id.item_message_notice_time)
        TextView itemMessageNoticeTime;
        @BindView(R.id.item_message_notice_content)
        TextView itemMessageNoticeContent;
        @BindView(R.id.item_message_layout)
        LinearLayout item_message_layout;
        @BindView(R.id.item_message_container_layout)
        RelativeLayout item_message_container_layout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
