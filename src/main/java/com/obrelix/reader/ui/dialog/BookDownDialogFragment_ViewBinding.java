/*
 * Binds the views of the BookDownDialogFragment layout into its fields and sends clicks on the
 * dialog_book_down_manger view to onBookDownDialog, and unbind undoes both. The constructor runs
 * once with the inflated layout as source, and unbind may run only once after it, since a second
 * call finds target already null and throws.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class BookDownDialogFragment_ViewBinding implements Unbinder {
  private BookDownDialogFragment target;

  /**
   * Kept so unbind can detach the click listener; the other bound views are reached through the
   * target's fields.
   */
  private View bookDownMangerView;

  public BookDownDialogFragment_ViewBinding(final BookDownDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so a layout that drops one of these ids fails at bind time.
    target.bookDownBgLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_bg_layout, "field 'bookDownBgLayout'", LinearLayout.class);
    target.bookDownListLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_list_layout, "field 'bookDownListLayout'", RelativeLayout.class);
    target.bookDownList = Utils.findRequiredViewAsType(source, R.id.dialog_book_down_list, "field 'bookDownList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.dialog_book_down_manger, "method 'onBookDownDialog'");
    bookDownMangerView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a quick double tap calls onBookDownDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookDownDialog(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookDownDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.bookDownBgLayout = null;
    target.bookDownListLayout = null;
    target.bookDownList = null;

    bookDownMangerView.setOnClickListener(null);
    bookDownMangerView = null;
  }
}
