/*
 * Fills a FrameLayout with a Glide-loaded ad image and opens the ad's banner target when the image
 * is tapped. An int type code picks the placeholder, the corner rounding and how the container is
 * reshaped. webAdShow reuses or creates the image view and sets its placeholder. It then calls
 * lordImage, whose listener resizes the parent on failure or success, unless type is 0 and a
 * callback is given, in which case the callback gets the view instead. A static timestamp is
 * shared by every click listener made here, so taps on any ad view count as one stream for the 400
 * ms debounce.
 */
package com.obrelix.reader.ui.bwad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.SystemUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WebAdShow {

    /**
     * Time of the last accepted click in milliseconds. Because it is static, the debounce applies
     * across all ad views, not per view.
     */
    private static long ClickTime = 0;

    public static void webAdShow(final Activity activity, FrameLayout parentview, final BaseAd ad, final int type, BaseAd.GetAdShowBitmap getAdShowBitmap) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Reuses a child with id list_ad_view_img. When there is none, the parent is cleared and a
        // new WRAP_CONTENT ImageView is added.
        ImageView imageView = parentview.findViewById(R.id.list_ad_view_img);
        if (imageView == null) {
            parentview.removeAllViews();
            imageView = new ImageView(activity);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parentview.addView(imageView, llp);
        }
        // Type 0 gets no placeholder (resource 0). Types 3 and -1 paint the parent with white_ad
        // and keep the white-background icon. Every other type follows dark mode, so type 5 in
        // dark mode shows the black-background icon.
        int defImage = R.mipmap.icon_def_ad_white_bg;
        switch (type) {
            case 0:
                defImage = 0;
                break;
            case 3:
            case -1:
                parentview.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_ad));
                imageView.setImageResource(R.mipmap.icon_def_ad_white_bg);
                break;
            default:
                defImage = SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_def_ad_black_bg : R.mipmap.icon_def_ad_white_bg;
                imageView.setImageResource(defImage);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setVisibility(View.VISIBLE);
        lordImage(activity, parentview, ad, type, getAdShowBitmap, imageView, defImage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // ignore repeated clicks within 400 ms
                if (currentTimeMillis - ClickTime > 400L) {
                    // Only accepted clicks move the timestamp. With taps at 1000, 1300 and 1500
                    // ms, the first is taken, 1300 is dropped (300 ms gap) and 1500 is taken (500
                    // ms after 1000).
                    ClickTime = currentTimeMillis;
                    ClickWebAd(activity, ad, type);
                }
            }
        });

    }

    /**
     * Uses defImage as both the placeholder and the error drawable, caches in memory and on disk,
     * and center-crops before rounding. It then loads ad_image into imageView with a listener that
     * adjusts the layout by type.
     */
    private static void lordImage(final Activity activity,
                                  final FrameLayout parentview,
                                  final BaseAd ad,
                                  final int type,
                                  BaseAd.GetAdShowBitmap
                                          getAdShowBitmap,
                                  final ImageView
                                          imageView,
                                  int defImage) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defImage)
                .error(defImage)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Types 3 and 8 keep square corners; all other types are rounded by 8 dp.
        if (type != 3 && type != 8) {
            requestOptions.transform(new CenterCrop(), new RoundedCornersTransformation(ImageUtil.dp2px(activity, 8), 0));
        } else {
            requestOptions.transform(new CenterCrop(), new RoundedCornersTransformation(0, 0));
        }

        RequestBuilder requestBuilder = Glide.with(activity)
                .load(ad.ad_image)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
        requestBuilder.apply(requestOptions).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                // On failure the layout is left alone when type is 0 and a callback exists, and
                // also for type -1. Type 3 trims the parent back to its first child. Other types
                // set the parent height to a third of the image width, so 900 px gives 300 px; a
                // width of 0 before layout gives 0.
                if (type != 0 || getAdShowBitmap == null) {
                    if (type == 3) {
                        int childCount = parentview.getChildCount();
                        if (childCount > 1) {
                            parentview.removeViews(1, childCount - 1);
                        }
                    } else if(type != -1){
                        ViewGroup.LayoutParams lp = parentview.getLayoutParams();
                        lp.height = (imageView.getWidth() * 500) / 1500;
                        parentview.setLayoutParams(lp);
                    }
                }
                // Returning true marks the failure as handled, so Glide does not pass it on to the
                // target.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Type 0 with a callback reports status 1 along with the image view. Type 3
                // instead stretches the image to fill its parent.
                if (type == 0 && getAdShowBitmap != null) {
                    getAdShowBitmap.getAdShowBitmap(1, imageView);

                } else {
                    if (type == 3) {
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        imageView.setLayoutParams(lp);
                    }
                }
                // Returning false lets Glide put the drawable into imageView as usual.
                return false;
            }
        }).into(imageView);
    }

    public static void ClickWebAd(Activity activity, BaseAd ad, int type) {
        ad.title = ad.ad_title;
        ad.intentBannerTo(activity);
    }


}
