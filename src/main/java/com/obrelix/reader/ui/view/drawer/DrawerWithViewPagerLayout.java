package com.obrelix.reader.ui.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout whose open drawer holds a ViewPager: touches inside the open drawer go to the
 * drawer's content, so swiping the pager changes its page instead of dragging the drawer.
 */
public class DrawerWithViewPagerLayout extends DrawerLayout {

    public DrawerWithViewPagerLayout(Context context) {
        super(context);
    }

    public DrawerWithViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch inside an open drawer is not intercepted, so the drawer cannot start a drag and
        // the pager gets the swipe. Touches outside still reach DrawerLayout, so a tap on the
        // scrim closes the drawer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)
                    && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isDrawerView(View child) {
        // Drawers are the children with a left or right gravity. The content view has neither.
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        // Resolves start and end by the layout direction.
        int absGravity = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection());
        return (absGravity & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0;
    }
}
