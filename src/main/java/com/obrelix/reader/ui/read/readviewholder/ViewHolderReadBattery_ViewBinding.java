/*
 * Fills a ViewHolderReadBattery from a source view and clears it again. It binds the battery view
 * and gathers the three status labels into one list.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.BatteryView;

public class ViewHolderReadBattery_ViewBinding implements Unbinder {
  private ViewHolderReadBattery target;

  public ViewHolderReadBattery_ViewBinding(ViewHolderReadBattery target, View source) {
    this.target = target;

    target.batteryView = Utils.findRequiredViewAsType(source, R.id.book_battery, "field 'batteryView'", BatteryView.class);
    // findRequiredViewAsType throws instead of returning null, so the filtered list always holds
    // all three labels in the order time, name, schedule.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_battery_time, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book_battery_name, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book_battery_schedule, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    ViewHolderReadBattery target = this.target;
    // Clearing the target first means a repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryView = null;
    target.textViews = null;
  }
}
