/*
 * Binds views from a fragment's layout into that fragment's fields and sends clicks on the
 * no-result button to the fragment's onClick, then reverses all of it on unbind. The constructor
 * finds each view by id inside the source view and fails if any is missing. It also keeps the
 * clickable view so unbind can remove its listener. Call unbind at most once; a second call
 * throws.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
  private ReadHistoryFragment target;

  /**
   * Held apart from the target field so the listener can still be removed after that field is
   * nulled.
   */
  private View goLoginClick;

  public ReadHistoryFragment_ViewBinding(final ReadHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
    target.mFragmentReadhistoryPop = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentReadhistoryPop'", LinearLayout.class);
    target.mFragmentHistoryText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'mFragmentHistoryText'", TextView.class);
    // Fetched untyped first so one reference serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'mFragmentHistoryGoLogin' and method 'onClick'");
    target.mFragmentHistoryGoLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'mFragmentHistoryGoLogin'", TextView.class);
    goLoginClick = view;
    // Collapses rapid repeated clicks into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReadHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call hit the exception above.
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
    target.mFragmentReadhistoryPop = null;
    target.mFragmentHistoryText = null;
    target.mFragmentHistoryGoLogin = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    goLoginClick.setOnClickListener(null);
    goLoginClick = null;
  }
}
