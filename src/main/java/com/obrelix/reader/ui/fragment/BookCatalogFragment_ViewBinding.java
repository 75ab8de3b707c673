/*
 * Binds four views from a fragment's layout onto fields of a BookCatalogFragment and later clears
 * them. The constructor looks up each view by id under the given root view. unbind nulls the same
 * fields and rejects a second call.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class BookCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  private BookCatalogFragment target;

  public BookCatalogFragment_ViewBinding(BookCatalogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_book_catalog_layout, "field 'layout'", ConstraintLayout.class);
    target.scRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_book_catalog_recyclerview, "field 'scRecyclerView'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    BookCatalogFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder no longer holds the fragment.
    this.target = null;

    target.layout = null;
    target.scRecyclerView = null;
    target.noResultLayout = null;
    target.noResultText = null;
  }
}
