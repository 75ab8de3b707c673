/*
 * Lists the user's comments with CommentAdapter's ViewHolder and bind, so the rows look the same;
 * no long press and no line limit are set here.
 */
package com.obrelix.reader.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.model.Comment;

import java.util.List;

/**
 * The user's own comments, drawn like CommentAdapter's rows; a tap goes to the comment listener,
 * which may be unset.
 */
public class MyCommentAdapter extends BaseRecAdapter<Comment, CommentAdapter.ViewHolder> {

    /**
     * Checked at tap time, so it may be set after the adapter is built; while it is null, taps do
     * nothing.
     */
    private onCommentListener onCommentListener;

    public MyCommentAdapter(FragmentActivity activity, List<Comment> list) {
        super(list, activity);
    }

    public void setOnCommentListener(onCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateHolder() {
        return new CommentAdapter.ViewHolder(getViewByRes(R.layout.item_comment));
    }

    @Override
    public void onHolder(CommentAdapter.ViewHolder holder, Comment comment, int position) {
        // Uses the same divider rule as CommentAdapter, hiding the divider only at NoLinePosition.
        holder.bind(activity, comment, position != NoLinePosition);
        holder.itemView.setOnClickListener(v -> {
            if (onCommentListener != null) onCommentListener.onCommentItemClickListener(comment);
        });
    }

    public interface onCommentListener {
        void onCommentItemClickListener(Comment comment);
    }
}
