/*
 * Shows a card-center payment page on top of the inherited payment screen: a user header, a
 * swipeable banner of pay items and an instruction list. initView sets up the banner, its padding
 * and its listeners. initData covers the page with a skeleton placeholder and posts a request to
 * the card-center endpoint. initInfo parses a response into MonthCardBean, refreshes the items,
 * fills the header and hides the skeleton. Paging and item taps both go to the inherited
 * clickItem, and onThemeChanged redraws the themed pieces.
 */
package com.obrelix.reader.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.model.MonthCardBean;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.adapter.MonthCardAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.DrawableTextView;
import com.obrelix.reader.ui.view.RoundImageView;
import com.obrelix.reader.ui.view.SkeletonView;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MonthCardInfoActivity extends GooglePayActivity {

    @BindView(R.id.activity_monthcard_iv_head)
    RoundImageView activityMonthcardIvHead;
    @BindView(R.id.activity_monthcard_tv_name)
    TextView activityMonthcardTvName;
    @BindView(R.id.activity_monthcard_tv_total)
    DrawableTextView activityMonthcardTvTotal;
    @BindView(R.id.activity_monthcard_tv_total_title)
    TextView activityMonthcardTvTotalTitle;
    @BindView(R.id.activity_monthcard_constraint_monthcard_userinfo)
    ConstraintLayout activityMonthcardConstraintMonthcardUserinfo;
    @BindView(R.id.activity_monthcard_banner)
    Banner activityMonthcardBanner;
    @BindView(R.id.activity_monthcard_tv_title2)
    TextView activityMonthcardTvTitle2;
    @BindView(R.id.activity_monthcard_iv_icon)
    ImageView activityMonthcardIvIcon;
    @BindView(R.id.activity_monthcard_instructions)
    LinearLayout activitymonthcardInstructions;
    @BindView(R.id.activity_monthcard_layout)
    FrameLayout activityMonthcardLayout;
    @BindView(R.id.activity_monthcard_linear)
    LinearLayout activityMonthcardLinear;
    @BindView(R.id.activity_monthcard_linear_layout)
    LinearLayout activityMonthcardLinearLayout;

    /**
     * Built and shown in initData and hidden in initInfo, so initInfo depends on initData having
     * run first.
     */
    private SkeletonView.Builder skeleton;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_monthcard_info;
    }

    /**
     * Screen width in pixels, used for the banner's side padding in setGalleryEffect and in
     * onPageSelected.
     */
    private int screenWidth;

    /**
     * Views kept hidden while the skeleton shows. The list is filled in initView and handed to the
     * skeleton builder in initData.
     */
    private List<View> hideViews;

    @Override
    public void initView() {
        super.initView();

        activitymonthcardInstructions.setPadding(0, 0, 0, ImageUtil.dp2px(activity, 80));

        initSkeletonHideViews();

        initPlay();

        activityMonthcardTvTotalTitle.getPaint().setFakeBoldText(true);

        // This must be read before setGalleryEffect below, which derives the first page's right
        // padding from it.
        screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();

        //设置圆角
        activityMonthcardConstraintMonthcardUserinfo.setBackground(MyShape.setMyShape(
                activity, 8, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        monthCardAdapter = new MonthCardAdapter(false, this, payListBeanList,
                new SCOnItemClickListener<PayBeen.ItemsBean>() {
                    @Override
                    public void OnItemClickListener(int postion, int positionType, PayBeen.ItemsBean itemsBean) {
                        // A tap passes the item's positionType, not its adapter position, and
                        // whether monthCardBean's thirdOn is 0. The model is the one set in
                        // initInfo.
                        clickItem(positionType, monthCardBean.getThirdOn() == 0);
                    }

                    @Override
                    public void OnItemLongClickListener(int postion, int positionType, PayBeen.ItemsBean itemsBean) {
                    }
                });

        // Applies the same padding that onPageSelected uses for position 0, so the initial page
        // matches a later return to the first page.
        setGalleryEffect(activityMonthcardBanner);
        activityMonthcardBanner.setAdapter(monthCardAdapter);
        activityMonthcardBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager2 hosts a RecyclerView as its first child. Padding that view shifts
                // where pages sit, while the banner's own top and bottom padding are reused.
                RecyclerView recyclerView = (RecyclerView) activityMonthcardBanner.getViewPager2().getChildAt(0);
                // On a 1080px-wide screen the last page gets 292px left and 15dp right, the first
                // gets 15dp left and 289px right, and a middle page gets 146px plus 15dp left and
                // 146px right. With one item, position 0 is also the last and takes the first
                // branch.
                if (position == payListBeanList.size() - 1) {//最后一个适配做特别处理
                    int padding = (int) Math.round(screenWidth * 0.27);
                    if (recyclerView != null) {
                        recyclerView.setPadding(padding, activityMonthcardBanner.getPaddingTop(),
                                ImageUtil.dp2px(activity, 15), activityMonthcardBanner.getPaddingBottom());
                    }
                } else if (position == 0) {//第一个适配做特别处理
                    int padding = (int) Math.round(screenWidth * 0.268);
                    if (recyclerView != null) {
                        recyclerView.setPadding(ImageUtil.dp2px(activity, 15), activityMonthcardBanner.getPaddingTop(),
                                padding, activityMonthcardBanner.getPaddingBottom());
                    }
                } else {//其他需要适配
                    int padding = (int) Math.round(screenWidth * 0.135);
                    if (recyclerView != null) {
                        recyclerView.setPadding(padding + ImageUtil.dp2px(activity, 15), activityMonthcardBanner.getPaddingTop(),
                                padding, activityMonthcardBanner.getPaddingBottom());
                    }
                }
                // Swiping to a page also selects its item, passing false where a tap passes the
                // thirdOn check.
                clickItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initSkeletonHideViews() {
        hideViews = new ArrayList<>();
        // The inherited rechargeBottomLayout is the only view hidden under the skeleton.
        hideViews.add(rechargeBottomLayout);
    }

    private void setGalleryEffect(Banner banner) {
        RecyclerView recyclerView = (RecyclerView) banner.getViewPager2().getChildAt(0);
        if (recyclerView != null) {
            // With clipping off, pages draw into the padding, so the neighbouring pages stay
            // visible beside the selected one.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(ImageUtil.dp2px(activity, 15), banner.getPaddingTop(),
                    (int) Math.round(screenWidth * 0.268), banner.getPaddingBottom());
        }
    }

    @Override
    public void initData() {
        // The skeleton is not attached here. The frame only supplies the layout params for the
        // inflated root, and the builder places it.
        View skeletonView = LayoutInflater.from(activity).inflate(R.layout.skeleton_activity_monthcard,
                activityMonthcardLayout, false);

        initSkeletonSize(skeletonView);

        // The placeholder is shown at once and stays until initInfo hides it, whatever the
        // response.
        skeleton = SkeletonView.Builder.newInstance(activity).setRootView(activityMonthcardLinear)
                .setRealRootView(activityMonthcardLinearLayout)
                .setTemListHide(hideViews).load(skeletonView).show();

        readerParams = new ReaderParams(activity);

        // The default reader params are posted, and the inherited responseListener handles the
        // reply.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/card-center",
                readerParams.generateParamsJson(), responseListener);
    }

    private void initSkeletonSize(View skeletonView) {
        View skeletonItem1 = skeletonView.findViewById(R.id.skeleton_monthcard_item1);
        View skeletonItem2 = skeletonView.findViewById(R.id.skeleton_monthcard_item2);

        // The casts need both placeholder items to sit in a ConstraintLayout. Each is 65% of the
        // screen width (702px on a 1080px screen) and four 50dp rows plus dp2px(100) tall. Item2
        // copies item1's size.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) skeletonItem1.getLayoutParams();
        params.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.65);
        params.height = ImageUtil.dp2px(activity, 50) * 4 + ImageUtil.dp2px(100);
        skeletonItem1.setLayoutParams(params);

        ConstraintLayout.LayoutParams item2Params = (ConstraintLayout.LayoutParams) skeletonItem2.getLayoutParams();
        item2Params.width = params.width;
        item2Params.height = params.height;
        skeletonItem2.setLayoutParams(item2Params);
    }

    @OnClick({R.id.activity_monthcard_iv_head, R.id.activity_monthcard_tv_name})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.activity_monthcard_iv_head:
            case R.id.activity_monthcard_tv_name:
                LoginUtils.goToLogin(activity);
                break;
        }
    }

    @Override
    public void initInfo(String response) {
        // An empty response skips parsing and only hides the skeleton, so the header and items
        // keep their previous content.
        if (!TextUtils.isEmpty(response)) {
            // monthCardBean is parsed before super.initInfo and reused for the item refresh, which
            // receives the adapter's oldPosition.
            monthCardBean = HttpUtils.getGson().fromJson(response, MonthCardBean.class);
            super.initInfo(response);
            RefreshItemsBeanList(monthCardBean.getItems(), monthCardAdapter.oldPosition);

            RechargeActivity.setRechargeInfo(activity, monthCardBean.getAbout(), activitymonthcardInstructions, activityMonthcardTvTitle2);

            MonthCardBean.UserBean userBean = monthCardBean.getUser();
            // With no user object, the items and instructions are already filled but the header
            // keeps its defaults. The skeleton is still hidden before returning.
            if (userBean == null) {
                skeleton.hide(500);
                return;
            }
            activityMonthcardTvTotalTitle.setText(userBean.getReceive().getDesc());
            MyGlide.GlideImageNoSize(activity, userBean.getAvatar(), activityMonthcardIvHead, R.mipmap.icon_def_head);
            MyGlide.GlideImageNoSize(activity, userBean.getReceive().getIcon(), activityMonthcardIvIcon, R.mipmap.icon_currency);
            // An empty nickname leaves the name text the layout already shows.
            if (!userBean.getNickname().isEmpty()) {
                activityMonthcardTvName.setText(userBean.getNickname());
            }
            // Concatenating with an empty string turns the count into text before it reaches
            // setText.
            activityMonthcardTvTotal.setText(userBean.getReceive().getNum() + "");
        }
        skeleton.hide(500);
    }

    @Override
    public void onThemeChanged() {
        // The background color is resolved for the current theme only when the shape is built, so
        // it is rebuilt here. notifyDataSetChanged then rebinds every item card.
        activityMonthcardConstraintMonthcardUserinfo.setBackground(MyShape.setMyShape(
                activity, 8, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        monthCardAdapter.notifyDataSetChanged();
    }
}
