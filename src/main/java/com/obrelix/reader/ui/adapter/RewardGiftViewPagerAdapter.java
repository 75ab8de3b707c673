package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the reward dialog, one gift grid each; the list is the caller's, so adding grids and
 * notifying shows them.
 */
public class RewardGiftViewPagerAdapter extends PagerAdapter {

    private final List<GridView> gridList;

    public RewardGiftViewPagerAdapter(List<GridView> gridList) {
        // The list is kept by reference, not copied, so the caller's changes show after
        // notifyDataSetChanged.
        this.gridList = gridList;
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the grid itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView gridView = gridList.get(position);
        // A view can have only one parent. A grid still attached from an earlier page would make
        // addView throw.
        if (gridView.getParent() != null) ((ViewGroup) gridView.getParent()).removeView(gridView);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * The grids are rebuilt on each reload, so every page is looked up again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and instantiate every page again on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
