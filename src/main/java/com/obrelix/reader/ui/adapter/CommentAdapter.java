/*
 * Binds comments to item_comment rows and routes taps and long presses. onHolder calls the
 * holder's bind for the shared fields, then sets the line limit by type and attaches both
 * listeners. ViewHolder.bind is also used by MyCommentAdapter, so both lists draw comments the
 * same way. Colours are read from ColorsUtil on every bind, so a theme change shows once rows are
 * bound again.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.ui.dialog.ReportDialog;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyGlide;

import java.util.List;

/**
 * Comments of a book or comic: avatar, nickname, text, the comment replied to, time. A tap hands
 * the comment to the listener; a long press opens the report sheet for it. The short form (on the
 * info screens) clips each text to three lines; type 1 (the full comment list) shows it whole.
 */
public class CommentAdapter extends BaseRecAdapter<Comment, CommentAdapter.ViewHolder> {

    /**
     * Is 0 from the short constructor; only 1 lifts the three-line limit.
     */
    private final int type;
    /**
     * Called without a null check on each tap, so a non-null listener must be given.
     */
    private final OnCommentClick onCommentClick;

    public CommentAdapter(Activity activity, List<Comment> list, OnCommentClick onCommentClick) {
        this(activity, list, 0, onCommentClick);
    }

    public CommentAdapter(Activity activity, List<Comment> list, int type, OnCommentClick onCommentClick) {
        super(list, activity);
        this.type = type;
        this.onCommentClick = onCommentClick;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_comment));
    }

    @Override
    public void onHolder(ViewHolder holder, Comment comment, int position) {
        // Every row except the one at NoLinePosition shows its divider line.
        holder.bind(activity, comment, position != NoLinePosition);
        // Set on every bind because holders are reused between rows.
        holder.content.setMaxLines(type == 1 ? Integer.MAX_VALUE : 3);
        holder.itemView.setOnClickListener(v -> onCommentClick.onClick(comment));
        holder.itemView.setOnLongClickListener(v -> {
            // Outside a FragmentActivity the long press does nothing, yet returning true still
            // consumes it, so no tap follows.
            if (activity instanceof FragmentActivity) ReportDialog.showReportDialog((FragmentActivity) activity, comment);
            return true;
        });
    }

    public interface OnCommentClick {
        void onClick(Comment comment);
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView content;
        final TextView reply;
        final TextView time;
        final View line;

        public ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_comment_avatar);
            nickname = view.findViewById(R.id.item_comment_nickname);
            content = view.findViewById(R.id.item_comment_content);
            reply = view.findViewById(R.id.item_comment_reply);
            time = view.findViewById(R.id.item_comment_time);
            line = view.findViewById(R.id.item_comment_line);
        }

        /**
         * Sets every field each time, visibility included, so a reused holder carries nothing over
         * from its last comment.
         */
        void bind(Activity activity, Comment comment, boolean showLine) {
            MyGlide.GlideImageHeadNoSize(activity, comment.avatar, avatar);
            nickname.setText(comment.getNickname());
            content.setText(comment.content);
            content.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            // TextUtils.isEmpty treats null and an empty string alike, so the reply box is hidden
            // in both cases.
            reply.setVisibility(TextUtils.isEmpty(comment.reply_info) ? View.GONE : View.VISIBLE);
            reply.setText(comment.reply_info);
            reply.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
            time.setText(comment.time);
            line.setVisibility(showLine ? View.VISIBLE : View.GONE);
            line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        }
    }
}
