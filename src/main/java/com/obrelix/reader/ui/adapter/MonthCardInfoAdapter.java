/*
 * Fills the nested list inside each month card with one row per MonthCardBean.DetailBean.
 * onCreateHolder inflates item_monthcard_info for a row. onHolder then writes the gold amount and
 * title, loads the icon through MyGlide and, in reader mode, adds top spacing above the amount.
 * The isReadActivity flag given by MonthCardAdapter decides that spacing for every row.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.MonthCardBean;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.DrawableTextView;

import java.util.List;

public class MonthCardInfoAdapter extends BaseRecAdapter<MonthCardBean.DetailBean, MonthCardInfoAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private boolean isReadActivity;
    private final List<MonthCardBean.DetailBean> list;

    public MonthCardInfoAdapter(boolean isReadActivity, FragmentActivity context, List<MonthCardBean.DetailBean> list) {
        super(list, context);
        this.activity = context;
        this.isReadActivity = isReadActivity;
        this.list = list;
    }

    @Override
    public void onHolder(ViewHolder viewHolder, MonthCardBean.DetailBean data, int position) {
        // Concatenating with an empty string turns the gold value into text. This way setText does
        // not get a bare number, which it could take as a string resource id.
        viewHolder.itemMonthcardInfoTvNow.setText("" + data.getGold());
        viewHolder.itemMonthcardInfoTvNowTitle.setText(data.getTitle());
        // R.mipmap.icon_currency is passed as the default image for the icon load.
        MyGlide.GlideImageNoSize(activity, data.getIcon(), viewHolder.itemMonthcardInfoIvNow, R.mipmap.icon_currency);
        // The margin is set only when the flag is true and is never cleared. Recycled rows stay
        // correct because the flag is fixed for this adapter.
        if (isReadActivity) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.itemMonthcardInfoTvNow.getLayoutParams();
            layoutParams.topMargin = ImageUtil.dp2px(activity, 6);
            viewHolder.itemMonthcardInfoTvNow.setLayoutParams(layoutParams);
        }
    }

    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_monthcard_guideline)
        Guideline itemMonthcardGuideline;
        @BindView(R.id.item_monthcard_info_tv_now_title)
        TextView itemMonthcardInfoTvNowTitle;
        @BindView(R.id.item_monthcard_info_iv_now)
        ImageView itemMonthcardInfoIvNow;
        @BindView(R.id.item_monthcard_info_tv_now)
        DrawableTextView itemMonthcardInfoTvNow;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Each row view comes from item_monthcard_info through getViewByRes before the holder
        // binds its fields.
        return new ViewHolder(getViewByRes(R.layout.item_monthcard_info, true));
    }
}
