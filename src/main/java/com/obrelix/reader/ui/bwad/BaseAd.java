package com.obrelix.reader.ui.bwad;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrelix.reader.ui.utils.IntentClickSkipUtils;

import java.util.List;

/**
 * An ad slot's content as the server sends it (Gson). ad_type 1 is a picture ad (ad_image) that
 * the app draws itself; other types name an ad network unit (ad_android_key), for which this
 * build carries no ad SDK, so their slot stays hidden. A tap on the picture goes where
 * skip_type / skip_content / content_type say (IntentClickSkipUtils.BannerPushSkip).
 */
public class BaseAd {

    public int ad_type;
    public String ad_image;
    public String ad_title;
    public String title;
    public String ad_android_key;
    public String advert_id;
    public int skip_type;
    public String skip_content;
    public int content_type;

    /**
     * Shows the ad in the layout; type is the slot's style for WebAdShow (placeholder, corners).
     */
    public void setAd(Activity activity, FrameLayout layout, int type) {
        // Nothing is shown in a missing layout or a finishing activity.
        if (activity == null || layout == null || activity.isFinishing()) return;
        // Only a picture ad with an image is drawn; anything else leaves the slot hidden.
        if (ad_type == 1 && !TextUtils.isEmpty(ad_image)) {
            layout.setVisibility(View.VISIBLE);
            WebAdShow.webAdShow(activity, layout, this, type, null);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ad in a list row. viewList caches each row's ad view by position, so a row bound
     * again shows the view it already loaded instead of loading the ad anew.
     */
    public void setAd(Activity activity, FrameLayout layout, int type, int position, List<View> viewList) {
        // Pads with nulls so get(position) is in range; e.g. size 2 and position 4 adds three
        // entries.
        while (viewList.size() <= position) {
            viewList.add(null);
        }
        View adView = viewList.get(position);
        if (adView == null) {
            setAd(activity, layout, type);
            // Only a view that was actually added is cached; a hidden slot stays null and is tried
            // again on the next bind.
            if (layout.getChildCount() > 0) {
                viewList.set(position, layout.getChildAt(0));
            }
        } else if (adView.getParent() != layout) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Clears whatever the recycled layout held before.
            layout.removeAllViews();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the ad's target.
     */
    public void intentBannerTo(Activity activity) {
        Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, skip_type, skip_content, content_type, title);
        // A null intent means no target is known, and a tap does nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public interface GetAdShowBitmap {
        void getAdShowBitmap(int type, View view);
    }
}
