package com.obrelix.reader.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Scales pages from 1 at the centre down to 0.8 at one page away and keeps that size further out.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final  float MAX_SCALE = 1f;
   


    @Override
    public void transformPage(View page, float position) {
        if (position<=1) { // [-Infinity,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = MIN_SCALE+ (MAX_SCALE - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Shifts the page by only about 2 pixels toward the centre; the sign depends on
                // which side the page is on.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);


        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);


        }

    }
}
