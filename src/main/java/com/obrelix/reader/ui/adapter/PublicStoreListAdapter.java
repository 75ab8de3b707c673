package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseTag;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.fragment.SearchListFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;
import java.util.Locale;

/**
 * The books or comics of one store section, or the search results. style picks the cell: 4 is a
 * row (cover, name, description, tags) with a divider except at NoLinePosition; 1, 3, 6, 11 are
 * portrait covers of various widths; 7 and 12 are wide covers with a description line. A tap goes
 * to the section's listener when there is one (it gets the book_id), otherwise it opens the info
 * screen of the book or comic; search results also report the tap to their listener first.
 */
public class PublicStoreListAdapter extends BaseRecAdapter<BaseBookComic, PublicStoreListAdapter.ViewHolder> {

    /**
     * Highlighted in row names (style 4) only; null or empty means no highlight. Set it before the
     * rows are bound.
     */
    public String searchWord;
    /**
     * 2 means comic, any other value book; it only affects taps and the info screen opened.
     */
    private int productType;
    private final int style;
    /**
     * When set, it takes every tap and no info screen opens.
     */
    private PublicMainAdapter.ItemClickListener listener;
    private SearchListFragment.onClickListener searchListener;
    /**
     * A comic opened from the comic info screen's recommendations replaces that screen.
     */
    private boolean isFromComicInfo;

    public PublicStoreListAdapter(Activity activity, int productType, int style, List<BaseBookComic> list, PublicMainAdapter.ItemClickListener listener) {
        super(list, activity);
        this.productType = productType;
        this.style = style;
        this.listener = listener;
    }

    public PublicStoreListAdapter(Activity activity, int productType, int style, List<BaseBookComic> list) {
        this(activity, productType, style, list, null);
    }

    public PublicStoreListAdapter(Activity activity, int productType, int style, List<BaseBookComic> list, boolean isFromComicInfo) {
        this(activity, productType, style, list, null);
        // Set after the chained constructor, which leaves it false.
        this.isFromComicInfo = isFromComicInfo;
    }

    public PublicStoreListAdapter(FragmentActivity activity, int productType, List<BaseBookComic> list, SearchListFragment.onClickListener searchListener) {
        // Search results always use the row layout, style 4.
        this(activity, productType, 4, list, null);
        this.searchListener = searchListener;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // The layout is chosen by style, which is fixed per adapter, so all cells share one
        // layout.
        return new ViewHolder(getViewByRes(style == 4 ? R.layout.item_public_store_list : R.layout.item_public_store_cover), style == 4);
    }

    @Override
    public void onHolder(ViewHolder holder, BaseBookComic item, int position) {
        // The name colour is applied in both layouts before the name text is set.
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        MyGlide.GlideImageNoSize(activity, item.getCover(), holder.cover);
        if (holder.isRow) {
            setName(holder.name, item.getName());
            holder.desc.setText(item.description);
            StringBuilder tags = new StringBuilder();
            if (item.tag != null) {
                for (BaseTag tag : item.tag) {
                    // Empty tags are skipped and tags are joined by two spaces; trim drops the
                    // trailing ones: "A  B  " becomes "A  B".
                    if (!TextUtils.isEmpty(tag.getTab())) tags.append(tag.getTab()).append("  ");
                }
            }
            holder.tag.setText(tags.toString().trim());
            holder.line.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
            holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        } else {
            holder.name.setText(item.getName());
            // Sized on every bind because a recycled view keeps its old layout params.
            setCoverSize(holder);
            boolean wide = style == 7 || style == 12;
            // Only wide styles show the description; other styles hide it and skip setting its
            // text.
            holder.desc.setVisibility(wide ? View.VISIBLE : View.GONE);
            if (wide) holder.desc.setText(item.description);
        }
        holder.itemView.setOnClickListener(v -> onClick(item));
    }

    /**
     * The search word, found regardless of case, is drawn in the main colour.
     */
    private void setName(TextView view, String name) {
        if (name == null) name = "";
        // Lowercasing with Locale.ROOT keeps matching independent of device language. Only the
        // first match is coloured: name "The Sea" with word "sea" colours 4 to 7.
        int start = TextUtils.isEmpty(searchWord) ? -1 : name.toLowerCase(Locale.ROOT).indexOf(searchWord.toLowerCase(Locale.ROOT));
        if (start < 0) {
            view.setText(name);
        } else {
            new TextStyleUtils(activity, name, view).setColorSpan(ContextCompat.getColor(activity, R.color.main_color), start, start + searchWord.length()).setSpanner();
        }
    }

    /**
     * A third of the row (less the gutters) for grid cells, a quarter of it on the small strip
     * (3), two thirds for the wide strip (7) and half for the wide grid (12); wide covers are 16:9,
     * the others 3:4.
     */
    private void setCoverSize(ViewHolder holder) {
        int screen = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        // With a 1080px screen at density 3, 25dp is 75px, so third = (1080 - 75) / 3 = 335.
        int third = (screen - ImageUtil.dp2px(activity, 25)) / 3;
        int width;
        // On the same screen, style 3 gives (1080 - 60) / 4 = 255, style 7 gives 1020 * 2 / 3 =
        // 680 and style 12 gives 1005 / 2 = 502.
        if (style == 3) width = (screen - ImageUtil.dp2px(activity, 20)) / 4;
        else if (style == 7) width = (screen - ImageUtil.dp2px(activity, 20)) * 2 / 3;
        else if (style == 12) width = (screen - ImageUtil.dp2px(activity, 25)) / 2;
        else width = third;
        boolean strip = style == 3 || style == 6 || style == 7 || style == 11;
        // Cells in a horizontal strip keep a gap on their right.
        int gap = strip ? ImageUtil.dp2px(activity, 8) : 0;
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = width;
        holder.itemView.setLayoutParams(params);
        // Left and top padding reset to 0; bottom padding is kept.
        holder.itemView.setPadding(0, 0, gap, holder.itemView.getPaddingBottom());
        ViewGroup.LayoutParams coverParams = holder.cover.getLayoutParams();
        // The cover fills the width less the gap. Style 1: 335 * 4 / 3 = 446. Style 3 (24px gap):
        // 231 * 4 / 3 = 308. Style 7: 656 * 9 / 16 = 369.
        coverParams.height = (style == 7 || style == 12) ? (width - gap) * 9 / 16 : (width - gap) * 4 / 3;
        holder.cover.setLayoutParams(coverParams);
    }

    private void onClick(BaseBookComic item) {
        if (listener != null) {
            // The section listener handles the tap alone: the search listener is not called and no
            // info screen opens.
            listener.onClickItem(item.book_id);
            return;
        }
        // Called before the info screen opens, with comic_id for type 2 and book_id otherwise.
        if (searchListener != null) searchListener.onClick(productType, productType == 2 ? item.comic_id : item.book_id);
        openInfo(activity, productType, item);
        // Finishing after the new screen starts makes the opened comic replace the comic info
        // screen.
        if (isFromComicInfo) activity.finish();
    }

    /**
     * Opens the comic info screen for productType 2, else the book info screen.
     */
    public static void openInfo(Activity activity, int productType, BaseBookComic item) {
        // The extra key follows the type: "comic_id" for the comic screen, "book_id" for the book
        // screen.
        Intent intent = new Intent();
        if (productType == 2) {
            intent.setClass(activity, ComicInfoActivity.class);
            intent.putExtra("comic_id", item.comic_id);
        } else {
            intent.setClass(activity, BookInfoActivity.class);
            intent.putExtra("book_id", item.book_id);
        }
        activity.startActivity(intent);
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final boolean isRow;
        final ImageView cover;
        final TextView name;
        final TextView desc;
        TextView tag;
        View line;

        public ViewHolder(View view, boolean isRow) {
            super(view);
            this.isRow = isRow;
            if (isRow) {
                cover = view.findViewById(R.id.item_store_list_img);
                name = view.findViewById(R.id.item_store_list_name);
                desc = view.findViewById(R.id.item_store_list_desc);
                tag = view.findViewById(R.id.item_store_list_tag);
                line = view.findViewById(R.id.item_store_list_line);
            } else {
                cover = view.findViewById(R.id.item_store_cover_img);
                name = view.findViewById(R.id.item_store_cover_name);
                desc = view.findViewById(R.id.item_store_cover_desc);
            }
        }
    }
}
