/*
 * Holds the reading page's battery indicator and its three status text views, which ButterKnife
 * fills from itemView when the holder is constructed.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.BatteryView;

import java.util.List;

public class ViewHolderReadBattery {
    @BindView(R.id.book_battery)
    public BatteryView batteryView;
    /**
     * The list follows the order of the ids: time, then name, then schedule.
     */
    @BindViews({R.id.book_battery_time,R.id.book_battery_name,R.id.book_battery_schedule})
    public List<TextView> textViews;
    public ViewHolderReadBattery(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
