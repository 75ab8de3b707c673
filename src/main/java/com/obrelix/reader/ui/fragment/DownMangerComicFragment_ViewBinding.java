/*
 * Binds a DownMangerComicFragment's view fields to views found by resource id under a source view,
 * and sends clicks on the choose-all and delete text views to the fragment's onViewClicked. The
 * constructor does every lookup once, and a missing or wrongly typed view makes it throw with the
 * quoted field description in the message. unbind undoes this once: it nulls the fragment's view
 * fields and detaches both click listeners.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class DownMangerComicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterward marks the bindings as cleared.
   */
  private DownMangerComicFragment target;

  /**
   * Kept only so unbind can detach the listener it set on this view.
   */
  private View chooseAllClickView;

  private View deleteClickView;

  public DownMangerComicFragment_ViewBinding(final DownMangerComicFragment target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_down_manager_layout, "field 'layout'", FrameLayout.class);
    target.mFragmentBookshelfNoresult = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentBookshelfNoresult'", LinearLayout.class);
    target.mActivityDownmangerList = Utils.findRequiredViewAsType(source, R.id.mActivityDownmangerList, "field 'mActivityDownmangerList'", ListView.class);
    target.fragment_option_noresult_text = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'fragment_option_noresult_text'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.public_recycleview_buttom, "field 'bottomLayout'", LinearLayout.class);
    // One lookup serves both the chooseAllText field and the click handler, so the same view gets the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_1, "field 'chooseAllText' and method 'onViewClicked'");
    target.chooseAllText = Utils.castView(view, R.id.public_recycleview_buttom_1, "field 'chooseAllText'", TextView.class);
    chooseAllClickView = view;
    // The debouncing listener swallows rapid repeat taps. Both buttons call the same
    // onViewClicked, so the fragment must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This line is a plain View, so no cast is made.
    target.line = Utils.findRequiredView(source, R.id.public_recycleview_buttom_line, "field 'line'");
    // Reuses the local view variable for the delete button, following the same find, cast, store,
    // listen order as the choose-all button.
    view = Utils.findRequiredView(source, R.id.public_recycleview_buttom_2, "field 'deleteText' and method 'onViewClicked'");
    target.deleteText = Utils.castView(view, R.id.public_recycleview_buttom_2, "field 'deleteText'", TextView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DownMangerComicFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mFragmentBookshelfNoresult = null;
    target.mActivityDownmangerList = null;
    target.fragment_option_noresult_text = null;
    target.bottomLayout = null;
    target.chooseAllText = null;
    target.line = null;
    target.deleteText = null;

    // The anonymous listeners capture the final target parameter, so removing them stops these
    // views from keeping the fragment alive.
    chooseAllClickView.setOnClickListener(null);
    chooseAllClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
