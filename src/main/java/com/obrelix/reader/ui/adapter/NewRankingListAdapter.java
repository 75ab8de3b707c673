/*
 * Binds ranking entries of books or comics in a RecyclerView, where ad_type decides whether an
 * entry is a book row or an ad slot. A book row loads the cover, name, joined tags, rank number
 * and heat text, and passes taps to the OnItemClick callback with the row position. Any other
 * entry hides the book layout and lets the item fill the ad container. Because holders are reused,
 * both branches set the visibility of both parts, and the book branch sets every text field on
 * each bind.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseTag;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyGlide;

import java.util.List;

public class NewRankingListAdapter extends BaseRecAdapter<BaseBookComic, NewRankingListAdapter.ViewHolder> {
    /**
     * Receives taps on book rows; ad rows attach no listener.
     */
    private OnItemClick onItemClick;
    private int productType;


    /**
     * No listener is passed to the base class here; taps go only through onItemClick, and type is
     * stored as productType.
     */
    public NewRankingListAdapter(Activity activity, List<BaseBookComic> list, int type, OnItemClick onItemClick) {
        super(list, activity);
        this.productType = type;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_ranking));
    }

    @Override
    public void onHolder(ViewHolder holder, BaseBookComic item, int position) {
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // last.
        if (item == null)
            return;

        // An ad_type of 0 marks a book; any other value is shown as an ad.
        if (item.ad_type == 0) {
            holder.listAdLayout.setVisibility(View.GONE);
            holder.item_layout.setVisibility(View.VISIBLE);
            // The listener captures the position and item of this bind.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnItemClick(position, item);
                }
            });
            MyGlide.GlideImageNoSize(activity, item.getCover(), holder.imageView);
            holder.name.setText(item.getName());
            holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            StringBuilder sb = new StringBuilder();
            // Tags are joined as HTML with two non-breaking spaces after each and empty tabs
            // skipped; a null tag list clears the line so a reused holder shows no other book's tags.
            if (item.tag != null) {
                for (BaseTag t : item.tag) {
                    if (!TextUtils.isEmpty(t.getTab())) {
                        sb.append("<font>").append(t.getTab()).append("</font>&nbsp&nbsp");
                    }
                }
                holder.item_fenleipaihang_tag.setText(Html.fromHtml(sb.toString()));
            } else {
                holder.item_fenleipaihang_tag.setText("");
            }
            holder.item_fenleipaihang_righttop_paihang.setText(item.display_no + "");
            // Ranks below 4 are shown in red and the rest in grey, e.g. rank 3 is red and rank 4
            // is grey.
            if (item.display_no < 4) {
                holder.item_fenleipaihang_righttop_paihang.setTextColor(ContextCompat.getColor(activity, R.color.red));
            } else {
                holder.item_fenleipaihang_righttop_paihang.setTextColor(ContextCompat.getColor(activity, R.color.gray_be));
            }
            // An empty heat_number clears the old text of a reused holder.
            if (!TextUtils.isEmpty(item.heat_number)){
                holder.item_fenleipaihang_hot.setText(item.heat_number);
            } else {
                holder.item_fenleipaihang_hot.setText("");
            }

        } else {
            holder.item_layout.setVisibility(View.GONE);
            holder.listAdLayout.setVisibility(View.VISIBLE);
            // The item fills listAdLayout itself, given the activity, the position and the base
            // adapter's viewList.
            item.setAd(activity, holder.listAdLayout, 4, position, viewList);
        }
    }

    /**
     * Callback for taps on book rows, given the row position and its entry.
     */
    public interface OnItemClick {
        void OnItemClick(int position, BaseBookComic item);
    }


    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_fenleipaihang_img)
        ImageView imageView;
        @BindView(R.id.item_fenleipaihang_name)
        TextView name;
        @BindView(R.id.item_fenleipaihang_tag)
        TextView item_fenleipaihang_tag;
        @BindView(R.id.item_fenleipaihang_righttop_paihang)
        TextView item_fenleipaihang_righttop_paihang;
        @BindView(R.id.item_fenleipaihang_hot)
        TextView item_fenleipaihang_hot;
        @BindView(R.id.item_layout)
        RelativeLayout item_layout;
        @BindView(R.id.list_ad_view_layout)
        FrameLayout listAdLayout;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
