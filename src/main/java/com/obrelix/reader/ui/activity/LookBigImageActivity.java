/*
 * Shows a list of image URLs in a ViewPager2, one full-size ImageView per page, and keeps a
 * "current / total" counter in step. The adapter creates bare ImageViews and loads each URL with
 * MyGlide when a page is bound. A page change callback updates the counter, and the start page
 * comes from the "position" extra. Any click routed to getEvent closes the screen.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.ui.utils.MyGlide;

import java.util.List;

/**
 * Shows the images of the extra "images" (String list) full screen, one a page, from the extra
 * "position"; the first title shows "page / pages", the second the extra "title".
 */
public class LookBigImageActivity extends BaseActivity {

    ViewPager2 activity_lookbigimage_ViewPager2;
    TextView activityLookbigimageTitle1;
    TextView activityLookbigimageTitle2;

    private List<String> images;

    @Override
    public int initContentView() {
        return R.layout.activity_lookbigimage;
    }

    @Override
    public void initView() {
        // The "images" extra must be present, because the adapter and both counters call size() on
        // it without a null check.
        images = intent.getStringArrayListExtra("images");
        activityLookbigimageTitle2.setText(title);
        activity_lookbigimage_ViewPager2.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a plain ImageView that fills the pager; no layout is inflated, so
                // the holder has no fields and binding casts itemView back to ImageView.
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MyGlide.GlideImageNoSize(activity, images.get(position), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        activity_lookbigimage_ViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five images shows 3/5.
                activityLookbigimageTitle1.setText((position + 1) + "/" + images.size());
            }
        });
        // Jumps to the start page without animation.
        activity_lookbigimage_ViewPager2.setCurrentItem(intent.getIntExtra("position", 0), false);
        // When the start position is already the current page, no page change is reported, so the
        // counter is also set here; for example, position 0 with 4 images shows 1/4.
        activityLookbigimageTitle1.setText((activity_lookbigimage_ViewPager2.getCurrentItem() + 1) + "/" + images.size());
    }

    public void getEvent(View view) {
        // Every click routed here closes the screen, whichever view sent it.
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}
