/*
 * Binds SetCodeDialog's layout. Three fields are looked up by id, and the sure, finish and cancel
 * views are routed to the dialog's single onClick through debouncing listeners. Only the sure view
 * is both a field and a click target, so it is found once and then cast. unbind nulls the fields,
 * detaches the three listeners and throws if called twice.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class SetCodeDialog_ViewBinding implements Unbinder {
  private SetCodeDialog target;

  private View viewSetCodeSure;

  private View viewSetCodeFinish;

  private View viewSetCodeCancel;

  public SetCodeDialog_ViewBinding(SetCodeDialog target, View source) {
    this.target = target;

    View view;
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_set_code_layout, "field 'dialogLayout'", FrameLayout.class);
    target.mDialogSetTitle = Utils.findRequiredViewAsType(source, R.id.dialog_set_title, "field 'mDialogSetTitle'", TextView.class);
    target.mSetEditCode = Utils.findRequiredViewAsType(source, R.id.set_edit_code, "field 'mSetEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_set_code_sure, "field 'mDialogSetCodeSure' and method 'onClick'");
    // castView reuses the view found just above and throws IllegalStateException if it is not a
    // TextView.
    target.mDialogSetCodeSure = Utils.castView(view, R.id.dialog_set_code_sure, "field 'mDialogSetCodeSure'", TextView.class);
    viewSetCodeSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Finish and cancel are not stored on the dialog, so onClick has to tell all three views apart
    // by id.
    view = Utils.findRequiredView(source, R.id.dialog_set_code_finish, "method 'onClick'");
    viewSetCodeFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_set_code_cancle, "method 'onClick'");
    viewSetCodeCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.mDialogSetTitle = null;
    target.mSetEditCode = null;
    target.mDialogSetCodeSure = null;

    // Removing the listeners drops their reference to the dialog, since each one calls through the
    // captured target.
    viewSetCodeSure.setOnClickListener(null);
    viewSetCodeSure = null;
    viewSetCodeFinish.setOnClickListener(null);
    viewSetCodeFinish = null;
    viewSetCodeCancel.setOnClickListener(null);
    viewSetCodeCancel = null;
  }
}
