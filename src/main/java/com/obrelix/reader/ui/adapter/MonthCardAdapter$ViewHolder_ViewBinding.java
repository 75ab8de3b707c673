/*
 * Connects a month card item's layout to the fields of MonthCardAdapter.ViewHolder. The
 * constructor looks up four views by resource id and stores each in its holder field. unbind
 * clears those fields again.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;

public class MonthCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthCardAdapter.ViewHolder target;

  /**
   * Each lookup is required. If the item layout lacks one of these ids, or the view has a
   * different class, findRequiredViewAsType throws, and the quoted field name appears in the
   * error.
   */
  public MonthCardAdapter$ViewHolder_ViewBinding(MonthCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemMonthcardTvTitle = Utils.findRequiredViewAsType(source, R.id.item_monthcard_tv_title, "field 'itemMonthcardTvTitle'", TextView.class);
    target.itemMonthcardTvBuy = Utils.findRequiredViewAsType(source, R.id.item_monthcard_tv_buy, "field 'itemMonthcardTvBuy'", SizeAnmotionTextview.class);
    target.itemMonthcardLayout = Utils.findRequiredViewAsType(source, R.id.item_monthcard_layout, "field 'itemMonthcardLayout'", ConstraintLayout.class);
    target.itemMonthcardRecycler = Utils.findRequiredViewAsType(source, R.id.item_monthcard_recycler, "field 'itemMonthcardRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // This binding can be undone only once. The target reference is dropped before the fields are
    // nulled, so a second call fails with IllegalStateException. After that, the holder no longer
    // holds the views.
    MonthCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMonthcardTvTitle = null;
    target.itemMonthcardTvBuy = null;
    target.itemMonthcardLayout = null;
    target.itemMonthcardRecycler = null;
  }
}
