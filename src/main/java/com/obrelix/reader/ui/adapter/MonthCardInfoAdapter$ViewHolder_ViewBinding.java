/*
 * Connects a detail row's layout to the four fields of MonthCardInfoAdapter.ViewHolder: a
 * guideline, an icon, a gold amount and a title. The constructor stores each by resource id, and
 * unbind clears them again.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.DrawableTextView;

public class MonthCardInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthCardInfoAdapter.ViewHolder target;

  /**
   * Every lookup is required. A missing id or a view of another class makes findRequiredViewAsType
   * throw, with the quoted field name in the error.
   */
  public MonthCardInfoAdapter$ViewHolder_ViewBinding(MonthCardInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMonthcardGuideline = Utils.findRequiredViewAsType(source, R.id.item_monthcard_guideline, "field 'itemMonthcardGuideline'", Guideline.class);
    target.itemMonthcardInfoIvNow = Utils.findRequiredViewAsType(source, R.id.item_monthcard_info_iv_now, "field 'itemMonthcardInfoIvNow'", ImageView.class);
    target.itemMonthcardInfoTvNow = Utils.findRequiredViewAsType(source, R.id.item_monthcard_info_tv_now, "field 'itemMonthcardInfoTvNow'", DrawableTextView.class);
    target.itemMonthcardInfoTvNowTitle = Utils.findRequiredViewAsType(source, R.id.item_monthcard_info_tv_now_title, "field 'itemMonthcardInfoTvNowTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so only one unbind succeeds. Any later call throws
    // IllegalStateException instead of nulling the fields again.
    MonthCardInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMonthcardGuideline = null;
    target.itemMonthcardInfoIvNow = null;
    target.itemMonthcardInfoTvNow = null;
    target.itemMonthcardInfoTvNowTitle = null;
  }
}
