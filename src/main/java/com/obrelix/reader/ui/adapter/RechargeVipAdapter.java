/*
 * Binds VIP plans into cards and keeps one card selected through the base class's oldPosition.
 * Each bind sets the text, the flag badge and a stroked background whose colours depend on whether
 * the card's position equals oldPosition. A tap, when a listener is set, stores the new position,
 * tells the listener, then redraws the whole list so the old card loses its frame.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;

import java.util.List;

/**
 * VIP plans, one card a row (title, note, price, optional flag); the card at oldPosition is framed
 * in the main colour. A tap selects the card, then tells the recharge listener and redraws.
 */
public class RechargeVipAdapter extends BaseRecAdapter<PayBeen.ItemsBean, RechargeVipAdapter.ViewHolder> {

    private final int screenWidth;
    /**
     * Set through setOnRechargeClick; while it is null, taps neither select a card nor report one.
     */
    private onRechargeClick onRechargeClick;

    public RechargeVipAdapter(List<PayBeen.ItemsBean> list, Activity activity, int screenWidth) {
        super(list, activity);
        this.screenWidth = screenWidth;
    }

    public void setOnRechargeClick(onRechargeClick onRechargeClick) {
        this.onRechargeClick = onRechargeClick;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_vip));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean item, int position) {
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.note.setText(item.getNote());
        holder.price.setText(item.getFat_price());
        // A long flag is kept within a third of the card.
        holder.flag.setMaxWidth(screenWidth / 3);
        // An empty or null flag hides the badge. Its text is still set, so a recycled card never
        // keeps an old flag.
        holder.flag.setVisibility(TextUtils.isEmpty(item.getFlag()) ? View.GONE : View.VISIBLE);
        holder.flag.setText(item.getFlag());
        holder.flag.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 8), 0, ImageUtil.dp2px(activity, 8), 0,
                ContextCompat.getColor(activity, R.color.main_color)));
        // Selected cards use main_color for the stroke and main_color_f0e5 for the fill; other
        // cards use gray_e5 and the themed app background.
        boolean selected = position == oldPosition;
        holder.layout.setBackground(MyShape.setMyshapeStroke(activity, 8, 1,
                ContextCompat.getColor(activity, selected ? R.color.main_color : R.color.gray_e5),
                selected ? ContextCompat.getColor(activity, R.color.main_color_f0e5) : ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        holder.layout.setOnClickListener(v -> {
            if (onRechargeClick != null) {
                // oldPosition moves before the listener runs and before the redraw, so the rebind
                // below already frames the tapped card.
                oldPosition = position;
                onRechargeClick.onRecharge(position);
                // A full redraw is used because the card framed before, at a position not known
                // here, must be rebound too.
                notifyDataSetChanged();
            }
        });
    }

    public interface onRechargeClick {
        void onRecharge(int position);
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final View layout;
        final TextView title;
        final TextView note;
        final TextView price;
        final TextView flag;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_recharge_vip_layout);
            title = view.findViewById(R.id.item_recharge_vip_title);
            note = view.findViewById(R.id.item_recharge_vip_note);
            price = view.findViewById(R.id.item_recharge_vip_price);
            flag = view.findViewById(R.id.item_recharge_vip_flag);
        }
    }
}
