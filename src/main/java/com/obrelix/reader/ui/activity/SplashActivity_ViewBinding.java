/*
 * Binds the splash activity's views. The constructor finds three required views under the root
 * view, assigns them to the activity's public fields, and routes clicks on two of them to
 * SplashActivity.onClick through debouncing listeners. unbind then clears those fields and
 * listeners, and it can be called only once.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View splashImClickView;
  private View skipClickView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.adSplashLayout = Utils.findRequiredViewAsType(source, R.id.activity_splash_layout, "field 'adSplashLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_splash_im, "field 'activity_splash_im' and method 'onClick'");
    target.activity_splash_im = Utils.castView(view, R.id.activity_splash_im, "field 'activity_splash_im'", ImageView.class);
    splashImClickView = view;
    // A debouncing listener drops clicks that come in right after one another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_viewpager_sex_next, "field 'activity_home_viewpager_sex_next' and method 'onClick'");
    target.activity_home_viewpager_sex_next = Utils.castView(view, R.id.activity_home_viewpager_sex_next, "field 'activity_home_viewpager_sex_next'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adSplashLayout = null;
    target.activity_splash_im = null;
    target.activity_home_viewpager_sex_next = null;

    // Removing the listeners drops the views' hold on the activity through the anonymous click
    // handlers.
    splashImClickView.setOnClickListener(null);
    splashImClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
