/*
 * Drives the chapter purchase panel shown inside the reader. The constructor binds the views and
 * attaches two adapters whose item taps lead to startPay. setBookChapter styles the panel and
 * calls refresh, which loads /chapter/buy-chapter into previewChapter for bindData and setUi.
 * previewChapter, auto_sub and the two lists are shared state: the adapters render the lists in
 * place, and auto_sub mirrors both the AUTOBUY preference and the server value.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.AdStatusRefresh;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.model.PreviewChapter;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GooglePayActivity;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.activity.SettingActivity;
import com.obrelix.reader.ui.adapter.MonthCardAdapter;
import com.obrelix.reader.ui.adapter.RechargeGoldAdapter;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.TouchListener;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.view.BorderTextView;
import com.obrelix.reader.ui.view.DrawableTextView;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ViewHolderPurchase {
    @BindView(R.id.activity_read_purchase_title)
    public TextView activityReadPurchaseTitle;
    @BindView(R.id.activity_read_purchase_balance)
    public TextView activityReadPurchaseBalance;
    @BindView(R.id.activity_read_purchase_balance_num)
    public TextView activityReadPurchaseBalanceNum;
    @BindView(R.id.activity_read_purchase_card)
    public Banner activityReadPurchaseCard;
    @BindView(R.id.activity_read_purchase_list)
    public RecyclerView goldRecyclerView;
    @BindView(R.id.activity_read_purchase_other)
    public View activityReadPurchaseOther;
    @BindView(R.id.activity_read_purchase_one)
    public BorderTextView singlePurchase;
    @BindView(R.id.activity_read_purchase_some)
    public BorderTextView volumePurchase;
    @BindView(R.id.activity_read_support)
    public TextView title;
    @BindView(R.id.activity_read_purchase_nomoney)
    public View activity_read_purchase_nomoney;
    @BindView(R.id.activity_read_purchase_havemoney)
    public View activity_read_purchase_havemoney;
    @BindView(R.id.activity_read_line_left)
    public View leftLine;
    @BindView(R.id.activity_read_line_right)
    public View rightLine;
    @BindView(R.id.activity_read_purchase_balance_refresh)
    public View activity_read_purchase_balance_refresh;
    @BindView(R.id.dialog_tv_autopurchase_new_chapter)
    public DrawableTextView dialogTvAutopurchaseNewChapter;
    /**
     * Supplies bookChapter, mCollBook and mTextColor, so bookChapter must be set before any click,
     * setBookChapter or refresh.
     */
    public PageLoader mPageLoader;
    private ReadActivity activity;
    private View itemView;
    /**
     * Last server response; it is null until the first successful refresh, and that decides
     * whether refresh can draw from the cache.
     */
    public PreviewChapter previewChapter;
    public List<PayBeen.ItemsBean> payListBeanList;
    public List<PayBeen.ItemsBean> monthCardList;
    private MonthCardAdapter monthCardAdapter;
    public RechargeGoldAdapter rechargeMovieAdapter;
    /**
     * Whether new chapters are bought automatically; loaded from AUTOBUY (default true), flipped
     * by the toggle and overwritten by the server value in bindData.
     */
    public boolean auto_sub;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click passes.
     */
    private long ClickTime;
    private TouchListener mTouchListener;

    /**
     * Taps within 400 ms of the last accepted one are dropped: with ClickTime at 1000, a tap at
     * 1300 is ignored and one at 1401 runs.
     */
    @OnClick({2131296563, R.id.activity_read_purchase_balance_refresh, R.id.activity_read_purchase_other, R.id.activity_read_purchase_one,
            R.id.activity_read_purchase_some, R.id.dialog_tv_autopurchase_new_chapter })
    public void onAudioInfoClick(View v) {
        long time = System.currentTimeMillis();
        if (time - ClickTime > 400) {
            ClickTime = time;
            switch (v.getId()) {
                case R.id.activity_read_purchase_balance_refresh:
                    startAnim(true);
                    refresh(1);
                    break;
                case R.id.activity_read_purchase_other:
                    activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("novel_id", mPageLoader.bookChapter.book_id).putExtra("novel_type", 1));
                    break;
                case R.id.activity_read_purchase_one:
                    // The one and some buttons pass 1 and 2 respectively to the TouchListener,
                    // together with the current chapter.
                    mTouchListener.purchase(1, mPageLoader.bookChapter);
                    break;
                case R.id.activity_read_purchase_some:
                    mTouchListener.purchase(2, mPageLoader.bookChapter);
                    break;
                case R.id.dialog_tv_autopurchase_new_chapter:
                    // The toggle is saved and its icon redrawn before SettingActivity.Auto_sub
                    // runs; its callback posts AdStatusRefresh(true) only when it reports checked.
                    auto_sub = !auto_sub;
                    ShareUtils.putSetBoolean(activity, "AUTOBUY", auto_sub);
                    setAutoState(auto_sub);
                    SettingActivity.Auto_sub(activity, isChecked -> {
                        if (isChecked) {
                            EventBus.getDefault().post(new AdStatusRefresh(true));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * turnOff is true while a balance refresh is running; timeOff turns true once the 1500 ms
     * minimum has passed. Both are read by startAnim and its delayed handler.
     */
    private boolean turnOff;
    private boolean timeOff;

    public ViewHolderPurchase(View rootView, ReadActivity mActivity, PageLoader mpageLoad, TouchListener listener) {
        mPageLoader = mpageLoad;
        activity = mActivity;
        itemView = rootView;
        mTouchListener = listener;
        // Views must be bound before the adapters below are attached to them.
        ButterKnife.bind(this, rootView);
        // The adapters keep these same list instances, so bindData refills them in place rather
        // than replacing them.
        payListBeanList = new ArrayList<>();
        monthCardList = new ArrayList<>();
        // A month-card tap goes straight to startPay; long presses do nothing.
        monthCardAdapter = new MonthCardAdapter(true, mActivity, monthCardList, new SCOnItemClickListener<PayBeen.ItemsBean>() {
            @Override
            public void OnItemClickListener(int position, int id_position, PayBeen.ItemsBean item) {
                startPay(item, mActivity);
            }

            @Override
            public void OnItemLongClickListener(int position, int id_position, PayBeen.ItemsBean item) {

            }
        });
        activityReadPurchaseCard.setAdapter(monthCardAdapter);
        goldRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rechargeMovieAdapter = new RechargeGoldAdapter(true, payListBeanList, mActivity);
        goldRecyclerView.setAdapter(rechargeMovieAdapter);
        // A tier tap looks up the same index in payListBeanList.
        rechargeMovieAdapter.setOnRechargeClick(index -> startPay(payListBeanList.get(index),mActivity));
        activityReadPurchaseOther.setBackground(MyShape.setMyShape(mActivity, ImageUtil.dp2px(mActivity, 20), ContextCompat.getColor(mActivity, R.color.gray_f8)));
        auto_sub = ShareUtils.getSetBoolean(mActivity, "AUTOBUY", true);
        setAutoState(auto_sub);
    }

    /**
     * Stamps the item with the current book id and type 1, then picks a payment path. No channel
     * list, an empty list, or a first channel of type 1 uses Google billing; type 2 or 4 opens web
     * pay with that channel; any other type starts no payment. The event and the click are logged
     * in every case.
     */
    private void startPay(PayBeen.ItemsBean item, ReadActivity mActivity) {
        item.novel_id = mPageLoader.bookChapter.book_id;
        item.novel_type = 1;
        if (item.pal_channel == null || item.pal_channel.isEmpty()){
            GooglePayActivity.payGood(mActivity.googleBillingUtil, mActivity, item);
        }else {
            switch (item.pal_channel.get(0).getPay_type()) {
                case 1:
                    GooglePayActivity.payGood(mActivity.googleBillingUtil, mActivity, item);
                    break;
                case 2:
                case 4:
                    GooglePayActivity.webPay(mActivity, item.goods_id, item.pal_channel.get(0),false, item.novel_id, 1);
                    break;
            }
        }
        GooglePayActivity.payEvent("action_recharge", null, mActivity, item, null, false, 1, item.novel_id);
        GooglePayActivity.PayClick(mActivity, item.goods_id);
    }

    public void setBookChapter() {
        // With chapter_price set, e.g. 30, the label is the buy text followed by （30） in
        // full-width parentheses; otherwise it is the plain buy text.
        String text = TextUtils.isEmpty(mPageLoader.bookChapter.chapter_price) ? LanguageUtil.getString(activity, R.string.ReadActivity_buy) :
                (LanguageUtil.getString(activity, R.string.ReadActivity_buy)+ "（" + mPageLoader.bookChapter.chapter_price + "）");
        singlePurchase.setText(text);
        {
            // The lines, the title and both button borders take the page's text color, so the
            // panel matches the current page colors.
            leftLine.setBackgroundColor(mPageLoader.mTextColor);
            title.setTextColor(mPageLoader.mTextColor);
            rightLine.setBackgroundColor(mPageLoader.mTextColor);
            singlePurchase.setBorder(mPageLoader.mTextColor, new int[]{2, 2, 2, 2}, new int[]{6, 6, 6, 6});
            volumePurchase.setBorder(mPageLoader.mTextColor, new int[]{2, 2, 2, 2}, new int[]{6, 6, 6, 6});
        }
        // refresh(0) then shows cached data at once, if there is any, and fetches fresh data.
        refresh(0);
    }

    /**
     * Keeps the reader's loading indicator up for at least 1500 ms. If the refresh ends at 400 ms,
     * startAnim(false) sees timeOff false and leaves the indicator; the handler at 1500 ms finds
     * turnOff false and stops it. If the refresh ends at 2000 ms, timeOff is already true, so it
     * stops at once.
     */
    public void startAnim(boolean show) {
        turnOff = show;
        if (show) {
            timeOff = false;
            activity.startBookReadLoad();
            MyToast.setDelayedHandle(1500, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    timeOff = true;
                    if (!turnOff)
                        activity.stopBookReadLoad();
                }
            });
        } else {
            if (timeOff) {
                activity.stopBookReadLoad();
            }
        }
    }

    /**
     * type 0 comes from setBookChapter and type 1 from the balance refresh button. With a cached
     * previewChapter, type 0 redraws from it immediately; both types then request fresh data, but
     * only a type 0 without a cache, or a type 1, redraws from the response.
     */
    public void refresh(int type) {
        boolean needbut = false;
        if (previewChapter == null) {
            needbut = true;
        }
        if (type == 0 && !needbut) {
            // A chapter coin price of 0 leaves the panel state as it is; otherwise, for example,
            // remain 50 against a price of 30 shows the havemoney panel.
            if (mPageLoader.bookChapter.chapter_coin_price != 0) {
                setUi(previewChapter.user.remain >= mPageLoader.bookChapter.chapter_coin_price);
            }
            bindData();
        }
        boolean finalNeedbut = needbut;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", mPageLoader.mCollBook.book_id);
        params.putExtraParams("chapter_id", mPageLoader.bookChapter.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity,"/chapter/buy-chapter", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String requestResult) {
                // Each response replaces the cache, even for a type 0 that already drew from it.
                previewChapter = HttpUtils.getGson().fromJson(requestResult, PreviewChapter.class);
                if (type == 0 && finalNeedbut || type == 1) {
                    bindData();
                    setUi(previewChapter.user.remain >= previewChapter.user.chapter_price);
                }
                if (type == 1) {
                    // After a manual refresh, enough balance with auto-buy on buys the current
                    // chapter immediately.
                    if (auto_sub && previewChapter.user.remain >= previewChapter.user.chapter_price) {
                        activity.oneChapterBuy(false, mPageLoader.bookChapter, false);
                    }
                    startAnim(false);
                }
            }

            @Override
            public void onErrorResponse(String msg) {
                // A failed type 0 keeps whatever is shown; only type 1 has a loader to end.
                if (type == 1) {
                    startAnim(false);
                }
            }
        });
    }

    /**
     * Needs a non-null previewChapter. The server's auto_sub (1 means on) overrides the local flag
     * and is written back to AUTOBUY when the two differ.
     */
    public void bindData() {
        if (auto_sub != (previewChapter.user.auto_sub == 1)) {
            auto_sub = previewChapter.user.auto_sub == 1;
            setAutoState(auto_sub);
            ShareUtils.putSetBoolean(activity, "AUTOBUY", auto_sub);
        }
        payListBeanList.clear();
        payListBeanList.addAll(previewChapter.recharge);
        rechargeMovieAdapter.notifyDataSetChanged();
        // The month-card banner ends up holding exactly the one card from the response.
        monthCardList.clear();
        monthCardList.add(previewChapter.card);
        monthCardAdapter.notifyDataSetChanged();
        activityReadPurchaseBalanceNum.setText(previewChapter.user.remain + previewChapter.user.unit);
        activityReadPurchaseTitle.setText(previewChapter.user.current_chapter);
    }

    /**
     * true shows the payment options over a transparent background; false shows the no-money panel
     * on white.
     */
    public void setUi(boolean showPayTypeUI) {
        if (showPayTypeUI) {
            activity_read_purchase_havemoney.setVisibility(View.VISIBLE);
            activity_read_purchase_nomoney.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
            activity_read_purchase_havemoney.setVisibility(View.GONE);
            activity_read_purchase_nomoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Off uses icon_book_info_added and on uses book_checked; the icon is given 16 dp bounds
     * because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void setAutoState(boolean b) {
        Drawable drawable = null;
        if (!b) {
            drawable = ContextCompat.getDrawable(activity, R.mipmap.icon_book_info_added);
        } else {
            drawable = ContextCompat.getDrawable(activity, R.mipmap.book_checked);
        }
        int size = ImageUtil.dp2px(activity, 16);
        drawable.setBounds(0, 0, size, size);
        dialogTvAutopurchaseNewChapter.setCompoundDrawables(drawable, null, null, null);
    }
}
