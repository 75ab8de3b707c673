/*
 * Shows the coin recharge screen: a grid of purchase options, the user's coin balance with its
 * currency label, and a block of purchase notes with tappable links. initView sets up the views
 * and the grid adapter, whose item taps go to the inherited clickItem. initData shows a loading
 * skeleton on the first load and requests "/pay/center". The reply reaches initInfo, which
 * rebuilds the screen only when the body's MD5 differs from the last one handled: it parses the
 * body, refreshes the options, rebuilds the notes and hides the skeleton. Fields such as
 * rechargePayBeen, coinsRechargeAdapter and payListBeanList are inherited, not declared here.
 */
package com.obrelix.reader.ui.activity;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lihang.ShadowLayout;
import com.obrelix.reader.R;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.adapter.RechargeGoldAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.PublicCallBackSpan;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.SkeletonView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 币充值页面
 */
public class RechargeActivity extends GooglePayActivity {

    @BindView(R.id.activity_recharge_layout)
    FrameLayout layout;
    @BindView(R.id.activity_recharge_gold_recyclerView)
    RecyclerView goldRecyclerView;

    @BindView(R.id.activity_recharge_instructions)
    LinearLayout activity_recharge_instructions;    //充值说明
    @BindView(R.id.activity_vip_recharge_method_title)
    TextView methodTv;
    //购买说明
    @BindView(R.id.activity_recharge_instructions_tips)
    TextView tips;

    @BindView(R.id.activity_pay_tv)
    TextView activityPayTv;
    @BindView(R.id.pay_recharge_tv)
    TextView payRechargeTv;
    @BindView(R.id.activity_recharge_botton_layout)
    ShadowLayout activityRechargeBottonLayout;
    @BindView(R.id.activity_recharge_linear)
    LinearLayout activityRechargeLinear;
    @BindView(R.id.activity_recharge_root)
    LinearLayout activityRechargeRoot;
    /**
     * Divider views: index 0 is view_10 and index 1 is view_10_1, in the order of the id list.
     */
    @BindViews({R.id.view_10, R.id.view_10_1})
    List<View> line;
    /**
     * Index 0 shows the coin balance and index 1 the currency label, as bindUi and onThemeChanged
     * read them.
     */
    @BindViews({R.id.fragment_recharge_gold, R.id.fragment_recharge_gold_name})
    List<TextView> rechargeTexts;
    /**
     * Set only while a skeleton is shown for the current load, so initInfo knows whether there is
     * one to hide.
     */
    private SkeletonView.Builder skeleton;
    /**
     * Holds the MD5 of the last handled reply, not the reply itself. It is null until the first
     * reply, and initData uses that to decide whether to show the skeleton.
     */
    private String response;

    /**
     * Views the skeleton hides while loading. They are collected in initView and handed to the
     * skeleton in initData.
     */
    private List<View> hideViews;


    @Override
    public int initContentView() {
        tracking = true;
        hasTopBar = true;
        titleResId = R.string.BaoyueActivity_pay;
        return R.layout.activity_new_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        activityPayTv.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_now_pay));
        // initData passes hideViews to the skeleton, so this list has to exist before initData
        // runs.
        initSkeletonHideViews();
        initAdapter();
        initPlay();
    }


    private void initSkeletonHideViews() {
        this.hideViews = new ArrayList<>();
        this.hideViews.add(activityRechargeBottonLayout);
        this.hideViews.add(tips);
        this.hideViews.add(activity_recharge_instructions);
        this.hideViews.addAll(line);
    }


    public void initAdapter() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        // SPACE_BETWEEN puts the first and last item of each row at the edges and spreads the rest
        // evenly between them.
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        goldRecyclerView.setLayoutManager(flexboxLayoutManager);
        // 内购充值页面adapter
        coinsRechargeAdapter = new RechargeGoldAdapter(false, payListBeanList, activity);
        goldRecyclerView.setAdapter(coinsRechargeAdapter);
        coinsRechargeAdapter.setOnRechargeClick(new RechargeGoldAdapter.onRechargeClick() {
            @Override
            public void onRecharge(int position) {
                // Forwards the tapped position to the inherited clickItem.
                clickItem(position, false);
            }
        });
    }


    @Override
    public void initData() {
        // Cleared on every load, so a reload after data is already shown runs without a skeleton
        // and initInfo finds nothing to hide.
        this.skeleton = null;
        if (this.response == null) {
            // Inflated against layout only for its layout params; attachToRoot is false, so the
            // view is not added here and the skeleton builder places it.
            View realRootView = LayoutInflater.from(this.activity).inflate(R.layout.skeleton_activity_recharge, this.layout, false);
            this.skeleton = SkeletonView.Builder.newInstance(this.activity).setRootView(this.activityRechargeLinear).setRealRootView(this.activityRechargeRoot).load(realRootView).setTemListHide(this.hideViews).show();
        }
        readerParams = new ReaderParams(activity);
        // The reply comes back through the inherited responseListener; initInfo below handles the
        // body.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/center", readerParams.generateParamsJson(), responseListener);
    }

    /**
     * 请求充值页信息回调
     */
    @Override
    public void initInfo(String response) {
        // Hashing the whole body lets an identical reply skip all UI work. If a second load
        // returns the same text, md5 equals the stored value and nothing is rebuilt.
        String md5 = UserUtils.MD5(response);
        if (!Objects.equals(md5, this.response)) {
            this.response = md5;
            // bindUi fills rechargePayBeen, which the lines after it read, so it has to run first.
            this.bindUi(response);
            super.initInfo(response);
            // Refreshes the option list from the parsed items and passes the adapter's
            // oldPosition.
            RefreshItemsBeanList(rechargePayBeen.items, coinsRechargeAdapter.oldPosition);
            setRechargeInfo(activity, rechargePayBeen.about, activity_recharge_instructions, tips);
            // skeleton is only non-null when it was shown in this initData call.
            if (this.skeleton != null) {
                this.skeleton.hide(0);
            }
        }
    }

    private void bindUi(String result) {

        //数据解析
        rechargePayBeen = gson.fromJson(result, PayBeen.class);
        //  展示金额的币种
        if (rechargePayBeen.getUnit_tag() != null) {
            // Appends a colon to the currency unit, so a unit "USD" shows as "USD:". With no
            // unit_tag, the label keeps its previous text.
            this.rechargeTexts.get(1).setText(rechargePayBeen.getUnit_tag().getCurrencyUnit() + ":");
        }

        // 用户未登录状态下金币数设置为 - -
        if (UserUtils.isLogin(activity)) {
            // goldRemain is set as text exactly as it arrives in the reply.
            this.rechargeTexts.get(0).setText(rechargePayBeen.goldRemain);
        } else {
            this.rechargeTexts.get(0).setText("- -");
        }

    }

    /**
     * 根据主题切换背景
     */
    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // Passes true only when the app is not in dark mode.
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));

        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        line.get(0).setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        line.get(1).setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        rechargeTexts.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        rechargeTexts.get(1).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        //购买说明
        tips.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        //选择支付方式
        methodTv.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Redraws both adapters' items so they pick up the new theme colors.
        coinsRechargeAdapter.notifyDataSetChanged();
        rechargeChannelAdapter.notifyDataSetChanged();
    }

    /**
     * 充值说明
     */
    public static void setRechargeInfo(Activity activity, List<String> list, LinearLayout layout, TextView tipsText) {
        //是否有充值说明,没有则隐藏布局
        if (!list.isEmpty()) {

            // Removes notes from an earlier call. Each changed reply calls this again, and the
            // notes would otherwise stack up as duplicates.
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }

            // Five dp in pixels, used for line spacing and, doubled, for the gap above each note.
            int dp5 = ImageUtil.dp2px(activity, 5);
            for (String info : list) {
                // Each list entry is one note, and "###" splits it into segments. A segment that
                // starts with one of the listed characters is replaced by localized link text; any
                // other segment is kept as written.
                String[] split = info.split("###");
                TextView textView = new TextView(activity);
                textView.setLineSpacing(dp5, 1);
                // A transparent highlight keeps a tapped link from being shaded while it is
                // pressed.
                textView.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
                textView.setTextColor(ContextCompat.getColor(activity, R.color.gray_9));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                StringBuilder builder = new StringBuilder();
                // Maps a segment type to its character range in builder. Type 0 marks plain text,
                // and types 2 to 5 mark link segments.
                Map<Integer, int[]> map = new HashMap<>();
                for (String str : split) {
                    String showText = "";
                    int type = 0;
                    if (str.startsWith("隐") || str.startsWith("隱")) {
                        type = 2;
                        showText = LanguageUtil.getString(activity, R.string.pay_tips_yinsi);
                    } else if (str.startsWith("意")) {
                        type = 3;
                        showText = LanguageUtil.getString(activity, R.string.pay_tips_yijian);
                    } else if (str.startsWith("会") || str.startsWith("會")) {
                        type = 4;
                        showText = LanguageUtil.getString(activity, R.string.pay_tips_vip);
                    } else if (str.startsWith("用")) {
                        type = 5;
                        showText = LanguageUtil.getString(activity, R.string.pay_tips_user);
                    }
                    // The range covers the inserted link text. Example: with builder length 10 and
                    // link text length 4, the range is [10, 14). The map keeps one range per type,
                    // so a later segment of the same type overwrites the earlier range, and all
                    // plain segments share key 0.
                    map.put(type, new int[]{builder.length(), builder.length() + showText.length()});
                    if (!TextUtils.isEmpty(showText)) {
                        builder.append(showText);
                    } else {
                        builder.append(str);
                    }
                }
                SpannableStringBuilder styledText = new SpannableStringBuilder();
                styledText.append(builder.toString());
                // Spans are added only when more than one type was seen. A note made only of plain
                // segments has just key 0 and stays unstyled.
                if (map.size() > 1) {
                    for (Map.Entry<Integer, int[]> entry : map.entrySet()) {
                        if (entry.getKey() != 0) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            // Each link range gets a PublicCallBackSpan keyed by its type, plus
                            // the main color. Ranges under key 0 are skipped.
                            styledText.setSpan(new PublicCallBackSpan(activity, entry.getKey()), entry.getValue()[0], entry.getValue()[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            styledText.setSpan(foregroundColorSpan, entry.getValue()[0], entry.getValue()[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // Without LinkMovementMethod, the TextView would not pass taps to the clickable
                // spans.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(styledText);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Ten dp above each note, which is twice dp5.
                layoutParams.topMargin = dp5 * 2;
                layout.addView(textView, layoutParams);
            }
        } else {
            // An empty list hides both the notes block and its title. The list must be non-null,
            // since isEmpty is called on it.
            layout.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
        }
    }

}
