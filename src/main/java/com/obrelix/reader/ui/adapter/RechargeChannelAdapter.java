/*
 * Binds a list of pay channels as rows of title and check mark, showing the mark on the row whose
 * position equals the base class's oldPosition. A tap only hands its position to the
 * onRechargeClick listener. The adapter itself never moves oldPosition or redraws, so the mark
 * moves only once oldPosition is changed and the rows are rebound.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.ui.utils.ColorsUtil;

import java.util.List;

/**
 * The pay channels of the chosen item, the one at oldPosition checked. A tap goes to the recharge
 * listener, which moves oldPosition and redraws the list.
 */
public class RechargeChannelAdapter extends BaseRecAdapter<PayBeen.ItemsBean.PalChannelBean, RechargeChannelAdapter.ViewHolder> {

    /**
     * Null until setOnRechargeClick is called; taps before that do nothing.
     */
    private onRechargeClick onRechargeClick;

    public RechargeChannelAdapter(List<PayBeen.ItemsBean.PalChannelBean> list, Activity activity) {
        super(list, activity);
    }

    public void setOnRechargeClick(onRechargeClick onRechargeClick) {
        this.onRechargeClick = onRechargeClick;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_channel));
    }

    @Override
    public void onHolder(ViewHolder holder, PayBeen.ItemsBean.PalChannelBean item, int position) {
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Each bind sets one of the two images, since a recycled holder may still show the mark of
        // an earlier row.
        holder.check.setImageResource(position == oldPosition ? R.mipmap.cancel_pay_yes : R.mipmap.cancel_pay_no);
        // position is the one bound here, kept by the lambda until the row is bound again.
        holder.itemView.setOnClickListener(v -> {
            if (onRechargeClick != null) onRechargeClick.onRecharge(position);
        });
    }

    public interface onRechargeClick {
        void onRecharge(int position);
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final TextView title;
        final ImageView check;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_recharge_channel_title);
            check = view.findViewById(R.id.item_recharge_channel_check);
        }
    }
}
