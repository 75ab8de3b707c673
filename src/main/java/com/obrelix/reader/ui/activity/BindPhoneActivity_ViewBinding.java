/*
 * Connects a BindPhoneActivity to its layout: each view is looked up by id under one root view,
 * cast to its field's type and stored on the activity. Four views get click listeners that forward
 * to the activity's onClick. Three divider views are gathered into the activity's line list.
 * unbind clears every field and listener set here and may run only once.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means this binding has already been undone.
   */
  private BindPhoneActivity target;

  private View clearView;

  private View getMessageView;

  private View btnView;

  private View backView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the search root so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_bind_phone_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.mActivityBindPhoneText = Utils.findRequiredViewAsType(source, R.id.activity_bind_phone_text, "field 'mActivityBindPhoneText'", EditText.class);
    // The view is fetched once and then cast, because it serves both as a field and as a click
    // source; it is also kept in clearView for unbind.
    view = Utils.findRequiredView(source, R.id.activity_bind_phone_clear, "field 'mActivityBindPhoneClear' and method 'onClick'");
    target.mActivityBindPhoneClear = Utils.castView(view, R.id.activity_bind_phone_clear, "field 'mActivityBindPhoneClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityBindPhoneMessage = Utils.findRequiredViewAsType(source, R.id.activity_bind_phone_message, "field 'mActivityBindPhoneMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_bind_phone_get_message_btn, "field 'mActivityBindPhoneGetMessageBtn' and method 'onClick'");
    target.mActivityBindPhoneGetMessageBtn = Utils.castView(view, R.id.activity_bind_phone_get_message_btn, "field 'mActivityBindPhoneGetMessageBtn'", TextView.class);
    getMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_bind_phone_btn, "field 'mActivityBindPhoneBtn' and method 'onClick'");
    target.mActivityBindPhoneBtn = Utils.castView(view, R.id.activity_bind_phone_btn, "field 'mActivityBindPhoneBtn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view only gets a listener and has no activity field.
    view = Utils.findRequiredView(source, R.id.public_sns_topbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The argument order sets the list order that onThemeChanged relies on with line.get(0),
    // get(1) and get(2); each lookup is required, so none of the three should be null.
    target.line = Utils.listFilteringNull(
      Utils.findRequiredView(source, R.id.activity_bind_phone_line, "field 'line'"), 
      Utils.findRequiredView(source, R.id.activity_bind_phone_send_message_line, "field 'line'"), 
      Utils.findRequiredView(source, R.id.activity_bind_phone_message_line, "field 'line'"));
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call stops here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.mActivityBindPhoneText = null;
    target.mActivityBindPhoneClear = null;
    target.mActivityBindPhoneMessage = null;
    target.mActivityBindPhoneGetMessageBtn = null;
    target.mActivityBindPhoneBtn = null;
    target.line = null;

    // Each stored click view has its listener removed so it no longer calls onClick on the unbound
    // activity.
    clearView.setOnClickListener(null);
    clearView = null;
    getMessageView.setOnClickListener(null);
    getMessageView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
