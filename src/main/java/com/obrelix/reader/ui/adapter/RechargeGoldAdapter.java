/*
 * Shows recharge packages (PayBeen.ItemsBean) as cards whose width is half the screen width less a
 * margin. The card also shows the package's flag, tag and note. The selection is kept in
 * oldPosition, inherited from BaseRecAdapter. A click stores the clicked position there, calls the
 * registered onRechargeClick, and rebinds every item so that only the selected card gets the
 * highlighted styling. isReadActivity switches between two behaviours. In the reader, selection
 * styling and dark-mode styling are off, and only the red price button reacts to clicks.
 * Elsewhere, the whole card is clickable.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.SystemUtil;

import java.util.List;

public class RechargeGoldAdapter extends BaseRecAdapter<PayBeen.ItemsBean, RechargeGoldAdapter.ViewHolder> {
    /**
     * Set once in the constructor. It decides the margin, the click target and which styling
     * branch onHolder takes.
     */
    private boolean isReadActivity;
    private final int width;
    private onRechargeClick onRechargeClick;
    /**
     * R.dimen.dp_12 resolved to pixels. It is used for the flag-length limit, the shorter divider
     * width and the price padding.
     */
    private final int S_12;
    private final int S_10;
    /**
     * Longest flag length, in characters, that still goes into item_pay_gold_tv2. Flags of this
     * length or longer move to item_pay_gold_tv2_2.
     */
    private int maxCount = 0;

    public RechargeGoldAdapter(boolean isReadActivity, List<PayBeen.ItemsBean> list, Activity activity) {
        super(list, activity);
        this.isReadActivity = isReadActivity;
        int margin = isReadActivity ? 63 : 35;
        // Example: with a 1080 px wide screen and 3 px per dp, the 35 dp margin is 105 px, so
        // width = (1080 - 105) / 2 = 487.
        width = (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, margin)) / 2;
        S_12 = BWNApplication.applicationContext.getMyResources().getDimensionPixelSize(R.dimen.dp_12);
        S_10 = BWNApplication.applicationContext.getMyResources().getDimensionPixelSize(R.dimen.dp_10);
        // Integer division. With width 487 and S_12 = 36, maxCount = 487 / 72 = 6, so a flag of 6
        // or more characters uses the second flag view.
        maxCount = width / (S_12 * 2);
    }


    @Override
    public void onHolder(final ViewHolder holder, PayBeen.ItemsBean itemsBean, int position) {
        // The card width is applied on every bind, so each recycled holder gets this adapter's
        // computed width.
        ViewGroup.LayoutParams linearLayout_pay_params = holder.contentLayout.getLayoutParams();
        linearLayout_pay_params.width = width;
        holder.contentLayout.setLayoutParams(linearLayout_pay_params);

        // These params are read once here. Each styling branch below changes their width and
        // writes them back.
        ViewGroup.LayoutParams lineLayoutParam = holder.line.getLayoutParams();

        holder.itemPayGoldDetailDetail.setMyText(activity, itemsBean.getFat_price());
        holder.itemPayGoldDetailArticle.setText(itemsBean.getGold_num());
        holder.item_pay_gold_detail_article2.setText(itemsBean.getUnit());

        // An empty or null flag hides both flag views. Each branch sets both visibilities, so a
        // recycled holder never shows a flag left over from another item.
        if (!TextUtils.isEmpty(itemsBean.getFlag())) {
            if (itemsBean.getFlag().length() >= maxCount) {
                // The long-flag layout keeps the same side and top padding but uses a smaller
                // bottom padding. With S_10 = 30, the padding is 24, 45, 24, 15 here, against 24,
                // 45, 24, 60 otherwise.
                holder.item_pay_money_linear.setPadding((int) (S_10 * 0.8f), (int) (S_10 * 1.5f),
                        (int) (S_10 * 0.8f), (int) (S_10 * 0.5f));
                holder.item_pay_gold_tv2_2.setText(itemsBean.getFlag());
                holder.item_pay_gold_tv2.setVisibility(View.GONE);
                holder.item_pay_gold_tv2_2.setVisibility(View.VISIBLE);
            } else {
                holder.item_pay_money_linear.setPadding((int) (S_10 * 0.8f), (int) (S_10 * 1.5f),
                        (int) (S_10 * 0.8f), (int) (S_10 * 2f));
                holder.item_pay_gold_tv2.setText(itemsBean.getFlag());
                holder.item_pay_gold_tv2.setVisibility(View.VISIBLE);
                holder.item_pay_gold_tv2_2.setVisibility(View.GONE);
            }

        } else {
            holder.item_pay_money_linear.setPadding((int) (S_10 * 0.8f), (int) (S_10 * 1.5f),
                    (int) (S_10 * 0.8f), (int) (S_10 * 2f));

            holder.item_pay_gold_tv2_2.setVisibility(View.GONE);
            holder.item_pay_gold_tv2.setVisibility(View.GONE);
        }

        // Dark styling applies only outside the reader. The reader always falls through to the
        // else branch, even in dark mode.
        if (SystemUtil.isAppDarkMode(activity) && !isReadActivity) {
            // The selected card gets main_color backgrounds on the card, the divider and both flag
            // views, and black amount text. Unselected cards get white amount text, so the colours
            // swap back when the selection moves.
            if (oldPosition == position) {
                holder.contentLayout.setBackground(MyShape.setMyshapeStroke(activity, 6, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));

                // A selected card's divider spans the full card width. Unselected cards shorten it
                // by S_12, so every branch must set the width for recycled holders.
                lineLayoutParam.width = width;
                holder.line.setLayoutParams(lineLayoutParam);
                holder.line.setBackground(MyShape.setMyShape(activity, 0,
                        ContextCompat.getColor(activity, R.color.main_color)));
                holder.item_pay_gold_tv2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));
                holder.item_pay_gold_tv2_2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));
                holder.itemPayGoldDetailArticle.setTextColor(
                        ContextCompat.getColor(activity, R.color.black));
                holder.item_pay_gold_detail_article2.setTextColor(
                        ContextCompat.getColor(activity, R.color.black));
            } else {
                holder.contentLayout.setBackground(MyShape.setMyshapeStroke(activity, 6, 1,
                        ContextCompat.getColor(activity, R.color.white)));
                // Example: with width 487 and S_12 = 36, the unselected divider is 451 px wide.
                lineLayoutParam.width = width - S_12;
                holder.line.setLayoutParams(lineLayoutParam);
                holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
                holder.itemPayGoldDetailArticle.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.item_pay_gold_tv2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.transparent)));
                holder.item_pay_gold_tv2_2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.transparent)));
                holder.item_pay_gold_detail_article2.setTextColor(
                        ContextCompat.getColor(activity, R.color.white));
            }


        } else {

            // The reader never shows a selected card, because oldPosition is ignored when
            // isReadActivity is true.
            if (oldPosition == position && !isReadActivity) {

                holder.item_pay_gold_tv2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));
                holder.item_pay_gold_tv2_2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));
                holder.contentLayout.setBackground(MyShape.setMyshapeStroke(activity, 6, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.main_color_f0e5)));

                lineLayoutParam.width = width;
                holder.line.setLayoutParams(lineLayoutParam);
                holder.line.setBackground(MyShape.setMyShape(activity, 0,
                        ContextCompat.getColor(activity, R.color.main_color)));
            } else {
                holder.contentLayout.setBackground(MyShape.setMyshapeStroke(activity, 6, 1,
                        ContextCompat.getColor(activity, R.color.black_alpha_20),
                        ContextCompat.getColor(activity, R.color.white)));

                lineLayoutParam.width = width - S_12;
                holder.line.setLayoutParams(lineLayoutParam);
                holder.item_pay_gold_tv2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.transparent)));
                holder.item_pay_gold_tv2_2.setBackground(MyShape.setMyshapeStroke(activity, 30, 1,
                        ContextCompat.getColor(activity, R.color.main_color),
                        ContextCompat.getColor(activity, R.color.transparent)));


                holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));

                // The reader turns the price view into a red button with white text, two thirds of
                // the card width (487 * 2 / 3 = 324), with a third of S_12 above and below.
                if (isReadActivity) {
                    holder.itemPayGoldDetailDetail.setBackground(MyShape.setMyShape(activity, 30,
                            ContextCompat.getColor(activity, R.color.red)));

                    holder.itemPayGoldDetailDetail.setTextColor(Color.WHITE);
                    ViewGroup.LayoutParams payParams = holder.itemPayGoldDetailDetail.getLayoutParams();
                    payParams.width = width * 2 / 3;
                    holder.itemPayGoldDetailDetail.setLayoutParams(payParams);
                    holder.itemPayGoldDetailDetail.setPadding(0, S_12 / 3, 0, S_12 / 3);

                    // Right padding goes only to the first item and is cleared on the others, so a
                    // recycled holder does not carry it into another position.
                    if (position == 0) {
                        holder.item_pay_layout.setPadding(0, 0, ImageUtil.dp2px(activity, 13), 0);
                    } else {
                        holder.item_pay_layout.setPadding(0, 0, 0, 0);
                    }
                }
            }

        }

        // Only the first entry of the tag list is shown. The tag and its rounded main_color
        // background appear only when the list is non-null and non-empty.
        if (itemsBean.getTag() != null && !itemsBean.getTag().isEmpty()) {
            holder.itemPayGoldHeadLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 8), 0,
                    ImageUtil.dp2px(activity, 8), 0,
                    ContextCompat.getColor(activity, R.color.main_color)));
            holder.itemPayGoldHeadLayout.setVisibility(View.VISIBLE);

            holder.itemPayGoldTv.setText(itemsBean.getTag().get(0).getTab());
            // The tag text is capped at two thirds of the card width, the same cap the reader uses
            // for the price button.
            holder.itemPayGoldTv.setMaxWidth(width * 2 / 3);
        } else {
            // INVISIBLE keeps the header's space in the layout, unlike GONE.
            holder.itemPayGoldHeadLayout.setVisibility(View.INVISIBLE);
        }


        // The text is cleared when there is no note, so a recycled holder drops the previous
        // item's note. The colour is set only when a note is shown.
        if (!TextUtils.isEmpty(itemsBean.getNote())) {
            holder.itemPayGoldDetailDate.setText(itemsBean.getNote());
            holder.itemPayGoldDetailDate.setTextColor(
                    ContextCompat.getColor(activity, R.color.main_color));
        } else {
            holder.itemPayGoldDetailDate.setText("");
        }


        // 共用充值逻辑
        holder.itemView.setOnClickListener(v -> {
            // In the reader, card clicks are ignored; the price view's listener below handles
            // recharge there.
            if (!isReadActivity) {
                if (onRechargeClick != null) {
                    // The position is stored before the callback and the full rebind. That way the
                    // rebind draws the new selection, and the listener can rely on oldPosition.
                    // Each listener captures the position from its bind; notifyDataSetChanged
                    // rebinds every item, which refreshes those captured values.
                    oldPosition = position;
                    onRechargeClick.onRecharge(position);
                    notifyDataSetChanged();
                }
            }

        });

        // Same click flow as above, reached only through the price view, so in the reader a tap
        // elsewhere on the card does nothing.
        if (isReadActivity) {
            holder.itemPayGoldDetailDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRechargeClick != null) {
                        oldPosition = position;
                        onRechargeClick.onRecharge(position);
                        notifyDataSetChanged();
                    }

                }
            });
        }

    }


    @Override
    public ViewHolder onCreateHolder() {
        // Each holder inflates item_pay_gold_detail2. Its ids must match the ones bound in the
        // ViewHolder.
        return new ViewHolder(getViewByRes(R.layout.item_pay_gold_detail2));
    }

    /**
     * While no listener is set, clicks change neither the selection nor the list.
     */
    public void setOnRechargeClick(RechargeGoldAdapter.onRechargeClick onRechargeClick) {
        this.onRechargeClick = onRechargeClick;
    }

    /**
     * Its fields are filled by RechargeGoldAdapter$ViewHolder_ViewBinding, presumably from the
     * base holder constructor, and are used directly by onHolder.
     */
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_pay_gold_linear)
        LinearLayout contentLayout;//金币item
        @BindView(R.id.item_pay_gold_detail_article)
        TextView itemPayGoldDetailArticle;  //金币数目
        @BindView(R.id.item_pay_gold_detail_article2)
        TextView item_pay_gold_detail_article2;  //金币后缀
        @BindView(R.id.item_pay_gold_detail_date)
        TextView itemPayGoldDetailDate;
        @BindView(R.id.item_pay_gold_detail_detail)
        SizeAnmotionTextview itemPayGoldDetailDetail; //￥多少
        @BindView(R.id.item_pay_gold_tv)
        TextView itemPayGoldTv;
        @BindView(R.id.item_pay_gold_tv2)
        TextView item_pay_gold_tv2;   //赠送信息
        @BindView(R.id.item_pay_gold_tv2_2)
        TextView item_pay_gold_tv2_2;   //赠送信息
        /**
         * Only the reader touches this layout's padding: it adds 13 dp on the right for position 0
         * and clears the padding for every other position.
         */
        @BindView(R.id.item_pay_layout)
        FrameLayout item_pay_layout;
        @BindView(R.id.item_pay_gold_head_layout)
        LinearLayout itemPayGoldHeadLayout;   //金额标签
        @BindView(R.id.item_pay_money_linear)
        LinearLayout item_pay_money_linear;
        /**
         * Bound but not read or changed anywhere in this adapter.
         */
        @BindView(R.id.item_pay_gold_detail_date_layout)
        View item_pay_gold_detail_date_layout;

        @BindView(R.id.public_list_line_id)
        View line;

        ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Notified after oldPosition is updated and before the list is rebound. The argument is the
     * clicked item's position.
     */
    public interface onRechargeClick {
        void onRecharge(int i);//确定充值
    }


}
