/*
 * Shows the VIP membership purchase screen on top of the GooglePayActivity payment flow: a header
 * image, a user card that floats over it, a list of VIP packages and a tile that opens the VIP
 * book list. initView sizes the header from the screen width and wires the package adapter and
 * scroll listener. initData then posts to /pay/baoyue-center through the inherited
 * responseListener. initInfo parses a reply string into a VipPayBeen, fills the user card and
 * package list, and sets the static Constant.USER_IS_VIP flag. While the page scrolls, the toolbar
 * fades from transparent with white text to an opaque bar, and isDark keeps the status bar text
 * colour so onThemeChanged can restore it.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.VipPayBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.adapter.RechargeVipAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class VipRechargeActivity extends GooglePayActivity {

    @BindView(R.id.activity_vip_recharge_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.activity_vip_recharge_channel_layout)
    ConstraintLayout rechargeChannelLayout;
    @BindView(R.id.activity_vip_recharge_recyclerView)
    RecyclerView rechargeRecyclerView;
    @BindView(R.id.activity_vip_recharge_line_v03)
    View line;
    @BindView(R.id.activity_vip_recharge_info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.activity_vip_recharge_exclusive_layout) View activity_vip_recharge_exclusive_layout;

    /**
     * Code reads this list by index: 0 is the page root and 1 is the user card that overlaps the
     * header.
     */
    @BindViews({R.id.activity_vip_recharge_layout, R.id.activity_vip_recharge_head_layout})
    List<ConstraintLayout> layouts;

    /**
     * Code reads this list by index: 1 is the header image, 2 the avatar and 3 the VIP badge.
     * Indices 0 and 4 are not read in this class.
     */
    @BindViews({R.id.public_sns_topbar_right_img, R.id.activity_vip_recharge_head_img, R.id.activity_vip_recharge_head_user_img, R.id.activity_vip_recharge_head_user_vip_mark, R.id.activity_vip_recharge_exclusive_bg})
    List<ImageView> imageViews;
    /**
     * Index 0 is the nickname, 1 the status or expiry text, 2 the payment method title and 3 the
     * membership info title.
     */
    @BindViews({R.id.activity_vip_recharge_head_user_name, R.id.activity_vip_recharge_head_user_desc, R.id.activity_vip_recharge_method_title, R.id.activity_vip_recharge_info_title})
    List<TextView> textViews;
    /**
     * Index 0 is the exclusive tile's title and 1 its description. They are filled only for
     * logged-in users.
     */
    @BindViews({R.id.activity_vip_recharge_exclusive_title, R.id.activity_vip_recharge_exclusive_desc})
    List<TextView> exclusiveTvs;
    /**
     * Makes the scroll listener drop its first callback, so the toolbar keeps its transparent
     * starting look until a later scroll event arrives.
     */
    private boolean isFirstOpen = true;
    /**
     * Scroll distance in pixels over which the toolbar fades in. initView sets it to 20dp. It is a
     * divisor in the alpha formula, so it must stay positive.
     */
    private int mScrollY = 0;
    /**
     * True while the status bar text is dark. The listener uses it to switch colour only when the
     * threshold is crossed, and onThemeChanged uses it to restore the colour.
     */
    private boolean isDark = false;

    @Override
    public int initContentView() {
        // These flags configure the parent before the layout id is returned.
        immersive = true;
        tracking = true;
        hasTopBar = true;
        isVipPage = true;
        return R.layout.activity_vip_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar starts transparent with white text and icon so it sits over the header
        // image. The scroll listener later blends these colours.
        toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(Color.WHITE);
        activityRechargeRightText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // Pushes the toolbar down by the notch height.
        params.topMargin = Constant.NotchHeight;
        mScrollY = ImageUtil.dp2px(activity, 20);

        //头部高度
        int screen_width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        // The header image keeps a 374:173 ratio to the screen width. On a 1080px wide screen this
        // gives 1080 * 173 / 374 = 499px after integer division.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageViews.get(1).getLayoutParams();
        layoutParams.height = screen_width * 173 / 374;
        imageViews.get(1).setLayoutParams(layoutParams);
        // The exclusive tile spans the screen width minus 40dp at a 673:84 ratio. With a 1080px
        // width and 40dp as 120px: (1080 - 120) * 84 / 673 = 119px.
        activity_vip_recharge_exclusive_layout.getLayoutParams().height = (screen_width - ImageUtil.dp2px(activity,40)) * 84 / 673;

        ConstraintLayout.LayoutParams userCardParams = (ConstraintLayout.LayoutParams) layouts.get(1).getLayoutParams();
        // The user card overlaps the bottom 60dp of the header. With a 499px header and 60dp as
        // 180px, its top margin is 319px.
        userCardParams.topMargin = layoutParams.height - ImageUtil.dp2px(activity, 60);
        layouts.get(1).setLayoutParams(userCardParams);
        // Card background in the app's white-or-black colour with 10dp corner radius and a 2dp
        // black_alpha_20 shadow at zero offset. onThemeChanged redraws the same shadow after a
        // theme switch.
        ShadowDrawable.setShadowDrawable(layouts.get(1),
                ColorsUtil.getAppBgWhiteOrBlackColor(activity), ImageUtil.dp2px(activity, 10),
                ContextCompat.getColor(activity, R.color.black_alpha_20), ImageUtil.dp2px(activity, 2),
                0, 0);

        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built over the inherited payListBeanList and the screen width.
        // initListener must run after this line because it registers on the adapter.
        vipRechargeAdapter = new RechargeVipAdapter(payListBeanList, activity, screen_width);
        rechargeRecyclerView.setAdapter(vipRechargeAdapter);
        initListener();
        ColorsUtil.setTintColor(backImg, ContextCompat.getColor(activity, R.color.white));
        initPlay();
    }

    private void initListener() {
        // A tap on a package passes its position to the inherited clickItem with false as the
        // second argument.
        vipRechargeAdapter.setOnRechargeClick(position -> clickItem(position, false));
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isFirstOpen) {
                isFirstOpen = false;
                return;
            }
            // Past the threshold, scrollY is clamped to mScrollY, which caps the alpha at 255. In
            // light mode the status text turns dark once, on the crossing only.
            if (scrollY >= mScrollY) {
                scrollY = mScrollY;
                if (!SystemUtil.isAppDarkMode(activity) && !isDark) {
                    StatusBarUtil.setStatusTextColor(true, activity);
                    isDark = true;
                }
            } else {
                // Back above the threshold in light mode, the status text returns to light, again
                // only on the transition. In dark app mode the status bar is not touched here.
                if (!SystemUtil.isAppDarkMode(activity) && isDark) {
                    StatusBarUtil.setStatusTextColor(false, activity);
                    isDark = false;
                }
            }
            int progress = 0;
            if (scrollY != 0) {
                // Alpha 0..255 proportional to scroll; e.g. mScrollY 60px, scrollY 30px gives 127.
                // scrollY is never above mScrollY here, so no overflow or divide issue while
                // mScrollY is positive.
                progress = 255 * scrollY / mScrollY;
            }
            // Dark mode blends a black bar with white text. Light mode below blends a white bar
            // with black text.
            if (SystemUtil.isAppDarkMode(activity)) {
                toolbarLayout.setBackgroundColor(Color.argb(progress, 0, 0, 0));
                // At the very top (progress 0) the title, right text and back icon are opaque
                // white over the header. Otherwise their alpha follows progress, so they jump to
                // nearly transparent and then fade in as the bar fills.
                if (progress == 0) {
                    titleView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    activityRechargeRightText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    ColorsUtil.setTintColor(backImg, ContextCompat.getColor(activity, R.color.white));
                } else {
                    titleView.setTextColor(Color.argb(progress, 255, 255, 255));
                    activityRechargeRightText.setTextColor(Color.argb(progress, 255, 255, 255));
                    ColorsUtil.setTintColor(backImg, Color.argb(progress, 255, 255, 255));
                }
            } else {
                toolbarLayout.setBackgroundColor(Color.argb(progress, 255, 255, 255));
                if (progress == 0) {
                    titleView.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    activityRechargeRightText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    ColorsUtil.setTintColor(backImg, ContextCompat.getColor(activity, R.color.white));
                } else {
                    titleView.setTextColor(Color.argb(progress, 0, 0, 0));
                    activityRechargeRightText.setTextColor(Color.argb(progress, 0, 0, 0));
                    ColorsUtil.setTintColor(backImg, Color.argb(progress, 0, 0, 0));
                }
            }
        });
    }

    @Override
    @OnClick({R.id.activity_vip_recharge_exclusive_layout})
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        // Clicks within 400ms of the last accepted one (inherited timestamp) are ignored. The
        // timestamp is updated only when a click is accepted.
        if (time - timestamp > 400) {
            timestamp = time;
            int vid = view.getId();
            if (vid == R.id.activity_vip_recharge_exclusive_layout){
                // Takes the first entry of Constant's product type list, so that list must be
                // non-empty. The option screen opens with the VIP list action and the monthly
                // library title.
                int productType = Constant.getProductTypeList(activity).get(0);
                Intent intent = new Intent();
                intent.setClass(activity, BaseOptionActivity.class);
                intent.putExtra("productType",productType);
                intent.putExtra("OPTION", IntentClickSkipUtils.ACTION_VIP_LIST);
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.BaoyueActivity_baoyueshuku));
                startActivity(intent);
            }
        }
    }

    @Override
    public void initData() {
        // Each request builds fresh ReaderParams, whose JSON is sent as the request body.
        readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/baoyue-center", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String info) {
        // After the parent's handling, the same reply string is parsed again here into a
        // VipPayBeen.
        super.initInfo(info);
        vipPayBeen = getVipPayBeen(info);
        // The package list is refreshed keeping the adapter's oldPosition selection.
        // RechargeActivity.setRechargeInfo then renders the about text into infoLayout, using the
        // info title view.
        RefreshItemsBeanList(vipPayBeen.getList(),vipRechargeAdapter.oldPosition);
        RechargeActivity.setRechargeInfo(activity, vipPayBeen.getAbout(), infoLayout, textViews.get(3));
    }

    private VipPayBeen getVipPayBeen(String info) {
        // Clears infoLayout first so rows from an earlier response do not remain when
        // setRechargeInfo fills it again.
        infoLayout.removeAllViews();
        VipPayBeen vipPayBeen = gson.fromJson(info, VipPayBeen.class);
        // The user block is read in both branches, so the reply must contain it.
        VipPayBeen.UserBean userBean = vipPayBeen.getUser();
        if (UserUtils.isLogin(activity)) {
            textViews.get(0).setText(userBean.getNickname());
            // Falls back to the default head icon when the avatar is null or empty.
            if (userBean.avatar == null || userBean.getAvatar().isEmpty())
                imageViews.get(2).setImageResource(R.mipmap.icon_def_head);
            else MyGlide.GlideImageHeadNoSize(activity, userBean.getAvatar(), imageViews.get(2));
            // A baoyue_status of 0 means non-VIP: the no-VIP badge and vip_desc are shown. Any
            // other value shows the VIP badge and the expiry date.
            if (userBean.getBaoyue_status() == 0) {
                Constant.USER_IS_VIP = false;
                imageViews.get(3).setImageResource(R.mipmap.icon_novip);
                textViews.get(1).setText(userBean.getVip_desc());
            } else {
                Constant.USER_IS_VIP = true;
                imageViews.get(3).setImageResource(R.mipmap.icon_isvip);
                textViews.get(1).setText(userBean.getExpiry_date());
            }
            exclusiveTvs.get(0).setText(userBean.vip_library);
            exclusiveTvs.get(1).setText(userBean.vip_library_desc);
        } else {
            // A logged-out user always counts as non-VIP. The exclusive tile texts are left as
            // they were.
            Constant.USER_IS_VIP = false;
            imageViews.get(2).setImageResource(R.mipmap.icon_def_head);
            textViews.get(0).setText(LanguageUtil.getString(activity, R.string.MineNewFragment_nologin));
            textViews.get(1).setText(userBean.getVip_desc());
        }
        return vipPayBeen;
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // Dark mode always gets white status text. Light mode restores the colour from isDark, so
        // the current scroll state survives a theme switch.
        if (SystemUtil.isAppDarkMode(activity)) {
            StatusBarUtil.setWhiteStatus(activity);
        } else {
            StatusBarUtil.setStatusTextColor(isDark, activity);
        }
        layouts.get(0).setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));//背景
        rechargeChannelLayout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));//支付通道背景
        ShadowDrawable.setShadowDrawable(layouts.get(1),
                ColorsUtil.getAppBgWhiteOrBlackColor(activity), ImageUtil.dp2px(activity, 10),
                ContextCompat.getColor(activity, R.color.black_alpha_20), ImageUtil.dp2px(activity, 2),
                0, 0);
        // methodLayout is inherited. In dark mode its shadow uses half-transparent white so it
        // stays visible on a dark background.
        ShadowDrawable.setShadowDrawable(methodLayout,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity), ImageUtil.dp2px(activity, 10),
                SystemUtil.isAppDarkMode(activity) ? ContextCompat.getColor(activity, R.color.white_alpha_50) : ContextCompat.getColor(activity, R.color.black_alpha_20), ImageUtil.dp2px(activity, 2),
                0, 0);
        textViews.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));//昵称
        textViews.get(2).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));//支付方式
        textViews.get(3).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));//会员说明标题
        line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));//分割线
        // Both adapters are redrawn so their rows pick up the new theme colours.
        vipRechargeAdapter.notifyDataSetChanged();
        rechargeChannelAdapter.notifyDataSetChanged();
    }
}
