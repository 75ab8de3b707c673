/*
 * Binds a pager and two title texts of an image-viewing screen into LookBigImageActivity and sends
 * taps on its back view to getEvent through a debouncing listener. unbind detaches that listener
 * and clears the fields.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class LookBigImageActivity_ViewBinding implements Unbinder {
    private LookBigImageActivity target;
    private View view7f090102;

    public LookBigImageActivity_ViewBinding(LookBigImageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public LookBigImageActivity_ViewBinding(final LookBigImageActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field if the id is missing or the view is not a
        // ViewPager2.
        target.activity_lookbigimage_ViewPager2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_ViewPager2, "field 'activity_lookbigimage_ViewPager2'", ViewPager2.class);
        target.activityLookbigimageTitle1 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title1, "field 'activityLookbigimageTitle1'", TextView.class);
        target.activityLookbigimageTitle2 = Utils.findRequiredViewAsType(source, R.id.activity_lookbigimage_title2, "field 'activityLookbigimageTitle2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_lookbigimage_back, "method 'getEvent'");
        view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        LookBigImageActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.activity_lookbigimage_ViewPager2 = null;
        target.activityLookbigimageTitle1 = null;
        target.activityLookbigimageTitle2 = null;

        // Detaching the listener drops its captured reference to the activity.
        view7f090102.setOnClickListener(null);
        view7f090102 = null;
    }
}
