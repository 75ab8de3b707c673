/*
 * Finds SearchShowContentFragment's tab container, SmartTabLayout, divider line and ViewPager
 * under the root view when constructed, and sets all four fields back to null in unbind.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SearchShowContentFragment_ViewBinding implements Unbinder {
  private SearchShowContentFragment target;

  public SearchShowContentFragment_ViewBinding(SearchShowContentFragment target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_show_content_smartTab_layout, "field 'smartTabLayout'", RelativeLayout.class);
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.fragment_search_show_content_smartTab, "field 'smartTab'", SmartTabLayout.class);
    // The divider is bound as a plain View, so no type check is made.
    target.smartLine = Utils.findRequiredView(source, R.id.fragment_search_show_content_smartTab_line, "field 'smartLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_search_show_content_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchShowContentFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.smartTab = null;
    target.smartLine = null;
    target.viewPager = null;
  }
}
