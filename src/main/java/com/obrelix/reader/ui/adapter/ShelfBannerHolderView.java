/*
 * Supplies banner pages for PublicIntent data. createView inflates one page and keeps its views in
 * fields, and UpdateUI fills those fields, so each instance serves the page it created and
 * createView must run first.
 */
package com.obrelix.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.banner.holder.Holder;

/**
 * A page of the shelf's recommendation banner: the cover, title and description of one book or
 * comic.
 */
public class ShelfBannerHolderView implements Holder<PublicIntent> {

    private ImageView cover;
    private TextView title;
    private TextView desc;

    public ShelfBannerHolderView(int productType) {
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shelf_banner, null);
        cover = view.findViewById(R.id.item_shelf_banner_cover);
        title = view.findViewById(R.id.item_shelf_banner_title);
        desc = view.findViewById(R.id.item_shelf_banner_desc);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, PublicIntent data) {
        MyGlide.GlideImageNoSize(context, data.image, cover);
        title.setText(data.getTitle());
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
        desc.setText(data.desc);
    }
}
