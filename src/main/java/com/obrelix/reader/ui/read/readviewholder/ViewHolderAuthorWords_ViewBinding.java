/*
 * Fills the fields of a ViewHolderAuthorWords from a view tree by resource id, and clears them
 * again on unbind. Each lookup is required, so a missing or wrongly typed view stops construction
 * with an exception naming the field. Unbind may run only once per binding.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.RoundImageView;

public class ViewHolderAuthorWords_ViewBinding implements Unbinder {
  private ViewHolderAuthorWords target;

  public ViewHolderAuthorWords_ViewBinding(ViewHolderAuthorWords target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.book_author_layout, "field 'linearLayout'", LinearLayout.class);
    // line is kept as a plain View, so it is looked up without a class check.
    target.line = Utils.findRequiredView(source, R.id.book_author_line, "field 'line'");
    target.title = Utils.findRequiredViewAsType(source, R.id.book_author_title, "field 'title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.book_author_name, "field 'name'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.book_author_image, "field 'imageView'", RoundImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.book_author_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderAuthorWords target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.line = null;
    target.title = null;
    target.name = null;
    target.imageView = null;
    target.content = null;
  }
}
