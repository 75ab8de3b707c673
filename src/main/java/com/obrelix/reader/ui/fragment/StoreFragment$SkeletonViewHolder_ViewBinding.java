/*
 * Fills the skeleton placeholder views of StoreFragment.SkeletonViewHolder from an inflated
 * layout, and later releases them. The constructor looks up the banner and nine cover views by id.
 * It fails if any id is missing, and it gathers the covers into one list with null entries
 * filtered out. unbind clears the holder's fields and the stored holder, so it can run only once
 * after construction.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class StoreFragment$SkeletonViewHolder_ViewBinding implements Unbinder {
  private StoreFragment.SkeletonViewHolder target;

  public StoreFragment$SkeletonViewHolder_ViewBinding(StoreFragment.SkeletonViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted field name is used in that
    // error message.
    target.skeletonBanner = Utils.findRequiredView(source, R.id.skeleton_search_banner, "field 'skeletonBanner'");
    // The nine covers are listed in a fixed order, matching the @BindViews id list in
    // SkeletonViewHolder.
    target.viewByIds = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.skeleton_search_cover1, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover2, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover3, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover11, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover22, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover33, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover111, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover222, "field 'viewByIds'"), 
        Utils.findRequiredView(source, R.id.skeleton_search_cover333, "field 'viewByIds'"));
  }

  @Override
  public void unbind() {
    StoreFragment.SkeletonViewHolder target = this.target;
    // target is cleared after this check, so a second unbind always throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skeletonBanner = null;
    target.viewByIds = null;
  }
}
