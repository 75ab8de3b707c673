/*
 * Runs the holder's view lookups and its click wiring when ButterKnife.bind is called with a
 * ViewHolderRewardMonthlyComment. Both clickable layouts share one handler and are told apart
 * there by view id. unbind nulls the seven fields and detaches both listeners, and it may run only
 * once.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

/**
 * Binds the reward and comment footer and sends clicks on both layouts to onClick.
 */
public class ViewHolderRewardMonthlyComment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ViewHolderRewardMonthlyComment target;

  /**
   * Kept only so unbind can remove the listeners from these two layouts.
   */
  private View rewardClickView;
  private View commentClickView;

  public ViewHolderRewardMonthlyComment_ViewBinding(final ViewHolderRewardMonthlyComment target,
      View source) {
    this.target = target;

    View view;
    target.firstLine = Utils.findRequiredView(source, R.id.book_bottom_first_line, "field 'firstLine'");
    // Found as a View and then cast to LinearLayout; a different view type makes castView throw
    // with this field's description.
    view = Utils.findRequiredView(source, R.id.book_bottom_reward_layout, "field 'reward' and method 'onClick'");
    target.reward = Utils.castView(view, R.id.book_bottom_reward_layout, "field 'reward'", LinearLayout.class);
    rewardClickView = view;
    // This debounce comes on top of the holder's own 400 ms check, so a click must pass both to
    // reach a TouchListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the reward layout; the handler branches on R.id.book_bottom_comment_layout.
    view = Utils.findRequiredView(source, R.id.book_bottom_comment_layout, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.book_bottom_comment_layout, "field 'comment'", LinearLayout.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four labels need no listeners, so they are bound and typed directly.
    target.rewardTopTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_reward_top_tv, "field 'rewardTopTv'", TextView.class);
    target.rewardBottomTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_reward_bottom_tv, "field 'rewardBottomTv'", TextView.class);
    target.commentTopTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_comment_top_tv, "field 'commentTopTv'", TextView.class);
    target.commentBottomTv = Utils.findRequiredViewAsType(source, R.id.book_bottom_comment_bottom_tv, "field 'commentBottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderRewardMonthlyComment target = this.target;
    // Reading and nulling the field before the checks means a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstLine = null;
    target.reward = null;
    target.comment = null;
    target.rewardTopTv = null;
    target.rewardBottomTv = null;
    target.commentTopTv = null;
    target.commentBottomTv = null;

    // Removing the listeners breaks their references to the holder, which would otherwise stay
    // reachable through the views.
    rewardClickView.setOnClickListener(null);
    rewardClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
