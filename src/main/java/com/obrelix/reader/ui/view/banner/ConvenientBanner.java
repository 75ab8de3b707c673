package com.obrelix.reader.ui.view.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.R;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.RoundImageView;
import com.obrelix.reader.ui.view.banner.holder.CBViewHolderCreator;
import com.obrelix.reader.ui.view.banner.holder.Holder;
import com.obrelix.reader.ui.view.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages that loops (with two or more pages), can turn by itself, and shows a dot per
 * page. Pages are made by the holders of the given creator, or show the item's image when there
 * is none.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    /**
     * Pages the looping adapter repeats the data over; starting in the middle lets it turn either
     * way for a long time.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private List<PublicIntent> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorRes;
    private int dotSpacing;
    private long turningTime;
    private boolean turning;
    private boolean canLoop = true;

    /**
     * Stops re-posting itself once turning is off, looping is disallowed or there are fewer than
     * two items. startTurning and setCanLoop post it again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && canLoop && data.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // ViewPager needs an id to save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        int padding = ImageUtil.dp2px(context, 8);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the looping page number back to the data index before marking the dot.
                selectDot(realPosition(position));
            }
        });
    }

    /**
     * @param offscreenPageLimit pages kept built on each side of the shown one
     * @param creator            makes the page holders; null shows each item's image
     */
    public ConvenientBanner setPages(int offscreenPageLimit, CBViewHolderCreator creator, List<PublicIntent> data) {
        this.creator = creator;
        // Null becomes an empty list. A non-null list is kept by reference, so initBanner's click
        // lookups use this same list.
        this.data = data == null ? new ArrayList<>() : data;
        // At least one page is kept built on each side.
        viewPager.setOffscreenPageLimit(Math.max(1, offscreenPageLimit));
        viewPager.setAdapter(new BannerAdapter());
        if (this.data.size() > 1) {
            // 5 items give 5000 pages and a start at 2500. 2500 % 5 = 0, so the first item shows.
            // size * 500 is always a multiple of size.
            viewPager.setCurrentItem(this.data.size() * LOOP_ROUNDS / 2, false);
        }
        // After setCurrentItem, so the selected dot matches the starting page.
        buildDots();
        return this;
    }

    /**
     * @param spacing space between the dots, in dp
     * @param res     the dot images: {not selected, selected}
     */
    public ConvenientBanner setPageIndicator(int spacing, int[] res) {
        indicatorRes = res;
        dotSpacing = ImageUtil.dp2px(getContext(), spacing);
        // Dots need images. Until this runs buildDots makes none, so setPages and setPageIndicator
        // can come in either order.
        buildDots();
        return this;
    }

    /**
     * ALIGN_PARENT_RIGHT puts the dots at the bottom right; they are centred until this is set.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Swaps only the horizontal rule. The bottom rule from the constructor stays.
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Turns to the next page every turningTime ms while looping is allowed.
     */
    public ConvenientBanner startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        // Clears any pending turn so repeated calls don't stack several timers.
        removeCallbacks(turn);
        postDelayed(turn, turningTime);
        return this;
    }

    /**
     * Lets the banner turn by itself (true) or holds it on its page (false), as its screen comes
     * and goes.
     */
    public void setCanLoop(boolean canLoop) {
        // false drops the pending turn. true posts it again only if startTurning was called
        // before.
        this.canLoop = canLoop;
        removeCallbacks(turn);
        if (canLoop && turning) {
            postDelayed(turn, turningTime);
        }
    }

    /**
     * Shows the store's banners in the given banner: a dot per banner at the bottom right, turning
     * every 5 s; a tap opens the banner's target.
     */
    public static void initBanner(Activity activity, int offscreenPageLimit, List<PublicIntent> banners, ConvenientBanner banner, int productType) {
        // banners must not be null. Without a creator each page shows the item's image.
        banner.setPages(offscreenPageLimit, null, banners);
        if (banners.size() > 1) {
            banner.setPageIndicator(0, new int[]{R.mipmap.ic_shelf_no, R.mipmap.ic_shelf_yes})
                    .setPageIndicatorAlign(PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .startTurning(5000);
        }
        banner.setOnItemClickListener(position -> {
            // position is already the data index, so it is within banners.
            PublicIntent item = banners.get(position);
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, item.getSkip_type(), item.getSkip_content(), productType, item.getTitle());
            if (intent != null) {
                activity.startActivity(intent);
            }
        });
    }

    private int realPosition(int position) {
        // Empty data maps every page to 0.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        // No dots for a single item or before dot images are set.
        if (indicatorRes == null || data.size() < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first dot gets no left margin, so the spacing only falls between dots.
            params.leftMargin = i == 0 ? 0 : dotSpacing;
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        selectDot(realPosition(viewPager.getCurrentItem()));
    }

    private void selectDot(int selected) {
        for (int i = 0; i < dots.size(); i++) {
            // res[1] for the selected dot, res[0] for the rest.
            dots.get(i).setImageResource(indicatorRes[i == selected ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Loops only with two or more items. One item is one page, and none is no pages.
            return data.size() > 1 ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = realPosition(position);
            // A new holder per page, because a holder keeps the view it made.
            Holder<PublicIntent> holder = creator != null ? creator.createHolder() : new ImageHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, data.get(index));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
            container.addView(view);
            // The view itself is the page key, which isViewFromObject compares against.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Page of a banner without a creator: the item's image.
     */
    private static class ImageHolder implements Holder<PublicIntent> {
        /**
         * Set by createView and used by UpdateUI on the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new RoundImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, PublicIntent data) {
            MyGlide.GlideImageNoSize(context, data.image, imageView);
        }
    }
}
