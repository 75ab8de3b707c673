/*
 * Connects RechargeActivity's view fields to views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view has to be set first. Each lookup uses findRequiredView or
 * findRequiredViewAsType, which throw if a view is missing or has the wrong type. unbind nulls
 * every field and works once; a second call throws IllegalStateException.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.obrelix.reader.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between binding and unbind; unbind uses it to detect a repeat call.
     */
    private RechargeActivity target;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // The decor view spans the whole window, so every id in the activity's layout can be found
        // under it.
        this(target,target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(RechargeActivity rechargeActivity,View source) {
        this.target = rechargeActivity;

        rechargeActivity.layout = Utils.findRequiredViewAsType(source, R.id.activity_recharge_layout, "field 'layout'", FrameLayout.class);
        rechargeActivity.goldRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recharge_gold_recyclerView, "field 'goldRecyclerView'", RecyclerView.class);
        rechargeActivity.activity_recharge_instructions = Utils.findRequiredViewAsType(source, R.id.activity_recharge_instructions, "field 'activity_recharge_instructions'", LinearLayout.class);
        rechargeActivity.methodTv = Utils.findRequiredViewAsType(source, R.id.activity_vip_recharge_method_title, "field 'methodTv'", TextView.class);
        rechargeActivity.tips = Utils.findRequiredViewAsType(source, R.id.activity_recharge_instructions_tips, "field 'tips'", TextView.class);
        rechargeActivity.activityPayTv = Utils.findRequiredViewAsType(source, R.id.activity_pay_tv, "field 'activityPayTv'", TextView.class);
        rechargeActivity.payRechargeTv = Utils.findRequiredViewAsType(source, R.id.pay_recharge_tv, "field 'payRechargeTv'", TextView.class);
        rechargeActivity.activityRechargeBottonLayout = Utils.findRequiredViewAsType(source, R.id.activity_recharge_botton_layout, "field 'activityRechargeBottonLayout'", ShadowLayout.class);
        rechargeActivity.activityRechargeLinear = Utils.findRequiredViewAsType(source, R.id.activity_recharge_linear, "field 'activityRechargeLinear'", LinearLayout.class);
        rechargeActivity.activityRechargeRoot = Utils.findRequiredViewAsType(source, R.id.activity_recharge_root, "field 'activityRechargeRoot'", LinearLayout.class);
        // listFilteringNull keeps the id order, so line.get(0) is view_10 and line.get(1) is
        // view_10_1.
        rechargeActivity.line = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.view_10, "field 'line'"),
                Utils.findRequiredView(source, R.id.view_10_1, "field 'line'"));
        // Index 0 is the balance text and index 1 the currency label, the order RechargeActivity
        // relies on.
        rechargeActivity.rechargeTexts = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.fragment_recharge_gold, "field 'rechargeTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_recharge_gold_name, "field 'rechargeTexts'", TextView.class));

    }

    @Override
    public void unbind() {
        
        RechargeActivity rechargeActivity = target;
        if (rechargeActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the next unbind fails the check above.
        target = null;
        rechargeActivity.layout = null;
        rechargeActivity.goldRecyclerView = null;
        rechargeActivity.activity_recharge_instructions = null;
        rechargeActivity.methodTv = null;
        rechargeActivity.tips = null;
        rechargeActivity.activityPayTv = null;
        rechargeActivity.payRechargeTv = null;
        rechargeActivity.activityRechargeBottonLayout = null;
        rechargeActivity.activityRechargeLinear = null;
        rechargeActivity.activityRechargeRoot = null;
        rechargeActivity.line = null;
        rechargeActivity.rechargeTexts = null;
    }
}
