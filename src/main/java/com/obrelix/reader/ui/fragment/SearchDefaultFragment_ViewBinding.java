/*
 * Links SearchDefaultFragment's six view fields to views found by id under a root view when
 * constructed, and sets them back to null in unbind, following Butter Knife's Unbinder contract.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.AdaptionGridViewNoMargin;

public class SearchDefaultFragment_ViewBinding implements Unbinder {
  private SearchDefaultFragment target;

  /**
   * Each lookup is required; Butter Knife throws if the id is missing, naming the quoted field in
   * the message.
   */
  public SearchDefaultFragment_ViewBinding(SearchDefaultFragment target, View source) {
    this.target = target;

    target.gridViewNoMargin = Utils.findRequiredViewAsType(source, R.id.fragment_search_hot_word_grid, "field 'gridViewNoMargin'", AdaptionGridViewNoMargin.class);
    target.recommendHeadLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_recommend_head_layout, "field 'recommendHeadLayout'", LinearLayout.class);
    target.recommendHeadImg = Utils.findRequiredViewAsType(source, R.id.fragment_search_recommend_head_img, "field 'recommendHeadImg'", ImageView.class);
    target.recommendHeadName = Utils.findRequiredViewAsType(source, R.id.fragment_search_recommend_head_name, "field 'recommendHeadName'", TextView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_search_recommend_recyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
    // The no-data view is bound as a plain View, so no type check is made.
    target.fragment_search_noData = Utils.findRequiredView(source, R.id.fragment_search_noData, "field 'fragment_search_noData'");
  }

  @Override
  public void unbind() {
    SearchDefaultFragment target = this.target;
    // unbind works once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewNoMargin = null;
    target.recommendHeadLayout = null;
    target.recommendHeadImg = null;
    target.recommendHeadName = null;
    target.recommendRecyclerView = null;
    target.fragment_search_noData = null;
  }
}
