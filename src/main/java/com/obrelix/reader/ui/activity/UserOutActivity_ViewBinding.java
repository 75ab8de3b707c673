/*
 * Binds thirteen views of UserOutActivity by id and wires four of them (the agreement text, the
 * apply button, the recall button and the toggle area) to onViewClicked through
 * DebouncingOnClickListener. Those four views are also kept in fields of their own so unbind can
 * remove their listeners after clearing the activity's fields. Lookups throw when a required view
 * is missing or has the wrong type, and the quoted field and method names go into that error
 * message.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;

public class UserOutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private UserOutActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the three fields below.
   */
  private View viewUseroutText;

  private View viewUseroutApply;

  private View viewUseroutApplyOut;

  private View viewUseroutImgLayout;

  public UserOutActivity_ViewBinding(UserOutActivity target) {
    // Uses the window's decor view as the search root for all the ids.
    this(target, target.getWindow().getDecorView());
  }

  public UserOutActivity_ViewBinding(final UserOutActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_user_out_layout, "field 'layout'", FrameLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.activityUseroutLayout = Utils.findRequiredViewAsType(source, R.id.activity_userout_layout, "field 'activityUseroutLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_user_out_title, "field 'title'", TextView.class);
    target.activity_userout_notice = Utils.findRequiredViewAsType(source, R.id.activity_userout_notice, "field 'activity_userout_notice'", TextView.class);
    target.item_list_taskcenter_out_list = Utils.findRequiredViewAsType(source, R.id.item_list_taskcenter_out_list, "field 'item_list_taskcenter_out_list'", ListView.class);
    target.activityUseroutImg = Utils.findRequiredViewAsType(source, R.id.activity_userout_img, "field 'activityUseroutImg'", ImageView.class);
    target.activity_userout_icon = Utils.findRequiredViewAsType(source, R.id.activity_userout_icon, "field 'activity_userout_icon'", ImageView.class);
    // Reused for each view that also gets a click listener: the view is found with
    // findRequiredView, cast for the field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.activity_userout_text, "field 'activity_userout_text' and method 'onViewClicked'");
    target.activity_userout_text = Utils.castView(view, R.id.activity_userout_text, "field 'activity_userout_text'", SizeAnmotionTextview.class);
    viewUseroutText = view;
    // Butterknife's debouncing listener drops further clicks until the current one has been
    // dispatched, then calls doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets onViewClicked switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_apply, "field 'activityUseroutApply' and method 'onViewClicked'");
    target.activityUseroutApply = Utils.castView(view, R.id.activity_userout_apply, "field 'activityUseroutApply'", TextView.class);
    viewUseroutApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_userout_apply_out, "field 'activity_userout_apply_out' and method 'onViewClicked'");
    target.activity_userout_apply_out = Utils.castView(view, R.id.activity_userout_apply_out, "field 'activity_userout_apply_out'", TextView.class);
    viewUseroutApplyOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.activity_userout_lay = Utils.findRequiredView(source, R.id.activity_userout_lay, "field 'activity_userout_lay'");
    view = Utils.findRequiredView(source, R.id.activity_userout_img_layout, "field 'activity_userout_img_layout' and method 'onViewClicked'");
    // Assigned without a cast because the field is declared as a plain View.
    target.activity_userout_img_layout = view;
    viewUseroutImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserOutActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.activityUseroutLayout = null;
    target.title = null;
    target.activity_userout_notice = null;
    target.item_list_taskcenter_out_list = null;
    target.activityUseroutImg = null;
    target.activity_userout_icon = null;
    target.activity_userout_text = null;
    target.activityUseroutApply = null;
    target.activity_userout_apply_out = null;
    target.activity_userout_lay = null;
    target.activity_userout_img_layout = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // final target parameter.
    viewUseroutText.setOnClickListener(null);
    viewUseroutText = null;
    viewUseroutApply.setOnClickListener(null);
    viewUseroutApply = null;
    viewUseroutApplyOut.setOnClickListener(null);
    viewUseroutApplyOut = null;
    viewUseroutImgLayout.setOnClickListener(null);
    viewUseroutImgLayout = null;
  }
}
