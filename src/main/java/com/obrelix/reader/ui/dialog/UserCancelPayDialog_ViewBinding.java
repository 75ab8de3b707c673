/*
 * Butter Knife binder for UserCancelPayDialog. It stores each bound view in the dialog's fields
 * and gives the close, submit and more views a DebouncingOnClickListener that forwards to
 * authorityClick. It keeps its own references to those three views so unbind can detach their
 * listeners after clearing the dialog's fields. A missing or wrongly typed id throws during
 * construction, so the layout must contain every id used here.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class UserCancelPayDialog_ViewBinding implements Unbinder {
  private UserCancelPayDialog target;

  /**
   * The three clickable views are kept here because unbind nulls the dialog's fields before it
   * removes the listeners.
   */
  private View cancelView;

  private View submitView;

  private View moreView;

  public UserCancelPayDialog_ViewBinding(final UserCancelPayDialog target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: it is found, cast into the field,
    // saved, and then given its listener.
    View view;
    target.dialogUserCancelPayTitle = Utils.findRequiredViewAsType(source, R.id.dialog_user_cancel_pay_title, "field 'dialogUserCancelPayTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_user_cancel_pay_cancel, "field 'dialogUserCancelPayCancel' and method 'authorityClick'");
    target.dialogUserCancelPayCancel = Utils.castView(view, R.id.dialog_user_cancel_pay_cancel, "field 'dialogUserCancelPayCancel'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a quick repeat tap, so a double tap does not call
    // authorityClick, and send its report, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorityClick(v);
      }
    });
    target.dialogUserCancelPayDes = Utils.findRequiredViewAsType(source, R.id.dialog_user_cancel_pay_des, "field 'dialogUserCancelPayDes'", TextView.class);
    target.dialogUserCancelPayOptions = Utils.findRequiredViewAsType(source, R.id.dialog_user_cancel_pay_options, "field 'dialogUserCancelPayOptions'", ListView.class);
    view = Utils.findRequiredView(source, R.id.dialog_user_cancel_pay_submit, "field 'dialogUserCancelPaySubmit' and method 'authorityClick'");
    target.dialogUserCancelPaySubmit = Utils.castView(view, R.id.dialog_user_cancel_pay_submit, "field 'dialogUserCancelPaySubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorityClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_user_cancel_pay_more, "field 'dialogUserCancelPayMore' and method 'authorityClick'");
    target.dialogUserCancelPayMore = Utils.castView(view, R.id.dialog_user_cancel_pay_more, "field 'dialogUserCancelPayMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorityClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserCancelPayDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogUserCancelPayTitle = null;
    target.dialogUserCancelPayCancel = null;
    target.dialogUserCancelPayDes = null;
    target.dialogUserCancelPayOptions = null;
    target.dialogUserCancelPaySubmit = null;
    target.dialogUserCancelPayMore = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so these views
    // no longer keep it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
