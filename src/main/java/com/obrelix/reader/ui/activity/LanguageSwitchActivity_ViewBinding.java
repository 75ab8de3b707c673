/*
 * Looks up the language screen's root layout, back image and recycler view under the source view
 * and assigns them to the activity's fields; no listeners are attached. unbind clears those fields
 * once and throws on a second call.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class LanguageSwitchActivity_ViewBinding implements Unbinder {
  private LanguageSwitchActivity target;

  public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSwitchActivity_ViewBinding(LanguageSwitchActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_language_switch_layout, "field 'layout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.publicRecycleview = Utils.findRequiredViewAsType(source, R.id.activity_language_switch_recyclerview, "field 'publicRecycleview'", SCRecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageSwitchActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.backImg = null;
    target.publicRecycleview = null;
  }
}
