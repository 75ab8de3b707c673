/*
 * Connects the purchase panel's views to a ViewHolderPurchase and detaches them again. The
 * constructor looks up every view by id in the given source view, stores most of them in the
 * target's fields, and attaches click listeners to six of them, all forwarding to the target's
 * onAudioInfoClick. unbind is the reverse: it nulls the fields and removes those listeners, and it
 * may run only once per binding.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.BorderTextView;
import com.obrelix.reader.ui.view.DrawableTextView;
import com.youth.banner.Banner;

public class ViewHolderPurchase_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; once it is null, the bindings count as cleared.
   */
  private ViewHolderPurchase target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the
   * activity_read_purchase view has a click view but no field on the target.
   */
  private View singlePurchaseClickView;
  private View volumePurchaseClickView;
  private View otherClickView;
  private View dialogAutopurchaseClickView;
  private View balanceRefreshClickView;
  private View purchaseClickView;

  public ViewHolderPurchase_ViewBinding(final ViewHolderPurchase target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field and a click listener.
    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is missing
    // from source, so a layout without any of these ids fails during binding, not later.
    target.leftLine = Utils.findRequiredView(source, R.id.activity_read_line_left, "field 'leftLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_read_support, "field 'title'", TextView.class);
    target.rightLine = Utils.findRequiredView(source, R.id.activity_read_line_right, "field 'rightLine'");
    // The view is found once as a plain View and then passed to castView, which checks that it is
    // a BorderTextView. The same object ends up as the field, the stored click view and the
    // listener's owner.
    view = Utils.findRequiredView(source, R.id.activity_read_purchase_one, "field 'singlePurchase' and method 'onAudioInfoClick'");
    target.singlePurchase = Utils.castView(view, R.id.activity_read_purchase_one, "field 'singlePurchase'", BorderTextView.class);
    singlePurchaseClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending. Every listener passes the clicked view itself, so the single handler can tell the
    // six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_read_purchase_some, "field 'volumePurchase' and method 'onAudioInfoClick'");
    target.volumePurchase = Utils.castView(view, R.id.activity_read_purchase_some, "field 'volumePurchase'", BorderTextView.class);
    volumePurchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
    target.activityReadPurchaseTitle = Utils.findRequiredViewAsType(source, R.id.activity_read_purchase_title, "field 'activityReadPurchaseTitle'", TextView.class);
    target.activityReadPurchaseBalance = Utils.findRequiredViewAsType(source, R.id.activity_read_purchase_balance, "field 'activityReadPurchaseBalance'", TextView.class);
    target.activityReadPurchaseBalanceNum = Utils.findRequiredViewAsType(source, R.id.activity_read_purchase_balance_num, "field 'activityReadPurchaseBalanceNum'", TextView.class);
    target.goldRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_read_purchase_list, "field 'goldRecyclerView'", RecyclerView.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.activity_read_purchase_other, "field 'activityReadPurchaseOther' and method 'onAudioInfoClick'");
    target.activityReadPurchaseOther = view;
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
    target.activityReadPurchaseCard = Utils.findRequiredViewAsType(source, R.id.activity_read_purchase_card, "field 'activityReadPurchaseCard'", Banner.class);
    view = Utils.findRequiredView(source, R.id.dialog_tv_autopurchase_new_chapter, "field 'dialogTvAutopurchaseNewChapter' and method 'onAudioInfoClick'");
    target.dialogTvAutopurchaseNewChapter = Utils.castView(view, R.id.dialog_tv_autopurchase_new_chapter, "field 'dialogTvAutopurchaseNewChapter'", DrawableTextView.class);
    dialogAutopurchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
    target.activity_read_purchase_nomoney = Utils.findRequiredView(source, R.id.activity_read_purchase_nomoney, "field 'activity_read_purchase_nomoney'");
    target.activity_read_purchase_havemoney = Utils.findRequiredView(source, R.id.activity_read_purchase_havemoney, "field 'activity_read_purchase_havemoney'");
    view = Utils.findRequiredView(source, R.id.activity_read_purchase_balance_refresh, "field 'activity_read_purchase_balance_refresh' and method 'onAudioInfoClick'");
    target.activity_read_purchase_balance_refresh = view;
    balanceRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
    // The panel's root id is bound only for clicks and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.activity_read_purchase, "method 'onAudioInfoClick'");
    purchaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioInfoClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a second
    // unbind call hits the null check and throws.
    ViewHolderPurchase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder holding none of these views once the binding is
    // dropped.
    target.leftLine = null;
    target.title = null;
    target.rightLine = null;
    target.singlePurchase = null;
    target.volumePurchase = null;
    target.activityReadPurchaseTitle = null;
    target.activityReadPurchaseBalance = null;
    target.activityReadPurchaseBalanceNum = null;
    target.goldRecyclerView = null;
    target.activityReadPurchaseOther = null;
    target.activityReadPurchaseCard = null;
    target.dialogTvAutopurchaseNewChapter = null;
    target.activity_read_purchase_nomoney = null;
    target.activity_read_purchase_havemoney = null;
    target.activity_read_purchase_balance_refresh = null;

    // Each anonymous listener keeps a reference to the target, so removing the listeners is what
    // releases the holder from the views.
    singlePurchaseClickView.setOnClickListener(null);
    singlePurchaseClickView = null;
    volumePurchaseClickView.setOnClickListener(null);
    volumePurchaseClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    dialogAutopurchaseClickView.setOnClickListener(null);
    dialogAutopurchaseClickView = null;
    balanceRefreshClickView.setOnClickListener(null);
    balanceRefreshClickView = null;
    purchaseClickView.setOnClickListener(null);
    purchaseClickView = null;
  }
}
