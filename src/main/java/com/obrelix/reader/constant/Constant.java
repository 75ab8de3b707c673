/*
 * Gathers app-wide switches, identifiers and derived values as static members. Most switches read
 * stored values through ShareUtils and fall back to a default when nothing is stored, while a few
 * return fixed results. The product-type list is cached in one static list: setProductTypeList
 * writes it to memory and storage, and the getters fill it from storage on demand unless
 * getCheck_status reports review state. The maximum render height and the notch height are
 * computed once and then reused from static fields. getBaseUrl picks the API address from string
 * resources.
 */
package com.obrelix.reader.constant;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.model.ProductTypeList;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Constant {
    public final static boolean IS_DEBUG = false;
    //为true则使用免注册模式
    public final static boolean DEVICE_LOGIN = true;
    public static final boolean DEVICE_LOGIN_DEF = true;
    public final static int ESTIMATE = 5;
    public final static int BOOK_CONSTANT = 1;
    public final static int COMIC_CONSTANT = 2;
    public final static String START_SUBMIT = "2021-5-30";

    public static boolean LordNext = true;

    /**
     * 提现功能开关，当前关闭
     */
    public static boolean USE_WithDraw() {
        return false;
    }

    //多语言模式开关
    public static final boolean USE_LANAGUAGE = true;

    /**
     * These three switches read through the application context, so they need no caller context,
     * and each defaults to true when nothing is stored under its key.
     */
    public static boolean USE_VIP() {
        return ShareUtils.getBoolean(BWNApplication.applicationContext, "USE_VIP", true);
    }

    public static boolean USE_Recharge() {
        return ShareUtils.getBoolean(BWNApplication.applicationContext, "USE_Recharge", true);
    }

    public static boolean USE_Unit() {
        return ShareUtils.getBoolean(BWNApplication.applicationContext, "USE_unit_switch", true);
    }

    //本地广告阅读界面轮询时间
    public final static long AgainTime = 400;
    //本地生成书籍编号
    public static int LOCAL_BOOKID = 500000000;
    public static boolean USE_PAY = true;

    public static boolean USER_IS_VIP = false;

    //自动购买开关
    public final static String AUTOBUY = "AUTOBUY";

    public static boolean is_open_splash_page;

    public static boolean getIsUseVideoAd(Context context) {
        return ShareUtils.getBoolean(context, "USE_AD_VIDEO", false);
    }

    public static boolean UseLoginEmail(Context context) {
        return ShareUtils.getBoolean(context, "UseLoginEmail", true);
    }

    private static List<Integer> productTypeList = new ArrayList<>();

    /**
     * Storage is read only outside review state and only while the cache is empty, so a stored
     * list is loaded once and then reused. An empty result gets BOOK_CONSTANT appended, so a
     * stored empty list yields [1]. The returned object is the shared cache itself, so a caller
     * that changes it changes what every later call sees.
     */
    public static List<Integer> getProductTypeList(Activity activity) {
        // 提审屏蔽漫画
        if (!getCheck_status(activity)) {
            if (productTypeList == null || productTypeList.isEmpty()) {
                productTypeList = ShareUtils.getDataList(activity, "ProductTypeList", Integer.class);
            }
        }

        if (productTypeList.isEmpty()) {
            productTypeList.add(BOOK_CONSTANT);
        }
        return productTypeList;
    }

    /**
     * Calls isBook or isComic once per entry, in list order; for example [1, 2] calls isBook and
     * then isComic. Values other than 1 and 2 trigger nothing.
     */
    public static void getProductTypeList(Activity activity, ProductTypeList switcherModel) {
        for (int productType : getProductTypeList(activity)) {
            switch (productType){
                case BOOK_CONSTANT:
                    switcherModel.isBook();
                    break;
                case COMIC_CONSTANT:
                    switcherModel.isComic();
                    break;
            }
        }
    }

    /**
     * The position indexes the cached list directly, so a position outside its size throws
     * IndexOutOfBoundsException.
     */
    public static void getProductTypeList(Activity activity, int position, ProductTypeList switcherModel) {
        switch (getProductTypeList(activity).get(position)) {
            case BOOK_CONSTANT:
                switcherModel.isBook();
                break;
            case COMIC_CONSTANT:
                switcherModel.isComic();
                break;
        }
    }

    /**
     * indexOf(3) is passed to remove(int), so the element is removed by position and only its
     * first occurrence goes; for example [1, 3, 2] becomes [1, 2]. The caller's list object is
     * changed and then becomes the cache.
     */
    public static void setProductTypeList(Activity activity, List<Integer> productTypeList) {
        // 移除类型3
        if (productTypeList != null && !productTypeList.isEmpty() && productTypeList.contains(3))
            productTypeList.remove(productTypeList.indexOf(3));
        Constant.productTypeList = productTypeList;
        ShareUtils.setDataList(activity, "ProductTypeList", productTypeList);
    }

    //奖励开关
    public static void setRewardSwitch(Activity activity, final int rewardSwitch) {
        ShareUtils.putInt(activity, "rewardswitch", rewardSwitch);
    }

    /**
     * Whenever USE_Recharge is false this returns 0, whatever value is stored.
     */
    public static int getRewardSwitch(Activity activity) {
        if (!Constant.USE_Recharge()) return 0;
        return ShareUtils.getInt(activity, "rewardswitch", 0);
    }

    public static int MAXheigth;

    /**
     * Zero marks a value not yet computed, so a zero result from ImageUtil is computed again on
     * the next call.
     */
    public static int getMAXheigth() {
        if (MAXheigth == 0) {
            MAXheigth = ImageUtil.getOpenglRenderLimitValue();
        }
        return MAXheigth;
    }

    public static int NotchHeight;
    /**
     * The height found for the first activity is kept and returned for every later activity.
     * Without a notch, the status bar height is used instead.
     */
    public static int GETNotchHeight(Activity activity) {
        if (NotchHeight == 0) {
            if (ImmersionBar.hasNotchScreen(activity)) {
                NotchHeight = ImmersionBar.getNotchHeight(activity);
            } else {
                NotchHeight = ImmersionBar.getStatusBarHeight(activity);
            }
        }

        return NotchHeight;
    }

    public static boolean isUseShare(Context context) {
        return isUseFacebook(context);
    }

    public static boolean isUseFacebook(Context context) {
        return true;
    }

    // 广告
    public static boolean isHasAd(Context context) {
        return true;
    }


    //广告
    public static boolean getIsReadBottomAd(Context context) {
        //高级阅读用户不显示阅读广告
        return USER_IS_VIP ? false : ShareUtils.getBoolean(context, "USE_AD_READBUTTOM", false);
    }

    /**
     * The checks run in order: a VIP user, then a page count of zero or less, then the stored
     * flag. For example, a stored page count of 0 returns false even when the flag is true.
     */
    public static boolean getIsReadCenterAd(Context context) {//中间广告
        if (USER_IS_VIP) return false;
        //未设置中间广告页数则不显示
        if (getReadAdCenterPage(context) <= 0) return false;

        return ShareUtils.getBoolean(context, "USE_AD_READCENDET", false);
    }

    /**
     * Defaults to 5 pages when nothing is stored.
     */
    public static int getReadAdCenterPage(Context context) {//中间广告
        return ShareUtils.getInt(context, "USE_AD_READCENDET_PAGE", 5);
    }

    public static boolean getUSE_AD_HOME(Context context) {//首页广告
        return ShareUtils.getBoolean(context, "USE_AD_HOME", false);
    }


    //漫画阅读页底部是否显示广告
    public static boolean getIsReadBottomAd_COMIC(Activity activity) {
        return ShareUtils.getBoolean(activity, "USE_AD_READCENDET_COMIC", false);
    }

    /**
     * A missing or empty stored unit falls back to the localized string, so the result is never
     * empty.
     */
    public static String getCurrencyUnit(Activity activity) {
        String unit = ShareUtils.getString(activity, "CurrencyUnit", "");
        if (TextUtils.isEmpty(unit))
            return LanguageUtil.getString(activity,R.string.UserInfoActivtiy_shubi);
        else return unit;
    }

    public static void setCurrencyUnit(String CurrencyUnit, Activity activity) {
        ShareUtils.putString(activity, "CurrencyUnit", CurrencyUnit);
    }

    /**
     * Uses the same fallback as getCurrencyUnit, with a different localized string.
     */
    public static String getGoldUnit(Activity activity) {
        String unit = ShareUtils.getString(activity, "GoldUnit", "");
        if (TextUtils.isEmpty(unit))
            return LanguageUtil.getString(activity,R.string.UserInfoActivtiy_shuquan);
        else return unit;
    }

    public static void setGoldUnit(String GoldUnit, Activity activity) {
        ShareUtils.putString(activity, "GoldUnit", GoldUnit);
    }

    public static void setComicIsDanmu(Activity activity, boolean isDanmu) {
        ShareUtils.putBoolean(activity, "isComicDanmu", isDanmu);
    }

    public static boolean isIsComicDanmu(Activity activity) {
        return ShareUtils.getBoolean(activity, "isComicDanmu", true);
    }

    public static final int MINE_LOGIN = 1;
    public static final int MINE_PAY = 2;
    public static final int MINE_TASK = 3;
    //广告
    public static int getReadBottomHeight(Context context) {//阅读底部广告高度
        // A fixed 60 dp, converted to pixels for the device's density.
        return ImageUtil.dp2px(context, 60);
    }

    public static int getReadRewardCyclesTime(Context context) {
        return ShareUtils.getInt(context, "continue_time", 0);
    }

    //是否处于提审状态
    public static boolean getCheck_status(Context context) {
        // A stored 1 means review state, and any other stored value except -1 means not. When
        // nothing is stored, review state lasts while the current time is at most 432000000 ms (5
        // days) after the fixed start time parsed below, in the device's default time zone. A
        // clock earlier than that start gives a negative difference, which also counts as review
        // state. If parsing fails, control falls through to the comparison with -1, which returns
        // false.
        int Check_status = ShareUtils.getInt(context, "Check_status", -1);
        if (Check_status == -1) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2021-5-30 00:00:01"));
                long firstActiveDate = cal.getTimeInMillis();
                return System.currentTimeMillis() - firstActiveDate <= 432000000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Check_status == 1;
    }

    //基地址
    public static String getBaseUrl() {
        Resources resources = BWNApplication.applicationContext.getMyResources();
        String apiEnvironment = resources.getString(R.string.apiEnvironment);
        String baseUrl = resources.getString(R.string.apiUrl);
        if ("2".equals(apiEnvironment)) {
            baseUrl = resources.getString(R.string.apiUrl_dev);
        } else if ("3".equals(apiEnvironment)) {
            baseUrl = resources.getString(R.string.apiUrl_test);
        }
        return baseUrl;
    }
}
