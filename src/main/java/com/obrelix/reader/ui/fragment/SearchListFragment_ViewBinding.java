/*
 * Finds SearchListFragment's result list and skeleton list, both SCRecyclerView, under the root
 * view and assigns them to its fields; unbind sets both back to null.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class SearchListFragment_ViewBinding implements Unbinder {
  private SearchListFragment target;

  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_search_list_recyclerview, "field 'recyclerView'", SCRecyclerView.class);
    target.fragment_search_list_recyclerview_skeleton = Utils.findRequiredViewAsType(source, R.id.fragment_search_list_recyclerview_skeleton, "field 'fragment_search_list_recyclerview_skeleton'", SCRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fragment_search_list_recyclerview_skeleton = null;
  }
}
