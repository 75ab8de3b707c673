/*
 * Turns an integer action code, a data string, a product type and a name into either an Intent for
 * the caller to start, or an action done on the spot, such as sharing, opening an external
 * browser, showing a profile dialog, or posting a store event and closing the screen; in that case
 * it returns null. Every call first passes a 400 ms debounce kept in the shared static ClickTime,
 * so rapid repeats anywhere in the app are dropped. Profile edits report back through the static
 * userInfoSkipInterface, which the caller sets beforehand. The coin helper sends a network request
 * and reloads the task screen when it answers.
 */
package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.ToStore;
import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.model.UserInfoSkipInterface;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.AboutUsActivity;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.BindPhoneActivity;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.activity.FeedBackPostActivity;
import com.obrelix.reader.ui.activity.MonthCardInfoActivity;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.activity.SettingActivity;
import com.obrelix.reader.ui.activity.TaskCenterActivity;
import com.obrelix.reader.ui.activity.UserInfoActivity;
import com.obrelix.reader.ui.activity.UserOutActivity;
import com.obrelix.reader.ui.activity.VipRechargeActivity;
import com.obrelix.reader.ui.activity.WebViewActivity;
import com.obrelix.reader.ui.dialog.BottomMenuDialog;
import com.obrelix.reader.ui.dialog.SetCodeDialog;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.MyShare;
import com.obrelix.reader.utils.RegularUtlis;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.webUtils.WebJsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 此类适用于 统一跳转
 * 数值对应的意义应该是固定的，
 */
public class IntentClickSkipUtils {
    //    跳转到 书
    public static final int ACTION_BOOK = 1;
    //    跳转到 漫画
    public static final int ACTION_COMIC = 2;
    //    跳转到 浏览器
    public static final int ACTION_BROWSER_IN = 3;
    //    外部浏览器
    public static final int ACTION_BROWSER_OUT = 4;
    //    跳转到 标签
    public static final int ACTION_TAG = 5;
    //    跳转到 APP
    public static final int ACTION_APP = 6;
    //    跳转到 分类
    public static final int ACTION_CATEGORY = 7;
    //    跳转到 书籍推荐
    public static final int ACTION_RECOMMEND = 8;
    //    跳转到 付费排行
    public static final int ACTION_RANK = 9;
    //    跳转到 免费排行
    public static final int ACTION_FREE = 10;
    //    跳转到 google广告
    public static final int ACTION_AD_GOOGLE = 12;
    //    跳转到 任务页面
    public static final int ACTION_TASK_PAGE = 15;
    //    跳转到 充值页面
    public static final int ACTION_RECHARGE = 16;
    //    vip 中心
    public static final int ACTION_VIP = 17;
    //    跳转到 用户反馈
    public static final int ACTION_FEEDBACK = 18;
    //    跳转到 设置界面
    public static final int ACTION_SET = 19;
    //    跳转到 月卡
    public static final int ACTION_MONTH_CARD = 20;
    //    跳转到 金币明细
    public static final int ACTION_GOLD_DETAIL = 45;
    //    跳转到 钱包明细
    public static final int ACTION_MONEY_DETAIL = 46;
    //    跳转到 邀请好友
    public static final int ACTION_INVITE = 24;
    //    跳转到 打赏记录
    public static final int ACTION_REWARD_HISTORY = 25;
    //    跳转到 阅读历史
    public static final int ACTION_READ_HISTORY = 26;
    //    跳转到 下载记录
    public static final int ACTION_DOWN_RECORD = 27;
    //    跳转到 我的评论
    public static final int ACTION_MINE_COMMENT = 28;
    //    跳转到 关于我们
    public static final int ACTION_ABOUT_US = 29;
    //    修改用户头像
    public static final int ACTION_USERINFO_AVATAR = 30;
    //    修改名称
    public static final int ACTION_USERINFO_NICKNAME = 31;
    //    修改性别
    public static final int ACTION_USERINFO_GENDER = 32;
    //    绑定邮箱
    public static final int ACTION_BIND_EMAIL = 33;
    //    绑定 google账号
    public static final int ACTION_USERINFO_GOOGLE = 34;
    //    绑定facebook
    public static final int ACTION_USERINFO_FACEBOOK = 35;
    //    注销账户
    public static final int ACTION_USERINFO_CANCEL_ACCOUNT = 36;
    //    完善用户信息
    public static final int ACTION_FINISH_USERINFO = 37;
    //    加入书架
    public static final int ACTION_GOTO_ADD_BOOKSHELF = 38;
    //    开始阅读
    public static final int ACTION_GOTO_ADD_READ_BOOK = 39;
    //    分享 好友
    public static final int ACTION_SHARE = 40;
    //    提交评论
    public static final int ACTION_GOTO_ADD_COMMENT_BOOK = 41;
    //    领取 金币
    public static final int ACTION_RECEIVE_COINS = 42;
    //  客服邮件
    public static final int ACTION_ABOUT_COPY_EMAIL = 43;
    //    关于我们 复制电话
    public static final int ACTION_ABOUT_COPY_PHONE = 44;
    //充值记录
    public static final int ACTION_RECHARGE_RECORD = 166;
    //    消息列表
    public static final int ACTION_MESSAGE_LIST = 100;
    //    VIP 充值页面
    public static final int ACTION_VIP_LIST = 101;


    /**
     * Shared callback for the nickname, gender, Google and Facebook actions. It must be assigned
     * before those actions run, since they call it without a null check. Whichever screen set it
     * last receives the results.
     */
    public static UserInfoSkipInterface userInfoSkipInterface;

    /**
     * 防止连续多次点击, 最小间隔 400ms
     */
    public static long ClickTime = 0;

    /**
     * Returns true when this call lands within 400 ms of the last accepted one. ClickTime moves
     * only on accepted calls, so rejected taps do not extend the window. With an accepted tap at
     * 1000 ms, a tap at 1300 is rejected (300 ≤ 400) and one at 1401 is accepted (401 > 400). A
     * gap of exactly 400 ms still counts as a repeat.
     */
    private static boolean againClick() {
        long time = System.currentTimeMillis();
        if (time - ClickTime <= 400) {
            return true;
        } else {
            ClickTime = time;
            return false;
        }
    }

    /**
     * Returns null when the call was debounced, when the action was carried out here, or when the
     * code matches no case, since the switch has no default. Several branches cast context to
     * Activity or FragmentActivity. For those actions, a plain application context fails with a
     * ClassCastException.
     */
    public static Intent BannerPushSkip(final Context context, int action, final String data, int productType, String productName) {
        // Debouncing comes before the log, so dropped calls leave no trace.
        if (againClick()) return null;
        MyToast.Log("http1BannerPushSkip", action + "  " + data + "  " + productType + "  " + productName);
        Intent intent = null;
        Intent appIntent = new Intent();
        switch (action) {
            case ACTION_BOOK:
                // Non-numeric data leaves the id at 0 and the detail screen still opens with it.
                long book_id = 0;
                if (RegularUtlis.isNumber(data))
                    book_id = Long.parseLong(data);
                appIntent.setClass(context, BookInfoActivity.class);
                appIntent.putExtra("book_id", book_id);
                intent = appIntent;
                break;
            case ACTION_COMIC:
                long comic_id = 0;
                if (RegularUtlis.isNumber(data))
                    comic_id = Long.parseLong(data);
                appIntent.setClass(context, ComicInfoActivity.class);
                appIntent.putExtra("comic_id", comic_id);
                intent = appIntent;
                break;
            // RANK, FREE and RECOMMEND fall through into one another and all open
            // BaseOptionActivity with OPTION fixed to ACTION_RECOMMEND. Action 9 yields is_ranking
            // true and is_free false. Action 10 yields is_free true with no is_ranking. Action 8
            // carries neither flag.
            case ACTION_RANK:
                appIntent.putExtra("is_ranking", true);
            case ACTION_FREE:
                appIntent.putExtra("is_free", action == ACTION_FREE);
            case ACTION_RECOMMEND:
                appIntent.setClass(context, BaseOptionActivity.class);
                appIntent.putExtra("OPTION", ACTION_RECOMMEND);
                appIntent.putExtra("productType", productType);
                appIntent.putExtra("recommend_name", productName);
                appIntent.putExtra("recommend_id", data);
                intent = appIntent;
                break;
            case ACTION_BROWSER_IN:
                appIntent.setClass(context, WebViewActivity.class);
                appIntent.putExtra("url", data);
                intent = appIntent;
                break;
            case ACTION_BROWSER_OUT:
                // Handled outside the app, so no title is attached and the caller gets null.
                WebJsEvent.openOutWeb(context, data, false);
                return null;
            // CATEGORY falls through TAG into the list group, so its Intent carries cat (when data
            // is numeric), tag_id and Extra, with OPTION 7. data must be non-null here because
            // isEmpty is called on it directly.
            case ACTION_CATEGORY:
                if (!data.isEmpty() && RegularUtlis.isNumber(data)) {
                    appIntent.putExtra("cat", Integer.parseInt(data));
                }
            case ACTION_TAG:
                appIntent.putExtra("tag_id", data);
            case ACTION_REWARD_HISTORY:
            case ACTION_READ_HISTORY:
            case ACTION_DOWN_RECORD:
            case ACTION_MINE_COMMENT:
            case ACTION_GOLD_DETAIL:
            case ACTION_MONEY_DETAIL:
            case ACTION_MESSAGE_LIST:
                // Extra is true only for productType 1. OPTION keeps the original action code, so
                // one BaseOptionActivity serves every list in this group.
                appIntent.putExtra("Extra", productType == 1);
                appIntent.setClass(context, BaseOptionActivity.class);
                appIntent.putExtra("OPTION", action);
                intent = appIntent;
                break;
            case ACTION_INVITE:
            case ACTION_SHARE:
                // Invite and share both open the app share flow at once; context must be an
                // Activity.
                new MyShare((Activity) context).ShareAPP();
                return null;
            case ACTION_RECHARGE:
                appIntent.setClass(context, RechargeActivity.class);
                intent = appIntent;
                break;
            case ACTION_VIP:
                appIntent.setClass(context, VipRechargeActivity.class);
                intent = appIntent;
                break;
            case ACTION_TASK_PAGE:
                appIntent.setClass(context, TaskCenterActivity.class);
                intent = appIntent;
                break;
            case ACTION_FEEDBACK:
                appIntent.setClass(context, FeedBackPostActivity.class);
                intent = appIntent;
                break;
            case ACTION_SET:
                appIntent.setClass(context, SettingActivity.class);
                intent = appIntent;
                break;
            case ACTION_MONTH_CARD:
                appIntent.setClass(context, MonthCardInfoActivity.class);
                intent = appIntent;
                break;
            case ACTION_ABOUT_US:
                appIntent.setClass(context, AboutUsActivity.class);
                intent = appIntent;
                break;
            case ACTION_GOTO_ADD_BOOKSHELF:
            case ACTION_GOTO_ADD_READ_BOOK:
            case ACTION_GOTO_ADD_COMMENT_BOOK:
                // No screen is opened. ToStore(0) is posted on the default EventBus and the
                // current Activity is closed.
                EventBus.getDefault().post(new ToStore(0));
                ((Activity) context).finish();
                return null;
            case ACTION_RECEIVE_COINS:
                // productType is reused as the task id; a value of 0 makes receiveCoins send
                // nothing.
                receiveCoins(((Activity) context), productType);
                intent = appIntent;
                break;
            case ACTION_BIND_EMAIL:
                appIntent.setClass(context, BindPhoneActivity.class);
                appIntent.putExtra("type", 1);
                intent = appIntent;
                break;
            case ACTION_USERINFO_AVATAR:
                // Profile edits show dialogs on the given FragmentActivity and deliver their
                // result through userInfoSkipInterface instead of returning an Intent.
                updateAvatar(((FragmentActivity) context));
                return null;
            case ACTION_USERINFO_NICKNAME:
                updateName(((FragmentActivity) context), data, userInfoSkipInterface);
                return null;
            case ACTION_USERINFO_GENDER:
                updateGender(((FragmentActivity) context), userInfoSkipInterface);
                return null;
            case ACTION_USERINFO_GOOGLE:
                // Google and Facebook binding are handed straight to the callback with an empty
                // payload.
                userInfoSkipInterface.handleOver(ACTION_USERINFO_GOOGLE, "");
                return null;
            case ACTION_USERINFO_FACEBOOK:
                userInfoSkipInterface.handleOver(ACTION_USERINFO_FACEBOOK, "");
                return null;
            case ACTION_USERINFO_CANCEL_ACCOUNT:
                appIntent.setClass(context, UserOutActivity.class);
                appIntent.putExtra("title1", productName);
                // Returned directly, so the shared title step below is skipped and productName
                // travels only as title1.
                return appIntent;
            case ACTION_FINISH_USERINFO:
                appIntent.setClass(context, UserInfoActivity.class);
                intent = appIntent;
                break;
            case ACTION_ABOUT_COPY_EMAIL:
                SystemUtil.sendEmail((Activity) context, data,productName);
                return null;
            case ACTION_ABOUT_COPY_PHONE:
                ScreenSizeUtils.getInstance(context).copy((Activity) context, data, true);
                return null;
        }
        // Only Intents that reach this point get a title, so early-return branches never do, and a
        // null productName adds nothing.
        if (productName != null && intent != null) {
            intent.putExtra("title", productName);
        }
        return intent;
    }

    /**
     * 领取 金币奖励
     *
     * @param activity
     * @param taskId
     */
    private static void receiveCoins(final Activity activity, int taskId) {
        // A taskId of 0 sends no request.
        if (taskId == 0) return;
        final ReaderParams reqParam = new ReaderParams(activity);
        reqParam.putExtraParams("task_id", taskId);
        // Posts task_id to /task/receive-card-coin. Both callbacks cast activity to
        // TaskCenterActivity and call initData, so this works only from that screen. The task list
        // reloads whether the claim succeeded or failed.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/task/receive-card-coin", reqParam.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Only the msg field of the parsed reply is used, shown as a success toast.
                AppUpdate.VersionUpdateBean bean = HttpUtils.getGson().fromJson(response, AppUpdate.VersionUpdateBean.class);
                MyToast.ToashSuccess(activity, bean.getMsg());
                ((TaskCenterActivity) activity).initData();
            }

            @Override
            public void onErrorResponse(String response) {
                MyToast.ToashError(activity, response);
                ((TaskCenterActivity) activity).initData();
            }
        });
    }

    /**
     * Shows a two-item bottom menu, boy then girl. The pick is reported through the callback
     * passed in, which callers take from the static field.
     */
    private static void updateGender(final FragmentActivity activity, UserInfoSkipInterface userInfoSkipInterface) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.showBottomMenuDialog(activity, new String[]{LanguageUtil.getString(activity, R.string.UserInfoActivity_boy), LanguageUtil.getString(activity, R.string.UserInfoActivity_gril)}, new SCOnItemClickListener<Object>() {
            @Override
            public void OnItemClickListener(int flag, int position, Object item) {
                /**
                 * position
                 * 0-> nan
                 * 1->nv
                 */
                String gender = (2 - position) + "";
                // The code sent is 2 - position as a string: the first item (boy) gives "2" and
                // the second (girl) gives "1".
                userInfoSkipInterface.handleOver(ACTION_USERINFO_GENDER, gender);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, Object item) {

            }
        });
    }

    /**
     * Pre-fills an edit dialog with the current name, or with a placeholder string when the name
     * is null or empty. A new name is reported only after it passes validation.
     */
    private static void updateName(final FragmentActivity fragmentActivity, String name, UserInfoSkipInterface userInfoSkipInterface) {
        if (TextUtils.isEmpty(name)) {
            name = LanguageUtil.getString(fragmentActivity, R.string.UserInfoActivity_edit_name);
        }
        String finalName = name;
        SetCodeDialog dialog = new SetCodeDialog(fragmentActivity, LanguageUtil.getString(fragmentActivity, R.string.UserInfoActivity_update_name), finalName);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "SetCodeDialog");
        // On any validation failure a toast is shown and the dialog stays open, so the user can
        // correct the text.
        dialog.setOnVerificationSuccess(new SetCodeDialog.onVerificationSuccess() {
            @Override
            public void success(String data) {
                if (TextUtils.isEmpty(data)) {
                    MyToast.ToashError(fragmentActivity, LanguageUtil.getString(fragmentActivity, R.string.UserInfoActivity_namenonull));
                    return;
                }
                // Length must be 2 to 12 characters inclusive: "A" and a 13-character name are
                // rejected, while "Al" passes.
                if (data.length() < 2 || data.length() > 12) {
                    MyToast.ToashError(fragmentActivity, LanguageUtil.getString(fragmentActivity, R.string.UserInfoActivity_namesize));
                    return;
                }
                // This check reads the edit field rather than data and compares it with the
                // pre-filled text, which may be the placeholder.
                if (dialog.getmSetEditCode().getText().toString().equals(finalName)) {
                    MyToast.ToashError(fragmentActivity, LanguageUtil.getString(fragmentActivity, R.string.UserInfoActivity_not_change));
                    return;
                }
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // once the activity's state is saved.
                dialog.dismissAllowingStateLoss();
                userInfoSkipInterface.handleOver(ACTION_USERINFO_NICKNAME, data);
            }
        });
    }

    /**
     * Offers camera or album, passing 1078 for the camera and 1077 for the album as request codes.
     * Whatever handles the picture result has to check for these same values.
     */
    private static void updateAvatar(final FragmentActivity activity) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        dialog.showBottomMenuDialog(activity, new String[]{LanguageUtil.getString(activity, R.string.MineUserInfo_PaiZhao), LanguageUtil.getString(activity, R.string.MineUserInfoXiangCe)}, new SCOnItemClickListener<Object>() {
            @Override
            public void OnItemClickListener(int flag, int position, Object item) {
                switch (position) {
                    case 0:
                        MyOpenCameraAlbum.openCamera(activity, 1078);
                        break;
                    case 1:
                        MyOpenCameraAlbum.openPhotoAlbum(activity, 1077);
                        break;
                }
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, Object item) {

            }
        });
    }
}
