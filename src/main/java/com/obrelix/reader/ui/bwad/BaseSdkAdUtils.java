/*
 * Abstract base for SDK ad loaders. Subclasses supply initAd and the splash, banner, today and
 * read-page load methods. Each of the three constructors stores what its placement needs and then
 * calls initAd, so setup starts as soon as an instance is built. Results go back through
 * sdkAdLordResult, getAdShowBitmap or onRewardVerify, depending on the constructor used.
 */
package com.obrelix.reader.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 加载SDK公共类
 */
public abstract class BaseSdkAdUtils {
    public BaseAd baseAd;
    public String adKey;
    public String advertId;
    public int flag;
    public boolean isRewardVerify;
    public SdkAdLordResult sdkAdLordResult;
    public BaseAd.GetAdShowBitmap getAdShowBitmap;
    public Activity activity;
    public FrameLayout frameLayoutToday;
    public TTAdShow.OnRewardVerify onRewardVerify;

    //开屏/banner-web
    public BaseSdkAdUtils(Activity activity, BaseAd baseAd,
                             String adKey, int flag, FrameLayout frameLayoutToday,
                             BaseAd.GetAdShowBitmap getAdShowBitmap,
                             SdkAdLordResult sdkAdLordResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.adKey = adKey;
        this.flag = flag;
        this.sdkAdLordResult = sdkAdLordResult;
        this.frameLayoutToday = frameLayoutToday;
        this.getAdShowBitmap = getAdShowBitmap;
        // initAd runs inside this constructor, before any subclass field initializers or
        // constructor body. Subclass code in initAd can therefore rely only on the fields assigned
        // here.
        initAd();
    }

    //banner - sdk
    public BaseSdkAdUtils(Activity activity,
                             String adKey, FrameLayout frameLayoutToday,
                             SdkAdLordResult sdkAdLordResult) {
        this.activity = activity;
        this.frameLayoutToday = frameLayoutToday;
        this.adKey = adKey;
        this.sdkAdLordResult = sdkAdLordResult;
        // On this path baseAd, flag and getAdShowBitmap keep their default values.
        initAd();
    }

    //激励视频
    public BaseSdkAdUtils(Activity activity,
                             String adKey, String advertId, TTAdShow.OnRewardVerify onRewardVerify) {
        this.activity = activity;
        this.adKey = adKey;
        this.onRewardVerify = onRewardVerify;
        this.advertId = advertId;
        // On the reward path frameLayoutToday and sdkAdLordResult remain null, so initAd must not
        // use them here.
        initAd();
    }

    abstract void initAd();

    public abstract void loadSplashAd();

    abstract void loadBannerAd();

    abstract void loadTodayAd();

    abstract void loadReadAd();

    public static void DestroyAd() {
    }

    abstract void release();
}
