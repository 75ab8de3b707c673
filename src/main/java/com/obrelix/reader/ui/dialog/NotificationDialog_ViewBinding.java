/*
 * Connects NotificationDialog's six view fields to the views of an inflated layout and clears them
 * again later. The constructor looks up each id in source, and Utils.findRequiredViewAsType throws
 * if a view is missing or has the wrong type, so the layout must contain all six. unbind sets the
 * same fields back to null and can succeed only once.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.DrawableTextView;

public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
    this.target = target;

    target.dialogTvTitleNotication = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title_notication, "field 'dialogTvTitleNotication'", DrawableTextView.class);
    target.dialogTvContentNotication = Utils.findRequiredViewAsType(source, R.id.dialog_tv_content_notication, "field 'dialogTvContentNotication'", DrawableTextView.class);
    target.dialogTvOkNotication = Utils.findRequiredViewAsType(source, R.id.dialog_tv_ok_notication, "field 'dialogTvOkNotication'", TextView.class);
    target.dialogIvTopNotication = Utils.findRequiredViewAsType(source, R.id.dialog_iv_top_notication, "field 'dialogIvTopNotication'", ImageView.class);
    target.dialogLayoutNotication = Utils.findRequiredViewAsType(source, R.id.dialog_layout_notication, "field 'dialogLayoutNotication'", LinearLayout.class);
    target.dialogIvCloseNotication = Utils.findRequiredViewAsType(source, R.id.dialog_iv_close_notication, "field 'dialogIvCloseNotication'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationDialog target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so afterward this binding holds no reference to the dialog.
    this.target = null;

    // From here on, any dialog method that touches these views, such as onThemeChanged, finds null
    // fields.
    target.dialogTvTitleNotication = null;
    target.dialogTvContentNotication = null;
    target.dialogTvOkNotication = null;
    target.dialogIvTopNotication = null;
    target.dialogLayoutNotication = null;
    target.dialogIvCloseNotication = null;
  }
}
