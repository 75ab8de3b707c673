/*
 * Lays out search recommendations as cover-and-name cells sized from the screen width, then binds
 * each item's cover, name and click. Cell height is computed once per holder in onCreateHolder;
 * onHolder only fills content and passes openInfo a type chosen from book_id.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

/**
 * Recommended titles on the search page, three to a row as cover and name; an item with a book_id
 * opens the book info screen, any other the comic info screen.
 */
public class SearchHotAdapter extends BaseRecAdapter<BaseBookComic, SearchHotAdapter.ViewHolder> {

    public SearchHotAdapter(FragmentActivity activity, List<BaseBookComic> list) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        View view = getViewByRes(R.layout.item_public_store_cover);
        // Width follows the parent rather than the inflated layout.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Three cells share the screen width less 40dp; for example, a 1080px screen at density 3
        // gives (1080 - 120) / 3 = 320px.
        int cell = (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 40)) / 3;
        int gap = ImageUtil.dp2px(activity, 5);
        view.setPadding(gap, 0, gap, view.getPaddingBottom());
        ViewHolder holder = new ViewHolder(view);
        // Cover height is 4/3 of the cell width left after both side paddings: with a gap of 15px,
        // (320 - 30) * 4 / 3 = 386px.
        holder.cover.getLayoutParams().height = (cell - 2 * gap) * 4 / 3;
        return holder;
    }

    @Override
    public void onHolder(ViewHolder holder, BaseBookComic item, int position) {
        MyGlide.GlideImageNoSize(activity, item.getCover(), holder.cover);
        holder.name.setText(item.getName());
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // A book_id of 0 sends type 2; any other value sends type 1.
        holder.itemView.setOnClickListener(v -> PublicStoreListAdapter.openInfo(activity, item.book_id != 0 ? 1 : 2, item));
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final ImageView cover;
        final TextView name;

        public ViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.item_store_cover_img);
            name = view.findViewById(R.id.item_store_cover_name);
        }
    }
}
