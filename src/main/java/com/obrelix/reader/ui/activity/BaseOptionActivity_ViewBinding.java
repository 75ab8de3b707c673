/*
 * Connects a BaseOptionActivity to the views of its layout and forwards clicks on three top-bar
 * views to the activity's getEvent method. The constructor looks up each view by resource id under
 * one root view, casts it to the field's type and stores it on the activity. The three clickable
 * views are also kept in private fields so that unbind can remove their listeners. unbind then
 * clears every field it set, and it may run only once per binding.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BaseOptionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a null value means the bindings
   * are already gone.
   */
  private BaseOptionActivity target;

  private View rightOtherView;

  private View backView;

  private View selectionBackView;

  public BaseOptionActivity_ViewBinding(BaseOptionActivity target) {
    // Defaults the search root to the window's decor view, so lookups cover the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BaseOptionActivity_ViewBinding(final BaseOptionActivity target, View source) {
    this.target = target;

    View view;
    target.public_sns_topbar_title = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_title, "field 'public_sns_topbar_title'", TextView.class);
    // This view is both an activity field and a click source, so it is fetched once, stored on the
    // target and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.public_sns_topbar_right_other, "field 'public_sns_topbar_right_other' and method 'getEvent'");
    target.public_sns_topbar_right_other = view;
    rightOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_baseoption_viewpage, "field 'viewPager'", ViewPager.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.public_sns_topbar_right_tv = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_tv, "field 'public_sns_topbar_right_tv'", TextView.class);
    target.public_sns_topbar_right_img = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_img, "field 'public_sns_topbar_right_img'", ImageView.class);
    target.selectionLayout = Utils.findRequiredViewAsType(source, R.id.base_option_selection_layout, "field 'selectionLayout'", RelativeLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.public_selection_XTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.selectionBackImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_selection_back_img, "field 'selectionBackImg'", ImageView.class);
    // The back view gets no activity field; this reference exists only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.public_sns_topbar_back, "method 'getEvent'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_sns_topbar_selection_back, "method 'getEvent'");
    selectionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseOptionActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_sns_topbar_title = null;
    target.public_sns_topbar_right_other = null;
    target.viewPager = null;
    target.backImg = null;
    target.public_sns_topbar_right_tv = null;
    target.public_sns_topbar_right_img = null;
    target.selectionLayout = null;
    target.smartTabLayout = null;
    target.selectionBackImg = null;

    // Listeners are detached from the stored views after the activity fields are cleared, so the
    // views stop calling getEvent on an unbound activity.
    rightOtherView.setOnClickListener(null);
    rightOtherView = null;
    backView.setOnClickListener(null);
    backView = null;
    selectionBackView.setOnClickListener(null);
    selectionBackView = null;
  }
}
