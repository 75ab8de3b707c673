package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obrelix.reader.R;

/**
 * Image loading through Glide. A screen already closing loads nothing.
 */
public class MyGlide {

    private static boolean gone(Context context) {
        // Only an Activity is checked; an application context always loads. Glide refuses a
        // destroyed Activity.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * Loads the address (or a local path) with the caller's options.
     */
    public static void setGlide(Activity activity, String url, ImageView imageView, RequestOptions options) {
        if (gone(activity)) return;
        Glide.with(activity).load(url).apply(options).into(imageView);
    }

    /**
     * Loads at the view's own size, with the default cover while loading and on failure.
     */
    public static void GlideImageNoSize(Context context, String url, ImageView imageView) {
        GlideImageNoSize(context, url, imageView, ColorsUtil.getDefaultCover(context));
    }

    public static void GlideImageNoSize(Context context, String url, ImageView imageView, int placeholder) {
        if (gone(context)) return;
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * A user's avatar, cut to a circle, with the default head.
     */
    public static void GlideImageHeadNoSize(Activity activity, String url, ImageView imageView) {
        if (gone(activity)) return;
        Glide.with(activity).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_def_head).error(R.mipmap.icon_def_head))
                .into(imageView);
    }
}
