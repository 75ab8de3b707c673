/*
 * Binds the tip text and retry button of a ViewHolderTryAgainLord and wires the button's clicks to
 * the holder. unbind reverses this and throws if it is called again.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

/**
 * Binds the retry prompt's tip and button and routes button clicks to onClick.
 */
public class ViewHolderTryAgainLord_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ViewHolderTryAgainLord target;

  private View btnClickView;

  public ViewHolderTryAgainLord_ViewBinding(final ViewHolderTryAgainLord target, View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.book_read_try_tips, "field 'tips'", TextView.class);
    // The button is looked up once, cast to TextView for the field, and kept as the click view for
    // later removal.
    view = Utils.findRequiredView(source, R.id.book_read_again_try, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.book_read_again_try, "field 'btn'", TextView.class);
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderTryAgainLord target = this.target;
    // The null check makes unbind single-use for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.btn = null;

    // Detaching the listener drops its reference to the holder so the view no longer keeps it
    // alive.
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
