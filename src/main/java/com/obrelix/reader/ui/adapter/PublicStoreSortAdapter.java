package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

/**
 * A horizontal strip of pages, each page a column of items. Style 5 (ranking, three to a page)
 * shows each item's rank, red for the top three; style 10 (two to a page) shows no rank. A tap
 * goes to the listener with the book_id when there is one, else opens the item's info screen.
 */
public class PublicStoreSortAdapter extends BaseRecAdapter<List<BaseBookComic>, PublicStoreSortAdapter.ViewHolder> {

    private final int productType;
    private final int style;
    private final PublicMainAdapter.ItemClickListener listener;

    public PublicStoreSortAdapter(Activity activity, int productType, List<List<BaseBookComic>> pages, int style, PublicMainAdapter.ItemClickListener listener) {
        super(pages, activity);
        this.productType = productType;
        this.style = style;
        this.listener = listener;
    }

    public PublicStoreSortAdapter(Activity activity, int productType, List<List<BaseBookComic>> pages, int style) {
        this(activity, productType, pages, style, null);
    }

    @Override
    public ViewHolder onCreateHolder() {
        // The page width is set right after inflating, before the holder exists. A 1080 px screen
        // gives 864 px pages, rounded down.
        View page = getViewByRes(R.layout.item_public_store_sort);
        // A page takes most of the screen so the next one peeks in.
        page.getLayoutParams().width = ScreenSizeUtils.getInstance(activity).getScreenWidth() * 4 / 5;
        return new ViewHolder(page);
    }

    @Override
    public void onHolder(ViewHolder holder, List<BaseBookComic> page, int position) {
        LinearLayout column = (LinearLayout) holder.itemView;
        // Holders are recycled, so the previous page's rows must go before this page's are added,
        // or they pile up.
        column.removeAllViews();
        for (BaseBookComic item : page) {
            // The column is passed only for layout params. The row is attached by addView below.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_public_store_sort_row, column, false);
            MyGlide.GlideImageNoSize(activity, item.getCover(), (ImageView) row.findViewById(R.id.item_store_sort_img));
            TextView name = row.findViewById(R.id.item_store_sort_name);
            name.setText(item.getName());
            name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            ((TextView) row.findViewById(R.id.item_store_sort_desc)).setText(item.description);
            TextView rank = row.findViewById(R.id.item_store_sort_rank);
            if (style == 5) {
                rank.setText(String.valueOf(item.display_no));
                // display_no is shown as given. Anything below 4 is red, so ranks 1 to 3 stand
                // out.
                rank.setTextColor(ContextCompat.getColor(activity, item.display_no < 4 ? R.color.red : R.color.gray_be));
            } else {
                // Style is fixed per adapter and each row is freshly inflated, so hiding the rank
                // here needs no reset elsewhere.
                rank.setVisibility(View.GONE);
            }
            row.setOnClickListener(v -> {
                // With a listener, only book_id goes out, whatever productType is. Without one,
                // openInfo gets the whole item and productType.
                if (listener != null) listener.onClickItem(item.book_id);
                else PublicStoreListAdapter.openInfo(activity, productType, item);
            });
            column.addView(row);
        }
    }

    public static class ViewHolder extends BaseRecViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
