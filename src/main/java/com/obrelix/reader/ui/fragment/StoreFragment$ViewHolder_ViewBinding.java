/*
 * Fills the banner and no-data views of StoreFragment.ViewHolder from the header layout, and
 * clears them again on unbind. Each lookup also checks the view's class and fails when the id is
 * missing or has another type.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.banner.ConvenientBanner;

public class StoreFragment$ViewHolder_ViewBinding implements Unbinder {
  private StoreFragment.ViewHolder target;

  public StoreFragment$ViewHolder_ViewBinding(StoreFragment.ViewHolder target, View source) {
    this.target = target;

    // ViewHolder's constructor reads this banner right after binding, so it must be set before
    // that code runs.
    target.mStoreBannerMale = Utils.findRequiredViewAsType(source, R.id.store_banner_male, "field 'mStoreBannerMale'", ConvenientBanner.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoreFragment.ViewHolder target = this.target;
    // Clearing target makes unbind a one-time call, and any repeat throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreBannerMale = null;
    target.noDataLayout = null;
  }
}
