/*
 * Process-wide singleton that fetches web-view ads for the reading page. Each getter first checks
 * a per-activity switch in Constant, then asks AdHttp for an ad. It passes only non-null results
 * on to the caller's OnAdLoadListener. It also exposes a shared, public list of AdPoolBeen
 * entries.
 */
package com.obrelix.reader.ui.bwad;

import android.app.Activity;

import com.obrelix.reader.constant.Constant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdReadCachePool {
    private static volatile AdReadCachePool adReadCachePool;
    public List<AdPoolBeen> adPoolBeenList = new ArrayList<>();

    public AdReadCachePool() {
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * instance, and the lock keeps racing threads from creating two.
     */
    public static AdReadCachePool getInstance() {
        if (null == adReadCachePool) {
            synchronized (AdReadCachePool.class) {
                if (null == adReadCachePool) {
                    adReadCachePool = new AdReadCachePool();
                }
            }
        }
        return adReadCachePool;
    }

    public WeakReference<Activity> activity;

    //获取阅读页底部广告
    public void getReadBottomAd(Activity activity, OnAdLoadListener listener){
        // Keeps the last activity passed in, weakly, so a closed reading page can be freed; the
        // center-ad call does not update this field.
        this.activity = new WeakReference<>(activity);
        // When the bottom-ad switch is off, no request is made and the listener is never called. A
        // null ad from AdHttp is likewise dropped without a callback.
        if (Constant.getIsReadBottomAd(activity)){
            AdHttp.getWebViewAD(activity,1, 12, new AdHttp.GetBaseAd() {
                @Override
                public void getBaseAd(BaseAd baseAd) {
                    if (baseAd!=null){
                        listener.onAdLoadResult(baseAd);
                    }
                }
            });
        }
    }

    /**
     * Same flow as getReadBottomAd, but gated by the center-ad switch and passing 14 instead of
     * 12.
     */
    public void getReadCenterAd(Activity activity, OnAdLoadListener listener){
        if (Constant.getIsReadCenterAd(activity)){
            AdHttp.getWebViewAD(activity,1, 14, new AdHttp.GetBaseAd() {
                @Override
                public void getBaseAd(BaseAd baseAd) {
                    if (baseAd!=null){
                        listener.onAdLoadResult(baseAd);
                    }
                }
            });
        }
    }


    public void onCancel() {
    }

    public interface OnAdLoadListener {
        void onAdLoadResult(BaseAd baseAd);
    }

}
