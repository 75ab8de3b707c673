/*
 * Connects a RewardFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type, stores it on the fragment, and routes clicks on the reward
 * button to onClick. unbind clears all of it and may run only once.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.MarqueeTextView;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewDialogMonthTicketBtn;

  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentRewardMqTV = Utils.findRequiredViewAsType(source, R.id.fragment_reward_mqTV, "field 'fragmentRewardMqTV'", MarqueeTextView.class);
    target.fragmentRewardIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_reward_Indicator, "field 'fragmentRewardIndicator'", LinearLayout.class);
    target.fragmentRewardViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_reward_viewpager, "field 'fragmentRewardViewpager'", ViewPager.class);
    target.dialog_month_yue_money = Utils.findRequiredViewAsType(source, R.id.dialog_month_yue_money, "field 'dialog_month_yue_money'", TextView.class);
    target.fragment_reward_mqlayout = Utils.findRequiredViewAsType(source, R.id.fragment_reward_mqlayout, "field 'fragment_reward_mqlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_month_ticket_btn, "field 'dialog_month_ticket_btn' and method 'onClick'");
    target.dialog_month_ticket_btn = Utils.castView(view, R.id.dialog_month_ticket_btn, "field 'dialog_month_ticket_btn'", TextView.class);
    viewDialogMonthTicketBtn = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onClick, which
    // also applies its own 400 ms gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fragment_reward = Utils.findRequiredView(source, R.id.fragment_reward, "field 'fragment_reward'");
    target.fragment_reward_layout = Utils.findRequiredView(source, R.id.fragment_reward_layout, "field 'fragment_reward_layout'");
  }

  @Override
  public void unbind() {
    RewardFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRewardMqTV = null;
    target.fragmentRewardIndicator = null;
    target.fragmentRewardViewpager = null;
    target.dialog_month_yue_money = null;
    target.fragment_reward_mqlayout = null;
    target.dialog_month_ticket_btn = null;
    target.fragment_reward = null;
    target.fragment_reward_layout = null;

    // Detaching the listener drops the button's reference back to the fragment.
    viewDialogMonthTicketBtn.setOnClickListener(null);
    viewDialogMonthTicketBtn = null;
  }
}
