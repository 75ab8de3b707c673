/*
 * Supplies the cover pages of a book pager, one page per BookIdsBean. instantiateItem inflates a
 * page, gives it the screen width with 80dp margins on each side, sizes the cover to half the
 * screen wide at a 3:4 ratio, loads it, and adds the page to the container. The page view itself
 * is the key that isViewFromObject and destroyItem use. The last cover built is kept in a field
 * for setBookInfoCover.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.obrelix.reader.R;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.RoundImageView;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

public class BookInfoTopAdapter extends PagerAdapter {
    private final List<BookIdsBean> mBookIds;
    private final Activity activity;
    private int screenWidth;
    /**
     * Overwritten by every instantiateItem call, so it holds the cover of the last page built,
     * which need not be the page on screen.
     */
    private RoundImageView itemBookInfoImgCover;


    public BookInfoTopAdapter(Activity activity, List<BookIdsBean> mBookIds) {
        this.activity = activity;
        this.mBookIds = mBookIds;
        // Read once here; instantiateItem reads the width again for the page but uses this stored
        // value for the cover size.
        screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
    }

    @Override
    public int getCount() {
        return mBookIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Only the 80dp margin is used, on both sides; the 20dp one is not used.
        int dp80 = ImageUtil.dp2px(activity, 80);
        int dp20 = ImageUtil.dp2px(activity, 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenSizeUtils.getInstance(activity).getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = dp80;
        layoutParams.rightMargin = dp80;
        View  view = LayoutInflater.from(activity).inflate(R.layout.item_book_info_top_img, null);

        view.setLayoutParams(layoutParams);
        itemBookInfoImgCover = view.findViewById(R.id.item_book_info_img_cover);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemBookInfoImgCover.getLayoutParams();
        // For example, a 1080px screen gives a cover 540px wide and 720px tall (540 * 4 / 3).
        params.width = screenWidth / 2;
        params.height = params.width * 4 / 3;
        itemBookInfoImgCover.setLayoutParams(params);

        // A null or empty cover URL shows the default cover resource instead of loading an image.
        if (TextUtils.isEmpty(mBookIds.get(position).getCover())) {
            itemBookInfoImgCover.setImageResource(ColorsUtil.getDefaultCover(activity));
        } else {
            MyGlide.GlideImageNoSize(activity, mBookIds.get(position).getCover(), itemBookInfoImgCover);
        }
        if (view.getParent() != null) {
            ((LinearLayout) view.getParent()).removeView(view);
        }
        container.addView(view);

        return view;

    }

    /**
     * Removes the page the pager lets go of, so a re-created page does not stack on the old one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setBookInfoCover(String cover) {
        // Does nothing before the first page is built, since the field is still null then.
        if(itemBookInfoImgCover!=null){
            MyGlide.GlideImageNoSize(activity, cover, itemBookInfoImgCover);
        }

    }
}
