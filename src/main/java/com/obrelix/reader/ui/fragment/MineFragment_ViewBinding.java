/*
 * Finds four views in a MineFragment's layout by resource id and stores them in its fields. Three
 * are cast to their declared types, while dialog_iv_close_new_activity is kept as a plain View. No
 * listeners are set here. unbind nulls the four fields and may run once; a second call finds
 * target null and throws.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.RoundImageView;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_layout, "field 'layout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.fragmentMineActivity = Utils.findRequiredViewAsType(source, R.id.fragment_mine_activity, "field 'fragmentMineActivity'", RoundImageView.class);
    // Plain findRequiredView skips the cast, so a view of any class with this id is accepted.
    target.dialog_iv_close_new_activity = Utils.findRequiredView(source, R.id.dialog_iv_close_new_activity, "field 'dialog_iv_close_new_activity'");
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layout = null;
    target.recyclerView = null;
    target.fragmentMineActivity = null;
    target.dialog_iv_close_new_activity = null;
  }
}
