/*
 * Binds MyCommentFragment's five view fields by resource id. It wires the no-result try button,
 * bound as goLogin, to fragment.onClick through a debounced listener. That button is also kept in
 * goLoginClick so unbind can remove its listener after the fragment fields are nulled. unbind
 * works once; a second call throws.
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

public class MyCommentFragment_ViewBinding implements Unbinder {
  private MyCommentFragment target;

  /**
   * Kept apart from fragment.goLogin because unbind nulls that field before it reaches the
   * listener removal.
   */
  private View goLoginClick;

  public MyCommentFragment_ViewBinding(final MyCommentFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
    fragment.fragment_option_noresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'fragment_option_noresult'", LinearLayout.class);
    fragment.noResult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'goLogin' and method 'onClick'");
    fragment.goLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'goLogin'", TextView.class);
    goLoginClick = view;
    // This anonymous listener captures the fragment, which is why unbind must remove it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCommentFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind find null and throw.
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
    target.fragment_option_noresult = null;
    target.noResult = null;
    target.goLogin = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbind.
    goLoginClick.setOnClickListener(null);
    goLoginClick = null;
  }
}
