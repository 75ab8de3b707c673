/*
 * Binds the three header views of a ShelfFragment.ViewHolder by looking up each id in the source
 * view and casting it to its type, and unbind sets those fields back to null; the target reference
 * is dropped on the first unbind, so a second unbind throws.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.banner.ConvenientBanner;

public class ShelfFragment$ViewHolder_ViewBinding implements Unbinder {
  private ShelfFragment.ViewHolder target;

  public ShelfFragment$ViewHolder_ViewBinding(ShelfFragment.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, citing the quoted field name, when the id is
    // missing from source, so all three ids must be inside the view given to the ViewHolder.
    target.fragmentBookshelfHead = Utils.findRequiredViewAsType(source, R.id.fragment_Bookshelf_head, "field 'fragmentBookshelfHead'", LinearLayout.class);
    target.fragmentShelfBannerMale = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_banner_male, "field 'fragmentShelfBannerMale'", ConvenientBanner.class);
    target.fragmentShelfBannerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_shelf_banner_layout, "field 'fragmentShelfBannerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShelfFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentBookshelfHead = null;
    target.fragmentShelfBannerMale = null;
    target.fragmentShelfBannerLayout = null;
  }
}
