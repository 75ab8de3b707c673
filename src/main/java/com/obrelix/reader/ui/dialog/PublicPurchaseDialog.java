package com.obrelix.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * The bottom sheet for buying several chapters (layout dialog_purchase). Nothing in the app opens
 * it any more: chapter buying goes through BookPurchaseDialog, which still reports a purchase
 * through BuySuccess. The dark area above the sheet (head back) closes it; taps on the sheet stay
 * on it.
 */
public class PublicPurchaseDialog extends Dialog {

    @BindView(R.id.dialog_purchase_some_remain)
    TextView dialog_purchase_some_remain;
    @BindView(R.id.dialog_purchase_some_auto_buy)
    SwitchButton dialog_purchase_some_auto_buy;
    @BindView(R.id.dialog_purchase_some_total_price)
    TextView dialog_purchase_some_total_price;
    @BindView(R.id.dialog_purchase_some_original_price)
    TextView dialog_purchase_some_original_price;
    @BindView(R.id.dialog_purchase_some_buy)
    TextView dialog_purchase_some_buy;
    @BindView(R.id.dialog_purchase_some_tite)
    TextView dialog_purchase_some_tite;
    @BindView(R.id.dialog_purchase_auto)
    RelativeLayout purchaseAutoLayout;
    @BindView(R.id.dialog_purchase_HorizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.dialog_purchase_some_select_rgs)
    RadioGroup radioGroup;
    @BindView(R.id.dialog_discount_tv)
    TextView dialog_discount_tv;
    @BindView(R.id.dialog_purchase_some_original_price_layout)
    View dialog_purchase_some_original_price_layout;
    @BindViews({R.id.dialog_purchase_line2, R.id.dialog_purchase_line3})
    List<View> lines;

    public PublicPurchaseDialog(Activity activity) {
        // BottomDialog is the same style the bottom menu sheet uses.
        super(activity, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase);
        // The sheet sits at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        // The window fills the whole screen, so the dark head area above the sheet belongs to the
        // dialog and can take the tap that closes it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must come after setContentView, since the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    public void onHeadClick(View view) {
        // Only the head area closes the dialog; any other view routed here does nothing.
        if (view.getId() == R.id.dialog_purchase_head_back) dismiss();
    }

    /**
     * Told which chapters were bought (ids) and how many were asked for (num).
     */
    public interface BuySuccess {
        void buySuccess(long[] ids, int num);
    }
}
