/*
 * Binds MonthCardInfoActivity's views by id and routes clicks on the avatar and the name to its
 * onclick method. The constructor stores each view into the activity's fields, keeps its own
 * references to the two clickable views and attaches listeners to them. unbind nulls the activity
 * fields, detaches those listeners and can run only once.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.DrawableTextView;
import com.obrelix.reader.ui.view.RoundImageView;
import com.youth.banner.Banner;

public class MonthCardInfoActivity_ViewBinding implements Unbinder {
  private MonthCardInfoActivity target;

  /**
   * This is kept apart from the target's field so unbind can still reach the view after that field
   * is nulled.
   */
  private View activityMonthcardIvHeadView;

  private View activityMonthcardTvNameView;

  @UiThread
  public MonthCardInfoActivity_ViewBinding(MonthCardInfoActivity target) {
    // With no root given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCardInfoActivity_ViewBinding(final MonthCardInfoActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first because it is needed to register the listener, and then it
    // is cast. The message names both the field and the method for a missing-view failure.
    view = Utils.findRequiredView(source, R.id.activity_monthcard_iv_head, "field 'activityMonthcardIvHead' and method 'onclick'");
    target.activityMonthcardIvHead = Utils.castView(view, R.id.activity_monthcard_iv_head, "field 'activityMonthcardIvHead'", RoundImageView.class);
    activityMonthcardIvHeadView = view;
    // DebouncingOnClickListener ignores repeat clicks delivered in quick succession, so a double
    // tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onclick can switch on its id.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_monthcard_tv_name, "field 'activityMonthcardTvName' and method 'onclick'");
    target.activityMonthcardTvName = Utils.castView(view, R.id.activity_monthcard_tv_name, "field 'activityMonthcardTvName'", TextView.class);
    activityMonthcardTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.activityMonthcardTvTotal = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_tv_total, "field 'activityMonthcardTvTotal'", DrawableTextView.class);
    target.activityMonthcardTvTotalTitle = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_tv_total_title, "field 'activityMonthcardTvTotalTitle'", TextView.class);
    target.activityMonthcardConstraintMonthcardUserinfo = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_constraint_monthcard_userinfo, "field 'activityMonthcardConstraintMonthcardUserinfo'", ConstraintLayout.class);
    target.activityMonthcardBanner = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_banner, "field 'activityMonthcardBanner'", Banner.class);
    target.activityMonthcardTvTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_tv_title2, "field 'activityMonthcardTvTitle2'", TextView.class);
    target.activityMonthcardIvIcon = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_iv_icon, "field 'activityMonthcardIvIcon'", ImageView.class);
    target.activitymonthcardInstructions = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_instructions, "field 'activitymonthcardInstructions'", LinearLayout.class);
    target.activityMonthcardLayout = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_layout, "field 'activityMonthcardLayout'", FrameLayout.class);
    target.activityMonthcardLinear = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_linear, "field 'activityMonthcardLinear'", LinearLayout.class);
    target.activityMonthcardLinearLayout = Utils.findRequiredViewAsType(source, R.id.activity_monthcard_linear_layout, "field 'activityMonthcardLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardInfoActivity target = this.target;
    // Clearing the target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMonthcardIvHead = null;
    target.activityMonthcardTvName = null;
    target.activityMonthcardTvTotal = null;
    target.activityMonthcardTvTotalTitle = null;
    target.activityMonthcardConstraintMonthcardUserinfo = null;
    target.activityMonthcardBanner = null;
    target.activityMonthcardTvTitle2 = null;
    target.activityMonthcardIvIcon = null;
    target.activitymonthcardInstructions = null;
    target.activityMonthcardLayout = null;
    target.activityMonthcardLinear = null;
    target.activityMonthcardLinearLayout = null;

    // Removing the listeners drops the references they hold to the activity.
    activityMonthcardIvHeadView.setOnClickListener(null);
    activityMonthcardIvHeadView = null;
    activityMonthcardTvNameView.setOnClickListener(null);
    activityMonthcardTvNameView = null;
  }
}
