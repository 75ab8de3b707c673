/*
 * Checks that tapping a VIP plan row moves the selection and calls the listener, but only once a
 * listener is set. A holder bound to position 1 is clicked before and after setOnRechargeClick,
 * and the adapter's oldPosition field is read each time.
 */
package com.obrelix.reader.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrelix.reader.model.PayBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeVipAdapterTest {

    @Test
    public void tapSelectsThePlanAndTellsTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Two empty plans are enough; 1080 is passed as the adapter's third argument.
        RechargeVipAdapter adapter = new RechargeVipAdapter(Arrays.asList(new PayBeen.ItemsBean(), new PayBeen.ItemsBean()), activity, 1080);
        List<Integer> taps = new ArrayList<>();
        RechargeVipAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        // With no listener set, the click leaves the selection at 0.
        holder.layout.performClick();
        assertEquals(0, adapter.oldPosition);

        adapter.setOnRechargeClick(taps::add);
        holder.layout.performClick();
        assertEquals(1, adapter.oldPosition);
        // The listener is called exactly once, with the tapped position 1.
        assertEquals(Arrays.asList(1), taps);
    }
}
