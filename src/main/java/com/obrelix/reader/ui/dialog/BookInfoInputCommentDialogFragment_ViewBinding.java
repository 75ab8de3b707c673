/*
 * Binds the layout and edit text of BookInfoInputCommentDialogFragment into its fields and sends
 * clicks on both the close layout and the post button to onCommentClick, which tells them apart by
 * view id. Both clickable views are kept so unbind can detach their listeners; unbind may run
 * once, and a second call throws because target has been cleared.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class BookInfoInputCommentDialogFragment_ViewBinding implements Unbinder {
  private BookInfoInputCommentDialogFragment target;

  private View closeLayoutView;

  private View postView;

  public BookInfoInputCommentDialogFragment_ViewBinding(
      final BookInfoInputCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_info_input_comment_layout, "field 'linearLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_book_info_input_comment_editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_book_info_input_comment_close_layout, "method 'onCommentClick'");
    closeLayoutView = view;
    // Each view gets its own debouncing listener, and both pass the clicked view to the same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_book_info_input_comment_post, "method 'onCommentClick'");
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookInfoInputCommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old layout's views.
    target.linearLayout = null;
    target.editText = null;

    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
