/*
 * Fills the eight fields of a ViewHolderFirstPage from a view tree and clears them on unbind.
 * Lookups are required, so a missing id or a view of the wrong class throws at construction with a
 * message naming the field.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class ViewHolderFirstPage_ViewBinding implements Unbinder {
  private ViewHolderFirstPage target;

  public ViewHolderFirstPage_ViewBinding(ViewHolderFirstPage target, View source) {
    this.target = target;

    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.book_first_author_first_layout, "field 'firstLayout'", LinearLayout.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.book_first_author_second_layout, "field 'secondLayout'", LinearLayout.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.book_first_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.book_first_name, "field 'title'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.book_first_content_tv, "field 'note'", TextView.class);
    // The divider is typed as a plain View, so no class check applies.
    target.line = Utils.findRequiredView(source, R.id.book_first_author_line, "field 'line'");
    target.author = Utils.findRequiredViewAsType(source, R.id.book_first_author_tv, "field 'author'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.book_author_tv, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderFirstPage target = this.target;
    // Dropping target before nulling the fields makes a repeated unbind throw rather than clear
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from referencing the views after it is unbound.
    target.firstLayout = null;
    target.secondLayout = null;
    target.cover = null;
    target.title = null;
    target.note = null;
    target.line = null;
    target.author = null;
    target.name = null;
  }
}
