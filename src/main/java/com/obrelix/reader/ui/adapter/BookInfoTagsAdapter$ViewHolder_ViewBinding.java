/*
 * Attaches the tag row's text view and its surrounding layout to the tags view holder. It fails at
 * once if either id is missing or the view has another type, and unbind clears both fields.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class BookInfoTagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookInfoTagsAdapter.ViewHolder target;

  public BookInfoTagsAdapter$ViewHolder_ViewBinding(BookInfoTagsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTvTagBookInfo = Utils.findRequiredViewAsType(source, R.id.item_tv_tag_book_info, "field 'itemTvTagBookInfo'", TextView.class);
    target.itemConstraintBookInfoTags = Utils.findRequiredViewAsType(source, R.id.item_constraint_book_info_tags, "field 'itemConstraintBookInfoTags'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookInfoTagsAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvTagBookInfo = null;
    target.itemConstraintBookInfoTags = null;
  }
}
