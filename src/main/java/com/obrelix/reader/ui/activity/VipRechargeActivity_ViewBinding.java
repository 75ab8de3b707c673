/*
 * Looks up VipRechargeActivity's single-view and list fields by id under a source view and assigns
 * them. It also routes clicks on the exclusive tile to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the source. The element order of each list fixes the
 * indices the activity reads with get(n). unbind nulls every field and removes the click listener,
 * and it can run only once.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class VipRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared.
     */
    private VipRechargeActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View view7f090190;

    public VipRechargeActivity_ViewBinding(VipRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipRechargeActivity_ViewBinding(final VipRechargeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or has another type, naming the field
        // in the message. The layout must therefore contain every id here.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_scrollview, "field 'scrollView'", NestedScrollView.class);
        target.rechargeChannelLayout = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_channel_layout, "field 'rechargeChannelLayout'", ConstraintLayout.class);
        target.rechargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_recyclerView, "field 'rechargeRecyclerView'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.activity_vip_recharge_line_v03, "field 'line'");
        target.infoLayout = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_info_layout, "field 'infoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_vip_recharge_exclusive_layout, "field 'activity_vip_recharge_exclusive_layout' and method 'onClick'");
        target.activity_vip_recharge_exclusive_layout = view;
        view7f090190 = view;
        // Clicks pass through a DebouncingOnClickListener before reaching onClick, which also
        // applies its own 400ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The element order here defines the indices the activity uses, e.g. layouts.get(1) is the
        // head layout. Reordering these ids shifts every get(n) in the activity.
        target.layouts = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_layout, "field 'layouts'", ConstraintLayout.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_layout, "field 'layouts'", ConstraintLayout.class));
        target.imageViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_img, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_img, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_user_img, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_user_vip_mark, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_exclusive_bg, "field 'imageViews'", ImageView.class));
        target.textViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_user_name, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_head_user_desc, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_method_title, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_info_title, "field 'textViews'", TextView.class));
        target.exclusiveTvs = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_exclusive_title, "field 'exclusiveTvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_exclusive_desc, "field 'exclusiveTvs'", TextView.class));
    }

    @Override
    public void unbind() {
        VipRechargeActivity target = this.target;
        // A second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.rechargeChannelLayout = null;
        target.rechargeRecyclerView = null;
        target.line = null;
        target.infoLayout = null;
        target.activity_vip_recharge_exclusive_layout = null;
        target.layouts = null;
        target.imageViews = null;
        target.textViews = null;
        target.exclusiveTvs = null;

        // Detaches the listener so the view no longer refers to the activity through this binding.
        view7f090190.setOnClickListener(null);
        view7f090190 = null;
    }
}
