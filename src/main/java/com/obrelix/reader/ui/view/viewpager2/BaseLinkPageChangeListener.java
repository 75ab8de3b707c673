package com.obrelix.reader.ui.view.viewpager2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.ui.view.ZoomOutPageTransformer;

/**
 * Keeps a second pager on the same page as the one it listens to. While the user drags this
 * pager, the linked one scrolls along by the same fraction of its own page width; when this pager
 * comes to rest, or is moved from code, the linked one is put on the same page. The linked pager
 * is only moved by this pager's own drags, so two listeners linking a pair both ways do not drive
 * each other. isTop tells whether this pager is the top (zooming) one: when it is not, the linked
 * top pager's pages are scaled with the transformer as they scroll along.
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {

    protected final ViewPager viewPager;
    protected final ViewPager linkViewPager;
    protected final FragmentActivity activity;
    private final ZoomOutPageTransformer transformer;
    private final boolean isTop;
    private boolean dragging;

    public BaseLinkPageChangeListener(ViewPager viewPager, ViewPager linkViewPager, FragmentActivity activity,
                                      ZoomOutPageTransformer transformer, boolean isTop) {
        this.viewPager = viewPager;
        this.linkViewPager = linkViewPager;
        this.activity = activity;
        this.transformer = transformer;
        this.isTop = isTop;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only drags of this pager move the linked one. Scrolls caused by setCurrentItem on this
        // pager, such as from the listener on the other pager, are ignored, so a pair linked both
        // ways never loops.
        if (dragging) {
            scrollLinked(position + positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag the linked pager is settled at idle instead. The equality check skips a
        // redundant setCurrentItem.
        if (!dragging && linkViewPager.getCurrentItem() != position) {
            linkViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging) {
            dragging = false;
            int current = viewPager.getCurrentItem();
            if (linkViewPager.getCurrentItem() != current) {
                // Without animation, so the linked pager lands on the page at once instead of
                // scrolling there again.
                linkViewPager.setCurrentItem(current, false);
            } else {
                // Same page already, but the drag may have left the linked pager part way, so its
                // scroll is set back to the exact page offset.
                scrollLinked(current);
            }
        }
    }

    private void scrollLinked(float page) {
        int pageWidth = linkViewPager.getWidth() - linkViewPager.getPaddingLeft() - linkViewPager.getPaddingRight();
        // Before layout the width is 0. Returning here avoids scrolling everything to 0 and
        // dividing by zero below.
        if (pageWidth <= 0) {
            return;
        }
        // Each page takes its width plus the margin. For example, page 2.5 with width 1000 and
        // margin 20 scrolls to 2550.
        linkViewPager.scrollTo((int) (page * (pageWidth + linkViewPager.getPageMargin())), 0);
        if (!isTop && transformer != null) {
            int scrollX = linkViewPager.getScrollX();
            for (int i = 0; i < linkViewPager.getChildCount(); i++) {
                View child = linkViewPager.getChildAt(i);
                // Decor views do not page with the content, so they are not transformed.
                if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                    continue;
                }
                // The child's distance from the shown page, in page widths: 0 is in view, -1 is
                // one page left and 1 is one page right.
                float transformPos = (float) (child.getLeft() - linkViewPager.getPaddingLeft() - scrollX) / pageWidth;
                transformer.transformPage(child, transformPos);
            }
        }
    }
}
