/*
 * Connects each view field of a RechargeGoldAdapter.ViewHolder to its view in an item layout, and
 * later releases those fields. The constructor looks up every id in the given source view and
 * writes the result into the holder's package-private fields. unbind() sets every one of those
 * fields back to null. It can run only once per binding object, because the binding drops its
 * target reference before it clears the fields.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;

public class RechargeGoldAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). A null value here means the bindings were already
     * cleared.
     */
    private RechargeGoldAdapter.ViewHolder target;

    /**
     * Each lookup uses ButterKnife's required-view helpers, so a missing id makes the constructor
     * throw with the quoted field name in the message. The typed variant also checks the view
     * class.
     */
    public RechargeGoldAdapter$ViewHolder_ViewBinding(RechargeGoldAdapter.ViewHolder target, View source) {
        this.target = target;

        target.item_pay_layout = Utils.findRequiredViewAsType(source, R.id.item_pay_layout, "field 'item_pay_layout'", FrameLayout.class);
        // The field name and the layout id differ: contentLayout is bound to item_pay_gold_linear.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_linear, "field 'contentLayout'", LinearLayout.class);
        target.itemPayGoldDetailArticle = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_detail_article, "field 'itemPayGoldDetailArticle'", TextView.class);
        target.item_pay_gold_detail_article2 = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_detail_article2, "field 'item_pay_gold_detail_article2'", TextView.class);
        target.itemPayGoldDetailDate = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_detail_date, "field 'itemPayGoldDetailDate'", TextView.class);
        target.itemPayGoldDetailDetail = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_detail_detail, "field 'itemPayGoldDetailDetail'", SizeAnmotionTextview.class);
        target.itemPayGoldTv = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_tv, "field 'itemPayGoldTv'", TextView.class);
        target.item_pay_gold_tv2 = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_tv2, "field 'item_pay_gold_tv2'", TextView.class);
        target.item_pay_gold_tv2_2 = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_tv2_2, "field 'item_pay_gold_tv2_2'", TextView.class);
        target.itemPayGoldHeadLayout = Utils.findRequiredViewAsType(source, R.id.item_pay_gold_head_layout, "field 'itemPayGoldHeadLayout'", LinearLayout.class);
        target.item_pay_money_linear = Utils.findRequiredViewAsType(source, R.id.item_pay_money_linear, "field 'item_pay_money_linear'", LinearLayout.class);
        // These two fields are declared as plain View, so no type check or cast is needed.
        target.item_pay_gold_detail_date_layout = Utils.findRequiredView(source, R.id.item_pay_gold_detail_date_layout, "field 'item_pay_gold_detail_date_layout'");
        target.line = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'line'");
    }

    @Override
    public void unbind() {
        RechargeGoldAdapter.ViewHolder target = this.target;
        // A second unbind() call fails here instead of silently clearing an already-released
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a repeated call hits the guard
        // above.
        this.target = null;

        target.item_pay_layout = null;
        target.contentLayout = null;
        target.itemPayGoldDetailArticle = null;
        target.item_pay_gold_detail_article2 = null;
        target.itemPayGoldDetailDate = null;
        target.itemPayGoldDetailDetail = null;
        target.itemPayGoldTv = null;
        target.item_pay_gold_tv2 = null;
        target.item_pay_gold_tv2_2 = null;
        target.itemPayGoldHeadLayout = null;
        target.item_pay_money_linear = null;
        target.item_pay_gold_detail_date_layout = null;
        target.line = null;
    }
}
