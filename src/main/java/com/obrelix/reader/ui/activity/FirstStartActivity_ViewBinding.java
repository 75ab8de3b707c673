/*
 * Wires a FirstStartActivity to its views: the constructor looks up each required view under the
 * source view and stores it in the activity's fields. Clicks on the boy image, the girl image, the
 * ok text and the next view all go to the activity's one getEvent handler. The binding keeps its
 * own references to those four clickable views so that unbind can remove their listeners later.
 * unbind may run only once after construction: it nulls the activity's view fields and the
 * listeners, and a second call throws.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class FirstStartActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private FirstStartActivity target;

  /**
   * Held only so unbind can detach the click listener; the same goes for the three view fields
   * below.
   */
  private View viewSexBoy;

  private View viewSexGirl;

  private View viewOk;

  private View viewNext;

  public FirstStartActivity_ViewBinding(FirstStartActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FirstStartActivity_ViewBinding(final FirstStartActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_first_start_layout, "field 'layout'", FrameLayout.class);
    View view;
    // The description string is used only in the exception that findRequiredView throws when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.activity_home_viewpager_sex_boy, "field 'chooseBoyImage' and method 'getEvent'");
    target.chooseBoyImage = Utils.castView(view, R.id.activity_home_viewpager_sex_boy, "field 'chooseBoyImage'", ImageView.class);
    viewSexBoy = view;
    // All four listeners call the same getEvent, so the activity has to branch on the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_viewpager_sex_gril, "field 'chooseGirlImage' and method 'getEvent'");
    target.chooseGirlImage = Utils.castView(view, R.id.activity_home_viewpager_sex_gril, "field 'chooseGirlImage'", ImageView.class);
    viewSexGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_first_viewpager_ok, "field 'commit' and method 'getEvent'");
    target.commit = Utils.castView(view, R.id.activity_first_viewpager_ok, "field 'commit'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // This view gets a listener but no activity field, so only viewNext refers to it.
    view = Utils.findRequiredView(source, R.id.activity_home_viewpager_next, "method 'getEvent'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // Each list is built from one required view, and listFilteringNull drops nulls, so each list
    // holds one element.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_first_sex_title, "field 'textViews'", TextView.class));
    target.linearLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_home_sex_layout, "field 'linearLayouts'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    FirstStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.chooseBoyImage = null;
    target.chooseGirlImage = null;
    target.commit = null;
    target.textViews = null;
    target.linearLayouts = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity.
    viewSexBoy.setOnClickListener(null);
    viewSexBoy = null;
    viewSexGirl.setOnClickListener(null);
    viewSexGirl = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
