/*
 * Binds a TagsView.ViewHolder: the constructor finds the tag TextView and its RelativeLayout in
 * the item view by id and stores them on the holder, and unbind clears them again.
 */
package com.obrelix.reader.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class TagsView$ViewHolder_ViewBinding implements Unbinder {
  private TagsView.ViewHolder target;

  public TagsView$ViewHolder_ViewBinding(TagsView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the item
    // layout must contain both views.
    target.itemTvTagBookInfo = Utils.findRequiredViewAsType(source, R.id.item_tv_tag_book_info, "field 'itemTvTagBookInfo'", TextView.class);
    target.itemConstraintBookInfoTags = Utils.findRequiredViewAsType(source, R.id.item_constraint_book_info_tags, "field 'itemConstraintBookInfoTags'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TagsView.ViewHolder target = this.target;
    // target is set to null on the first call, so a second unbind ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvTagBookInfo = null;
    target.itemConstraintBookInfoTags = null;
  }
}
