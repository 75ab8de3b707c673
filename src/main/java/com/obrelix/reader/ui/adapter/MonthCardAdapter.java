/*
 * Shows payment items as cards in a banner. For each PayBeen.ItemsBean, onBindView sizes and
 * colours the card from the item's bg_color. It also fills a nested list of detail rows through
 * MonthCardInfoAdapter and wires the buy view to the listener given to the constructor. The
 * isReadActivity flag, fixed at construction, selects one of two layouts for every card: a
 * narrower card with a fixed-height detail list, or a near-full-width card whose list wraps its
 * content and whose title and buy view get extra spacing.
 */
package com.obrelix.reader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MonthCardAdapter extends BannerAdapter<PayBeen.ItemsBean, MonthCardAdapter.ViewHolder> {
    private final FragmentActivity context;// 上下文对象
    private final int screenWidth;// 屏幕宽度
    private boolean isReadActivity;
    private SCOnItemClickListener<PayBeen.ItemsBean> scOnItemClickListener;
    public int oldPosition;

    public MonthCardAdapter(boolean isReadActivity, FragmentActivity activity, List<PayBeen.ItemsBean> itemList, SCOnItemClickListener<PayBeen.ItemsBean> scOnItemClickListener) {
        super(itemList);
        this.context = activity;
        this.isReadActivity = isReadActivity;
        // The width is read once here, so every card is sized from the screen width at
        // construction time.
        this.screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        this.scOnItemClickListener = scOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_monthcard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder viewHolder, PayBeen.ItemsBean itemsBean, int position, int size) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.itemMonthcardLayout.getLayoutParams();
        // Outside the reader, a card takes 65% of the width, rounded; a 1080 px screen gives
        // round(702.0) = 702. In the reader, it takes the full width minus dp2px(context, 30).
        layoutParams.width = !isReadActivity? (int) Math.round(screenWidth * .65) : screenWidth-ImageUtil.dp2px(context, 30);
        viewHolder.itemMonthcardLayout.setLayoutParams(layoutParams);
        // The card body uses the item colour with alpha set to 25 of 255, which is about 10%
        // opacity. The title strip and buy view below use the same colour fully opaque.
        viewHolder.itemMonthcardLayout.setBackground(MyShape.setMyShape(context, 12, ColorUtils.setAlphaComponent(ColorsUtil.parseColor(itemsBean.getBg_color()), 25)));
        viewHolder.itemMonthcardTvTitle.setBackground(MyShape.setMyShapeRadiusWithBg(context, 12, 12, 0, 0, ColorsUtil.parseColor(itemsBean.getBg_color())));
        viewHolder.itemMonthcardTvBuy.setBackground(MyShape.setMyShape(context, 25, ColorsUtil.parseColor(itemsBean.getBg_color())));
        // These changes are made only when the flag is true and are never reset. That is
        // consistent only because the flag does not change for the life of the adapter.
        if (isReadActivity) {
            ((ConstraintLayout.LayoutParams) viewHolder.itemMonthcardTvBuy.getLayoutParams()).topMargin = ImageUtil.dp2px(context, 10);
            viewHolder.itemMonthcardTvTitle.setPadding(ImageUtil.dp2px(context, 15), ImageUtil.dp2px(context, 8), ImageUtil.dp2px(context, 15), ImageUtil.dp2px(context, 8));
        }
        ConstraintLayout.LayoutParams linearParam = (ConstraintLayout.LayoutParams) viewHolder.itemMonthcardRecycler.getLayoutParams();
        if (!isReadActivity) {
            // The detail list gets a fixed height of four 40dp units, whatever the number of
            // detail rows.
            linearParam.height = ImageUtil.dp2px(context, 40) * 4;
        } else {
            linearParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        viewHolder.itemMonthcardRecycler.setLayoutParams(linearParam);

        // A new inner adapter and layout manager are created on every bind. A recycled card
        // therefore shows only the detail rows of the item it is bound to now.
        MonthCardInfoAdapter infoAdapter = new MonthCardInfoAdapter(isReadActivity, context, itemsBean.getDetail());
        viewHolder.itemMonthcardRecycler.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.itemMonthcardRecycler.setAdapter(infoAdapter);
        viewHolder.itemMonthcardTvTitle.setText(itemsBean.getTitle());
        viewHolder.itemMonthcardTvBuy.setMyText(context, itemsBean.getFat_price());
        // The listener is replaced on each bind, so a recycled card reports the item and position
        // it was last bound to. The first argument is always 0.
        viewHolder.itemMonthcardTvBuy.setOnClickListener(v -> {
            scOnItemClickListener.OnItemClickListener(0, position, itemsBean);
        });
    }

    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_monthcard_tv_title)
        TextView itemMonthcardTvTitle;
        @BindView(R.id.item_monthcard_tv_buy)
        SizeAnmotionTextview itemMonthcardTvBuy;
        @BindView(R.id.item_monthcard_layout)
        ConstraintLayout itemMonthcardLayout;
        @BindView(R.id.item_monthcard_recycler)
        RecyclerView itemMonthcardRecycler;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
