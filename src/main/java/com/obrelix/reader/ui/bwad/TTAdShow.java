/*
 * Shows SDK ads inside a host FrameLayout and puts up a placeholder when loading fails. The full
 * constructor builds an SdkAdLordResult that sends rendered views to showAd and errors to
 * lordAdError. getOpenAd picks the today, read-page or banner loader from flag and the host
 * activity. Flag 3 marks the today layout, which keeps its first child and swaps only the views
 * after it. Static helpers add tappable transparent corner overlays and fetch reward-video ads for
 * loadRewardAd.
 */
package com.obrelix.reader.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.dialog.AdClickDialog;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.page.PageStyle;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.SystemUtil;

public class TTAdShow {

    private Activity activity;
    private int flag;
    private FrameLayout frameLayoutToday;
    /**
     * Receives the rendered card view, with code 2, after a non-today ad is shown.
     */
    private BaseAd.GetAdShowBitmap getAdShowBitmap;

    private BaseSdkAdUtils baseSdkAdUtils;


    public TTAdShow(Activity activity, FrameLayout frameLayoutToday) {
        this.activity = activity;
        this.frameLayoutToday = frameLayoutToday;
    }

    public TTAdShow() {
    }

    public TTAdShow(Activity activity, BaseAd baseAd, String adKey, int flag,
                    FrameLayout frameLayoutToday, BaseAd.GetAdShowBitmap getAdShowBitmap) {
        this.activity = activity;
        this.flag = flag;
        this.frameLayoutToday = frameLayoutToday;
        this.getAdShowBitmap = getAdShowBitmap;

        // Routes loader callbacks back into this instance, so showAd and lordAdError use the flag
        // and container given to this constructor.
        SdkAdLordResult sdkAdLordResult = new SdkAdLordResult() {

            @Override
            public void onRenderSuccess(View view) {
                showAd(view);
            }

            @Override
            public void onError(int sdkAdErrorCode, String errorMsg) {
                lordAdError(sdkAdErrorCode, errorMsg);
            }

        };
        int adType = baseAd.ad_type;
    }

    public void getOpenAd() {
        MyToast.Log("http2TTAdShow",""+flag);
        // Flag 3 selects the today placement. Any other flag chooses by host: ReadActivity gets
        // the read-page ad, and every other activity gets the banner.
        if (flag != 3) {
            //阅读页面
            if (activity instanceof ReadActivity) {
                baseSdkAdUtils.loadReadAd();
            } else {
                baseSdkAdUtils.loadBannerAd();
            }
        } else {
            baseSdkAdUtils.loadTodayAd();
        }
    }

    private void lordAdError(int errorCode, String errorMsg) {
        // Returns early when there is no container or activity, or the activity is finishing, so
        // no views are built for a closing screen.
        if (frameLayoutToday == null || activity == null || activity.isFinishing()) return;
        if (flag != 3) {
            if (frameLayoutToday.getChildCount() != 0) {
                frameLayoutToday.removeAllViews();
            }
            // Non-today layouts are emptied and given an 8dp bottom inset before the placeholder
            // image is added.
            int padding = ImageUtil.dp2px(activity, 8);
            frameLayoutToday.setPadding(0, 0, 0, padding);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(activity);
            // FIT_END aligns the placeholder to the end of its slot, which is as wide as its
            // content and as tall as the container.
            imageView.setScaleType(ImageView.ScaleType.FIT_END);
            frameLayoutToday.addView(imageView, layoutParams);

            // The dark placeholder and background are used only in dark mode when flag is not -1.
            // Flag -1 always gets the white variant.
            if (SystemUtil.isAppDarkMode(activity)
                    && flag != -1) {
                imageView.setImageResource(R.mipmap.icon_def_ad_black_bg);
                frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8,
                        ContextCompat.getColor(activity, R.color.black_ad)));
            } else {
                imageView.setImageResource(R.mipmap.icon_def_ad_white_bg);
                frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8,
                        ContextCompat.getColor(activity, R.color.white_ad)));
            }

            // Tapping the placeholder only logs the flag, error code and message.
            frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyToast.Log("HTTP2error",(flag + "---" + errorCode + "---" + errorMsg));
                }
            });
        } else {
            if (frameLayoutToday == null || activity == null || activity.isFinishing())
                return;
            // Today layout keeps child 0 and removes everything after it. For example, with 3
            // children, removeViews(1, 2) drops indices 1 and 2.
            int childCount = frameLayoutToday.getChildCount();
            if (childCount > 1) {
                frameLayoutToday.removeViews(1, childCount - 1);
            }

            frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyToast.Log("HTTP2banner_error",(flag + "---" + errorCode + "---" + errorMsg));
                }
            });
        }
    }

    /**
     * For non-today flags the card is added to the container and reported to getAdShowBitmap. For
     * flag 3 it replaces the views after child 0 and gets two 40dp top-corner overlays.
     */
    public void showAd(View cardView) {
        if (flag != 3) {
            addAdView(cardView);
            if (getAdShowBitmap != null) {
                getAdShowBitmap.getAdShowBitmap(2, cardView);
            }
        } else {
            int childCount = frameLayoutToday.getChildCount();
            if (childCount > 1) {
                frameLayoutToday.removeViews(1, childCount - 1);
            }
            frameLayoutToday.addView(cardView);
            addView(this.activity, frameLayoutToday, 40, Gravity.TOP, Gravity.LEFT);
            addView(this.activity, frameLayoutToday, 40, Gravity.TOP, Gravity.RIGHT);

            // Replaces any earlier container click listener, such as the error logger set by
            // lordAdError, with one that does nothing.
            frameLayoutToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * Sets 8dp side padding and a white shape background, then adds the card and overlays on all
     * four corners.
     */
    public void addAdView(View cardView) {
        int padding = ImageUtil.dp2px(activity, 8);
        frameLayoutToday.setPadding(padding, 0, padding, 0);
        frameLayoutToday.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.white)));
        frameLayoutToday.addView(cardView);
        addAllView(activity, frameLayoutToday);
    }


    private static void addView(Activity activity, FrameLayout frameLayoutToday, int sizeDp, int verticalGravity, int horizontalGravity) {
        // Overlays are added only when Constant.USE_VIP() is true; otherwise this call changes
        // nothing.
        if (Constant.USE_VIP()) {
            int size = ImageUtil.dp2px(activity, sizeDp);
            View view = new View(activity);
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            // Each overlay is a square of sizeDp in pixels, placed by combining both gravities
            // (for example TOP|LEFT). Being transparent, it takes taps on that corner without
            // hiding the ad, and a tap opens AdClickDialog.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = verticalGravity | horizontalGravity;
            frameLayoutToday.addView(view, layoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickDialog.showDialog(activity);
                }
            });
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadRewardAd(Activity context, int rewardType, OnRewardVerify onRewardVerify) {
        // With ads disabled, the callback fires at once with false and an empty id. Otherwise only
        // failures are reported: no success flag, no ad, or an empty Android key each give false
        // with the ad's advert_id, or an empty id when there is no ad.
        if (Constant.isHasAd(context)) {
            getReward(context, rewardType, new OnRewardAd() {
                @Override
                public void result(boolean isSuccess, BaseAd baseAd) {
                    if (!isSuccess || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)) {
                        if (onRewardVerify != null) {
                            onRewardVerify.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                        }
                    }
                }
            });
        } else {
            if (onRewardVerify != null) {
                onRewardVerify.onReward(false, "");
            }
        }
    }

    /**
     * Posts position=rewardType to /advert/video-check and parses a non-empty reply into a BaseAd
     * with the shared Gson.
     */
    private static void getReward(Activity activity, int rewardType, OnRewardAd onRewardAd) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("position", rewardType);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/video-check", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                            if (onRewardAd != null) {
                                onRewardAd.result(true, baseAd);
                            }
                        } else {
                            // An empty reply and a request error both report isSuccess true with a
                            // null ad. Callers therefore detect failure by the null ad.
                            if (onRewardAd != null) {
                                onRewardAd.result(true, null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (onRewardAd != null) {
                            onRewardAd.result(true, null);
                        }
                    }
                });
    }

    /**
     * Uses a black background in night mode or with page style BG_7, and white otherwise. Does
     * nothing when there is no activity.
     */
    private void setLayoutBgColor(FrameLayout frameLayoutToday) {
        if (activity == null) return;
        if (BWNApplication.applicationContext.isUseNightMode() ||
                ReadSettingManager.getInstance().getPageStyle() == PageStyle.BG_7) {
            frameLayoutToday.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_bg));
        } else {
            frameLayoutToday.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Adds 50dp overlays on all four corners, each subject to the USE_VIP check in addView.
     */
    public static void addAllView(Activity activity, FrameLayout frameLayoutToday) {
        addView(activity, frameLayoutToday, 50, Gravity.TOP, Gravity.LEFT);
        addView(activity, frameLayoutToday, 50, Gravity.TOP, Gravity.RIGHT);
        addView(activity, frameLayoutToday, 50, Gravity.BOTTOM, Gravity.LEFT);
        addView(activity, frameLayoutToday, 50, Gravity.BOTTOM, Gravity.RIGHT);
    }

    private interface OnRewardAd {
        void result(boolean isSuccess, BaseAd baseAd);
    }

    /**
     * Reports whether the reward was verified, along with the ad id, which is empty when unknown.
     */
    public interface OnRewardVerify {
        void onReward(boolean isVerify, String adId);
    }
}
