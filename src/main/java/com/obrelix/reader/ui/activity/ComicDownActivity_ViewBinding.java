/*
 * Binds the views of a ComicDownActivity's layout to that activity's fields and routes clicks on
 * three of them to its getEvent method. The constructor finds each view by resource id under one
 * root view, and Butter Knife's required lookups throw if a view is missing or of the wrong type.
 * The clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every field it set and may run only once per binding.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class ComicDownActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ComicDownActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view7f1001d0;

  private View view7f1001d4;

  private View view7f100229;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this constructor runs.
   */
  public ComicDownActivity_ViewBinding(ComicDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source; the order of lookups does not matter, since each one
   * is independent.
   */
  public ComicDownActivity_ViewBinding(final ComicDownActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_down_layout, "field 'layout'", FrameLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhuangtai_layout, "field 'statusLayout'", RelativeLayout.class);
    target.activity_comicdown_choose_count = Utils.findRequiredViewAsType(source, R.id.activity_comicdown_choose_count, "field 'activity_comicdown_choose_count'", TextView.class);
    target.fragment_comicinfo_mulu_zhuangtai = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhuangtai, "field 'fragment_comicinfo_mulu_zhuangtai'", TextView.class);
    // The description names both the field and the method, so a failure message for this missing
    // view mentions both uses.
    view = Utils.findRequiredView(source, R.id.activity_comicdown_quanxuan, "field 'activity_comicdown_quanxuan' and method 'getEvent'");
    target.activity_comicdown_quanxuan = Utils.castView(view, R.id.activity_comicdown_quanxuan, "field 'activity_comicdown_quanxuan'", TextView.class);
    view7f1001d0 = view;
    // The debouncing listener drops rapid repeat clicks. All three clickable views call the same
    // getEvent, so getEvent must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_comicdown_down, "field 'activity_comicdown_down' and method 'getEvent'");
    target.activity_comicdown_down = Utils.castView(view, R.id.activity_comicdown_down, "field 'activity_comicdown_down'", TextView.class);
    view7f1001d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    // Plain lookups like this one get no listener and are not kept here, because unbind only needs
    // to null the activity's field.
    target.activity_comicdown_gridview = Utils.findRequiredViewAsType(source, R.id.activity_comicdown_gridview, "field 'activity_comicdown_gridview'", GridView.class);
    target.fragment_bookshelf_noresult = Utils.findRequiredViewAsType(source, R.id.fragment_bookshelf_noresult, "field 'fragment_bookshelf_noresult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_layout, "field 'fragment_comicinfo_mulu_layout' and method 'getEvent'");
    target.fragment_comicinfo_mulu_layout = Utils.castView(view, R.id.fragment_comicinfo_mulu_layout, "field 'fragment_comicinfo_mulu_layout'", RelativeLayout.class);
    view7f100229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getEvent(p0);
      }
    });
    target.fragment_comicinfo_mulu_xu = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu, "field 'fragment_comicinfo_mulu_xu'", TextView.class);
    target.fragment_comicinfo_mulu_xu_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu_img, "field 'fragment_comicinfo_mulu_xu_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so a repeated call fails at the null check
    // instead of touching views again.
    ComicDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.statusLayout = null;
    target.activity_comicdown_choose_count = null;
    target.fragment_comicinfo_mulu_zhuangtai = null;
    target.activity_comicdown_quanxuan = null;
    target.activity_comicdown_down = null;
    target.activity_comicdown_gridview = null;
    target.fragment_bookshelf_noresult = null;
    target.fragment_comicinfo_mulu_layout = null;
    target.fragment_comicinfo_mulu_xu = null;
    target.fragment_comicinfo_mulu_xu_img = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it after unbind.
    view7f1001d0.setOnClickListener(null);
    view7f1001d0 = null;
    view7f1001d4.setOnClickListener(null);
    view7f1001d4 = null;
    view7f100229.setOnClickListener(null);
    view7f100229 = null;
  }
}
