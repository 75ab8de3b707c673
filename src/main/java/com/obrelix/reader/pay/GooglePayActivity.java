/*
 * Base screen for the coin, VIP and month-card purchase pages: it holds the product list and the
 * payment channels of the selected product, and turns a tap on the pay button into a web-gateway
 * payment or a Google Play purchase. clickItem picks a product into itemsBean and refills
 * palChannelBeanList. clickItemChannel then picks palChannelBean, and payGood reads both. Purchase
 * callbacks verify the order with the server through GoPay, report events and then consume or
 * acknowledge the purchase. A restore path uploads Google purchase history to the server and
 * triggers a reload through EventBus. initListAdapter must run before any list method, and
 * initPlay must run before a Google purchase, since both create state those methods use.
 */
package com.obrelix.reader.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.lihang.ShadowLayout;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.RefreshMineCoins;
import com.obrelix.reader.model.MonthCardBean;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.model.VipPayBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.activity.VipRechargeActivity;
import com.obrelix.reader.ui.activity.WebViewActivity;
import com.obrelix.reader.ui.adapter.MonthCardAdapter;
import com.obrelix.reader.ui.adapter.RechargeChannelAdapter;
import com.obrelix.reader.ui.adapter.RechargeGoldAdapter;
import com.obrelix.reader.ui.adapter.RechargeVipAdapter;
import com.obrelix.reader.ui.dialog.UserCancelPayDialog;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;
import com.obrelix.reader.utils.webUtils.WebJsEvent;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the purchase activities; subclasses supply the layout and data loading, and
 * fill the lists through RefreshItemsBeanList and clickItem.
 */
public abstract class GooglePayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public TextView activity_pay_tv, pay_recharge_tv;
    public RecyclerView MethodRecyclerView;
    /**
     * 支付渠道
     */
    public List<PayBeen.ItemsBean.PalChannelBean> palChannelBeanList;
    /**
     * 支付渠道适配类
     */
    public RechargeChannelAdapter rechargeChannelAdapter;
    /**
     * 支付渠道
     */
    public PayBeen.ItemsBean.PalChannelBean palChannelBean;
    /**
     * VIP 充值适配类
     */
    public RechargeVipAdapter vipRechargeAdapter;
    /**
     * 充值 适配类
     */
    public RechargeGoldAdapter coinsRechargeAdapter;
    /**
     * 包月
     */
    public MonthCardAdapter monthCardAdapter;
    /**
     * 支付列表
     */
    public List<PayBeen.ItemsBean> payListBeanList;
    /**
     * 是否为VIP页面 默认为充值页面
     */
    public boolean isVipPage;
    /**
     * google 支付
     */
    public GoogleBillingUtil googleBillingUtil = null;
    /**
     * Chooses the Google history query type: the restore button also queries subscriptions when
     * true, and handlePurchaseFailure passes it on for already-owned items.
     */
    public boolean isSubscription;
    /**
     * Read from the "isdown" intent extra; when true, every reported event gets source 3.
     */
    public boolean isdown = false;

    /**
     * google支付完成监听
     */
    public MyOnPurchaseFinishedListener mOnPurchaseFinishedListener = new MyOnPurchaseFinishedListener();
    /**
     * google查询支付完成监听
     */
    public MyOnQueryFinishedListener mOnQueryFinishedListener = new MyOnQueryFinishedListener();
    /**
     * google初始化完成监听
     */
    public MyOnStartSetupFinishedListener mOnStartSetupFinishedListener = new MyOnStartSetupFinishedListener();
    /**
     * Kept so that onKeyDown and dispatchTouchEvent can tell whether the cancel-pay popup is on
     * screen.
     */
    private UserCancelPayDialog userCancelPayDialog;//支持弹窗
    /**
     * When true, onRestart and RefreshPay skip reloading through initData.
     */
    public boolean isMain;
    public long novel_id;
    public int novel_type;
    public View toolbarLayout;
    public View activityRechargeRightLayout;
    public TextView activityRechargeRightText;
    public ImageView backImg;
    /**
     * Together with vipPayBeen and monthCardBean, checked by initInfo for a thirdOn flag of 1.
     */
    public PayBeen rechargePayBeen;
    public String dataResultString;
    protected VipPayBeen vipPayBeen;
    /**
     * Guard set while a purchase-history query runs; a second queryPurchaseHistoryAsync call
     * returns at once until a callback clears it.
     */
    private boolean isRestore = false;
    protected MonthCardBean monthCardBean;
    protected ShadowLayout rechargeBottomLayout;
    /**
     * 服务端返回支付渠道布局
     */
    public ConstraintLayout methodLayout;
    /**
     * Product that is currently selected; written by clickItem and getNewData, and read by payGood
     * and every purchase callback.
     */
    public PayBeen.ItemsBean itemsBean;

    @Override
    public void initView() {
        // Runs first because it creates the lists, the channel adapter and the title views that
        // later steps and initInfo use.
        initListAdapter();
        UserCancelPayDialog.initUserCancelPayData(GooglePayActivity.this);
        initParams();
    }

    @Override
    public void initInfo(String result) {
        // Shows the channel list if any loaded bean has thirdOn equal to 1 (a null bean counts as
        // not set); otherwise hides the channels and shows the restore-order link in the title
        // bar.
        if ((monthCardBean != null && monthCardBean.getThirdOn() == 1) || (rechargePayBeen != null && rechargePayBeen.getThirdOn() == 1) || (vipPayBeen != null && vipPayBeen.getThirdOn() == 1)) {
            methodLayout.setVisibility(View.VISIBLE);
        } else {
            activityRechargeRightLayout.setVisibility(View.VISIBLE);
            methodLayout.setVisibility(View.GONE);
        }
    }

    public void initParams() {
        // Missing extras fall back to 0, 0 and false, which gives source 1 in the event below.
        novel_type = intent.getIntExtra("novel_type", 0);
        novel_id = intent.getLongExtra("novel_id", 0);
        isdown = intent.getBooleanExtra("isdown", false);
        Map<String, Object> properties = new HashMap<>();
        properties.put("novel_type", novel_type);
        properties.put("novel_id", novel_id);
        // Source rule shared with payEvent: 3 when isdown, else 2 when a novel id is set, else 1;
        // for example isdown false and novel_id 42 gives 2.
        properties.put("source", isdown ? 3 : novel_id != 0 ? 2 : 1);
        // Only two product types are reported here, while payEvent also reports 3 for activities
        // that are neither recharge nor VIP.
        properties.put("product_type", activity instanceof RechargeActivity ? 1 : 2);
        EventReportUtils.EventReport(activity, "open_recharge", properties);
    }

    public void initListAdapter() {
        MethodRecyclerView = findViewById(R.id.activity_vip_recharge_method_recyclerView);

        methodLayout = findViewById(R.id.activity_vip_recharge_method_layout);
        ShadowDrawable.setShadowDrawable(methodLayout,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                ImageUtil.dp2px(activity, 10),
                SystemUtil.isAppDarkMode(activity) ? ContextCompat.getColor(activity, R.color.white_alpha_50) : ContextCompat.getColor(activity, R.color.black_alpha_20),
                ImageUtil.dp2px(activity, 2),
                0, 0);

        // These list instances are created once and later cleared and refilled in place, because
        // the adapters keep a reference to them.
        payListBeanList = new ArrayList<>();
        palChannelBeanList = new ArrayList<>();
        activity_pay_tv = findViewById(R.id.activity_pay_tv);
        pay_recharge_tv = findViewById(R.id.pay_recharge_tv);
        rechargeBottomLayout = findViewById(R.id.activity_recharge_botton_layout);
        activity_pay_tv.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_now_pay));
        activity_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes itemsBean from the adapter's selected position just before payGood
                // reads it.
                getNewData();
                payGood();
            }
        });
        MethodRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares palChannelBeanList, so clickItem's clear-and-refill shows up after
        // notifyDataSetChanged.
        rechargeChannelAdapter = new RechargeChannelAdapter(palChannelBeanList, activity);
        MethodRecyclerView.setAdapter(rechargeChannelAdapter);
        // A tap on a channel row goes to clickItemChannel, which clamps the index and sets
        // palChannelBean.
        rechargeChannelAdapter.setOnRechargeClick(position -> clickItemChannel(position));
        ShadowDrawable.setShadowDrawable(methodLayout,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                ImageUtil.dp2px(activity, 10),
                SystemUtil.isAppDarkMode(activity) ? ContextCompat.getColor(activity, R.color.white_alpha_50) : ContextCompat.getColor(activity, R.color.black_alpha_20),
                ImageUtil.dp2px(activity, 2),
                0, 0);
        initTitleLayout();
    }

    private void initTitleLayout() {
        toolbarLayout = findViewById(R.id.public_sns_topbar_layout);
        activityRechargeRightLayout = findViewById(R.id.public_sns_topbar_right_other);
        // Shown by default as the restore-order entry; initInfo can show it again when third-party
        // channels are off.
        activityRechargeRightLayout.setVisibility(View.VISIBLE);
        activityRechargeRightText = findViewById(R.id.public_sns_topbar_right_tv);
        activityRechargeRightText.setText(LanguageUtil.getString(activity, R.string.RechargeActivity_Resume_order));
        activityRechargeRightText.setVisibility(View.VISIBLE);
        backImg = findViewById(R.id.public_sns_topbar_back_img);
        findViewById(R.id.public_sns_topbar_right_img).setVisibility(View.GONE);
        activityRechargeRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With subscriptions enabled, the subscription history is queried before the
                // in-app one; isShow false means no login prompt, no wait dialog and no toast.
                if (isSubscription) queryPurchaseHistoryAsync(true, false);
                queryPurchaseHistoryAsync(false, false);
            }
        });
    }

    /**
     * 更新 当前RechargeVipAdapter的 oldPosition
     */
    private void getNewData() {
        // The VIP page reads the VIP adapter and the coin page reads the coin adapter, each
        // clamped to 0 when out of range (position 5 in a list of 3 becomes 0); any other page
        // keeps the itemsBean set by clickItem.
        if (isVipPage) {
            if (vipRechargeAdapter.oldPosition >= payListBeanList.size()) {
                vipRechargeAdapter.oldPosition = 0;
            }
            itemsBean = payListBeanList.get(vipRechargeAdapter.oldPosition);
        } else if (this instanceof RechargeActivity) {
            if (coinsRechargeAdapter.oldPosition >= payListBeanList.size())
                coinsRechargeAdapter.oldPosition = 0;
            itemsBean = payListBeanList.get(coinsRechargeAdapter.oldPosition);
        }
    }

    public void initPlay() {
        // Registers this activity's purchase, query and setup listeners on the billing helper and
        // builds it for this activity; a successful connection reaches
        // MyOnStartSetupFinishedListener.onSetupSuccess.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setOnPurchaseFinishedListener(mOnPurchaseFinishedListener)
                .setOnQueryFinishedListener(mOnQueryFinishedListener)
                .setOnStartSetupFinishedListener(mOnStartSetupFinishedListener)
                .build(activity);
        googleBillingUtil.startConnection();
    }

    public void payGood() {
        // Stops when LoginUtils.goToLogin returns false; a product and a channel must also be
        // selected.
        if (!LoginUtils.goToLogin(activity)) return;
        if (itemsBean == null) return;

        PayBeen.ItemsBean.PalChannelBean payOkChannelBean = palChannelBean;
        if (payOkChannelBean == null) return;
        String goodid = itemsBean.goods_id;
        // pay_type 2 and 4 go to the web gateway and 1 goes to Google Play; any other value starts
        // no payment.
        switch (payOkChannelBean.getPay_type()) {
            case 2: //跳转web支付
            case 4: //跳转子包web支付
                webPay(activity, goodid, payOkChannelBean, isdown, novel_id, novel_type);
                break;
            case 1: //google支付
                payGood(googleBillingUtil, activity, itemsBean);
                break;
        }
        // The recharge event and the click report are sent for every pay_type, including ones the
        // switch does not handle.
        payEvent("action_recharge", null, activity, itemsBean, payOkChannelBean, isdown, novel_type, novel_id);
        PayClick(activity, itemsBean.goods_id);
    }

    public static void webPay(FragmentActivity activity, String goodid, PayBeen.ItemsBean.PalChannelBean palChannelBean, boolean isdowns, long novel_ids, int novel_types) {
        // With no gateway address there is nothing to open, so no page is started.
        if (palChannelBean.getGateway() == null || TextUtils.isEmpty(palChannelBean.getGateway())) {
            return;
        }
        StringBuilder gateway = new StringBuilder(palChannelBean.getGateway());
        // Picks the separator from whether a query string already exists: gateway "/p?x=1" with
        // goods "g7" becomes "/p?x=1&goods_id=g7", while "/p" becomes "/p?goods_id=g7".
        if (palChannelBean.getGateway().contains("?")) {
            gateway.append("&goods_id=").append(goodid);
        } else {
            gateway.append("?goods_id=").append(goodid);
        }
        ReaderParams readerParams = new ReaderParams(activity);
        Map<String, String> pamars = readerParams.generateParamsJson2();
        if (null != pamars && !pamars.isEmpty()) {
            // Each common request parameter is appended as "&key=value" exactly as returned; this
            // code does no URL encoding.
            for (String str : pamars.keySet()) {
                gateway.append("&");
                gateway.append(str);
                gateway.append("=");
                gateway.append(pamars.get(str));
            }
        }
        // pay_type 2 opens the address in an outside browser; every other type opens
        // WebViewActivity with the gateway type and novel context as extras.
        if (palChannelBean.getPay_type() == 2) { //跳转浏览器
            WebJsEvent.openOutWeb(activity, gateway.toString(), false);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, WebViewActivity.class);
            intent.putExtra("title", palChannelBean.getTitle());
            intent.putExtra("url", gateway.toString());
            intent.putExtra("pay_gateway", palChannelBean.getPay_type())
                    .putExtra("isdown", isdowns)
                    .putExtra("novel_id", novel_ids)
                    .putExtra("novel_type", novel_types);
            activity.startActivity(intent);
        }
    }

    /**
     * google 支付
     */
    public static void payGood(GoogleBillingUtil googleBillingUtil, Activity activity, PayBeen.ItemsBean itemsBean) {
        // Both Play services and a product with non-empty goods_id and google_id are required;
        // either failure shows the same error toast.
        if (GoogleBillingUtil.isGooglePlayServicesAvailable(activity)) {
            if (itemsBean == null || TextUtils.isEmpty(itemsBean.goods_id) || TextUtils.isEmpty(itemsBean.google_id)) {
                MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.app_google_login_error));
                return;
            }
            PayGood(googleBillingUtil, activity, itemsBean);
        } else {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.app_google_login_error));
        }
    }

    public static void PayGood(GoogleBillingUtil googleBillingUtil, Activity activity, PayBeen.ItemsBean itemsBean) {
        // The wait dialog opened here is dismissed by the purchase callbacks or by the limit-check
        // error branch.
        WaitDialogUtils.showDialog(activity, 1);
        PayReport(activity, "clickGoods", itemsBean.goods_id);
        // Products without a purchase limit start the Google flow directly; limited ones first
        // call /pay/limit-check.
        if (!itemsBean.is_limit) {
            googleBillingUtil.purchaseInApp(activity, itemsBean);
        } else {
            ReaderParams readerParams = new ReaderParams(activity);
            readerParams.putExtraParams("goods_id", itemsBean.goods_id);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/limit-check", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The response body is not read; the user and goods id are appended to the
                    // stored "is_limit" string, for example "" with uid 9 and goods g1 becomes
                    // "@9#g1", and a second product gives "@9#g1@9#g2".
                    String is_limit = ShareUtils.getString(activity, "is_limit", "");
                    String info = UserUtils.getUID(activity) + "#" + itemsBean.goods_id;
                    info = is_limit + "@" + info;
                    ShareUtils.putString(activity, "is_limit", info);
                    googleBillingUtil.purchaseInApp(activity, itemsBean);
                }

                @Override
                public void onErrorResponse(String error) {
                    // On a limit-check error the dialog is closed and no purchase is started.
                    WaitDialogUtils.dismissDialog();
                }
            });
        }
    }


    /**
     * A "clickGoods" action stamps the shared start time, so every later report carries the start
     * time of the last product click plus its own trigger time; no response listener is passed.
     */
    public static void PayReport(final Activity activity, final String action, final String cont) {
        ReaderParams readerParams = new ReaderParams(activity);
        long aa = System.currentTimeMillis();
        if (action.equals("clickGoods")) {
            GoogleBillingUtil.GooglePayStartTime = aa;
        }
        readerParams.putExtraParams("action", action);
        readerParams.putExtraParams("trigger_time", aa);
        readerParams.putExtraParams("start_time", GoogleBillingUtil.GooglePayStartTime);
        readerParams.putExtraParams("content", cont);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/report/pay", readerParams.generateParamsJson(), null);
    }

    public static void PayClick(final Activity activity, final String goodsId) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("goods_id", goodsId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/click", readerParams.generateParamsJson(), null);
    }

    /**
     * Builds the analytics event for a payment step; source follows the rule in initParams, and
     * product_type is 1, 2 or 3 depending on the activity class.
     */
    public static void payEvent(final String action, Purchase purchase, final Activity activity, final PayBeen.ItemsBean itemsBean, final PayBeen.ItemsBean.PalChannelBean palChannelBeans, boolean isds, int novel_types, long novel_ids) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("novel_type", novel_types);
        properties.put("novel_id", novel_ids);
        properties.put("source", isds ? 3 : novel_ids != 0 ? 2 : 1);
        if (activity instanceof RechargeActivity) {
            properties.put("product_type", 1);
        } else if (activity instanceof VipRechargeActivity) {
            properties.put("product_type", 2);
        } else {
            properties.put("product_type", 3);
        }
        properties.put("product_id", itemsBean.google_id);
        // Gateway code mapping: no channel gives 1, Google channel (pay_type 1) gives 2, and any
        // other channel reports its own pay_type, so pay_type 4 reports 4.
        int pay_gateway = 2;
        if (palChannelBeans == null) {
            pay_gateway = 1;
        } else if (palChannelBeans.getPay_type() != 1) {
            pay_gateway = palChannelBeans.getPay_type();
        }
        properties.put("pay_gateway", pay_gateway);
        properties.put("price", Double.parseDouble(itemsBean.getPrice()));
        // The order id and raw purchase JSON are attached only when a purchase object is
        // available.
        if (purchase != null) {
            properties.put("CONTENT_ID", purchase.getOrderId());
            properties.put("CONTENT", purchase.getOriginalJson());
        }
        EventReportUtils.EventReport(activity, action, properties);
    }

    /**
     * 处理购买失败
     */
    protected void handlePurchaseFailure(final int responseCode, final Purchase purchase) {
        // Skips all UI work once the screen is finishing or destroyed, because the callback may
        // arrive late.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WaitDialogUtils.dismissDialog();
                // ITEM_ALREADY_OWNED starts a silent history restore so the owned item gets
                // delivered, and it also suppresses the cancel-pay popup below.
                if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && itemsBean != null)
                    queryPurchaseHistoryAsync(isSubscription, false);
                // The popup appears only when cancel-pay data was loaded by initUserCancelPayData
                // and a product is selected.
                if (UserCancelPayDialog.userCancelPayModel != null && itemsBean != null) {
                    if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                        return;
                    userCancelPayDialog = new UserCancelPayDialog(false, responseCode, activity, purchase, itemsBean);
                    userCancelPayDialog.setAnimationStyle(R.style.AnimBottom);
                    userCancelPayDialog.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    private class MyOnStartSetupFinishedListener implements GoogleBillingUtil.OnStartSetupFinishedListener {

        @Override
        public void onSetupSuccess() {
            // After billing connects, a silent in-app restore runs, then every locally stored
            // token is retried: consumed when it is not a subscription, acknowledged when it is.
            queryPurchaseHistoryAsync(false, false);
            List<PayPurchaseToken> payPurchaseTokens = ObjectBoxUtils.getPayPurchaseTokenList();
            if (!payPurchaseTokens.isEmpty()) {
                for (PayPurchaseToken payPurchaseToken : payPurchaseTokens) {
                    if (!payPurchaseToken.isSubscription)
                        GoogleBillingUtil.consumeAsync(payPurchaseToken.purchaseToken, true);
                    else
                        GoogleBillingUtil.acknowledgePurchase(payPurchaseToken.purchaseToken, true);
                }
            }
        }

        @Override
        public void onSetupFail(int responseCode) {
        }

        @Override
        public void onSetupError() {
        }
    }


    private class MyOnPurchaseFinishedListener implements GoogleBillingUtil.OnPurchaseFinishedListener {

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            // Server verification runs first, and recharge_succeeded is reported right after the
            // request is sent, before its result; the callback then reports write-off success or
            // failure.
            if (purchase != null && itemsBean != null) {
                WaitDialogUtils.showDialog(activity);
                GoPay.httpPayOrder(activity, purchase, itemsBean, new GoPay.UpPay() {
                    @Override
                    public void payResult(String message, boolean suc) {
                        WaitDialogUtils.dismissDialog();
                        if (suc) {
                            PayReport(activity, "writeoff_successed", itemsBean.goods_id);
                            payEvent("writeoff_successed", purchase, activity, itemsBean, palChannelBean, isdown, novel_type, novel_id);
                            MyToast.ToashSuccess(activity, message);
                        } else {
                            PayReport(activity, "recharge_failed", itemsBean.goods_id);
                            // A failed server write-off goes through the same failure path with
                            // response code 500, which shows the cancel-pay popup when its data is
                            // loaded.
                            handlePurchaseFailure(500, purchase);
                            payEvent("recharge_failed", purchase, activity, itemsBean, palChannelBean, isdown, novel_type, novel_id);
                            MyToast.ToashError(activity, message);
                        }
                        // Consumed or acknowledged in both outcomes; is_sub equal to 1 selects the
                        // subscription (acknowledge) route.
                        googleBillingUtil.ConsumeAsyncAcknowledgePurchase(purchase, itemsBean.is_sub == 1);
                    }
                });
                PayReport(activity, "recharge_succeeded", itemsBean.goods_id);
                payEvent("recharge_succeeded", purchase, activity, itemsBean, palChannelBean, isdown, novel_type, novel_id);
            } else {
                // A success callback without a purchase or product only reports a failure and
                // closes the dialog, without the popup.
                if (itemsBean != null) {
                    PayReport(activity, "onPurchaseFail", itemsBean.goods_id);
                    WaitDialogUtils.dismissDialog();
                }
            }
        }


        @Override
        public void onPurchaseFail(int responseCode, Purchase purchase) {
            // The report reads itemsBean.goods_id, so it is wrapped to let the failure handling
            // and event below run even when no product is selected.
            try {
                PayReport(activity, "onPurchaseFail", itemsBean.goods_id);
            } catch (Exception ignored) {
            }
            handlePurchaseFailure(responseCode, purchase);
            payEvent("recharge_failed", purchase, activity, itemsBean, palChannelBean, isdown, novel_type, novel_id);
        }

        @Override
        public void onPurchaseError() {
            WaitDialogUtils.dismissDialog();
        }
    }

    /**
     * Product-detail query results are not used by this screen; the callbacks are empty.
     */
    private class MyOnQueryFinishedListener implements GoogleBillingUtil.OnQueryFinishedListener {

        @Override
        public void onQuerySuccess(String productType, List<SkuDetails> skuDetailsList) {
        }

        @Override
        public void onQueryFail(int responseCode) {
        }

        @Override
        public void onQueryError() {
        }
    }


    /**
     * Click handling is left to subclasses; the base does nothing.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while the cancel-pay popup is showing, so the popup must be
        // closed first.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (userCancelPayDialog != null && userCancelPayDialog.isShowing())
                return true;
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches to the activity are dropped while the popup is showing.
        if (userCancelPayDialog != null && userCancelPayDialog.isShowing())
            return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Billing listeners are cleared before the default back handling closes the screen.
        GoogleBillingUtil.cleanListener();
        super.onBackPressed();
    }

    /**
     * Guards run in order: network, optional login prompt when isShow, logged-in user, then no
     * restore already running.
     */
    public void queryPurchaseHistoryAsync(boolean isSubscription, boolean isShow) {
        if (!InternetUtils.internett(activity)) return;
        if (isShow) if (!LoginUtils.goToLogin(activity)) return;
        if (!UserUtils.isLogin(activity)) return;
        if (isRestore) return;
        // Set before the availability check and cleared again in the else branch, so only a
        // started query leaves it set until a callback clears it.
        isRestore = true;
        if (GoogleBillingUtil.isGooglePlayServicesAvailable(this) && googleBillingUtil != null) {
            if (isShow) {
                WaitDialogUtils.showDialog(activity, 1);
                // After 20 seconds the wait dialog is closed and the no-restore toast is shown,
                // whatever the query outcome by then.
                MyToast.setDelayedHandle(20000, () -> setTips(true, true));
            }
            queryPurchaseHistory(isSubscription, isShow);
        } else {
            isRestore = false;
            if (isShow) MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.app_google_login_error));
        }
    }

    private void queryPurchaseHistory(boolean isSubscription, boolean isShow) {
        // onFire is the failure path: it clears the guard and shows the no-restore tip when
        // isShow.
        googleBillingUtil.queryPurchaseHistoryAsync(isSubscription, new GoogleBillingUtil.MyPurchaseHistoryResponseListener() {
            @Override
            public void onFire() {
                isRestore = false;
                setTips(false, isShow);
            }

            @Override
            public void onSuccess(List<PurchaseHistoryRecord> purchaseList) {
                isRestore = false;
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    JSONArray dataArray = new JSONArray();
                    // Each history record is rebuilt as a Purchase to read its time and token;
                    // pay_time uses "yyyy-MM-dd HH:mm:ss" in the device time zone and stays empty
                    // if formatting fails.
                    for (PurchaseHistoryRecord purchase : purchaseList) {
                        try {
                            Purchase purchase1 = new Purchase(purchase.getOriginalJson(), purchase.getSignature());
                            SimpleDateFormat simpleDateFormat = null;
                            String data = "";
                            try {
                                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(purchase1.getPurchaseTime());
                                data = simpleDateFormat.format(d);
                            } catch (Exception ignored) {
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("pay_time", data);
                            // Only the first SKU of the record is sent as productId.
                            jsonObject.put("productId", purchase.getSkus().get(0));
                            jsonObject.put("pay_json", purchase1.getOriginalJson());
                            jsonObject.put("productToken", purchase1.getPurchaseToken());
                            dataArray.put(jsonObject);
                            // Each purchase is consumed or acknowledged as soon as it is added,
                            // before the receipts reach the server.
                            googleBillingUtil.ConsumeAsyncAcknowledgePurchase(purchase1, isSubscription);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // All receipts go to the server in a single request.
                    purchaseHistoryRecordAll(isShow, dataArray.toString());
                } else {
                    setTips(false, isShow);
                    // With no history, the global refresh flag is cleared.
                    GoogleBillingUtil.REFRESH_PURCHASE = false;
                }
            }
        });
    }

    private void purchaseHistoryRecordAll(boolean isShow, String pay_list) {
        if (!TextUtils.isEmpty(pay_list)) {
            ReaderParams readerParams = new ReaderParams(activity);
            readerParams.putExtraParams("receipts", pay_list);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/google-pay-renew", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Both keys must exist; a missing key throws, the exception is ignored,
                        // and no tip is shown.
                        int need_refresh = obj.getInt("need_refresh");
                        int need_retry = obj.getInt("need_retry");
                        // Only need_retry equal to 1 keeps the global refresh flag set.
                        if (need_retry != 1) {
                            GoogleBillingUtil.REFRESH_PURCHASE = false;
                        }
                        if (need_refresh == 1) {
                            // RefreshMine also reaches RefreshPay in this class, which reloads the
                            // page unless isMain is true.
                            EventBus.getDefault().post(new RefreshMine(1));
                            EventBus.getDefault().post(new RefreshMineCoins());
                        } else {
                            setTips(false, isShow);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onErrorResponse(String error) {
                    setTips(false, isShow);
                }
            });
        }
    }

    /**
     * Always closes the wait dialog, and shows the no-restore toast only when isShow is true and
     * the activity is alive; isRun false comes from billing or network callbacks and is posted to
     * the UI thread, while isRun true comes from the delayed handler and shows it directly.
     */
    public void setTips(boolean isRun, boolean isShow) {
        WaitDialogUtils.dismissDialog();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShow) {
            if (!isRun) {
                activity.runOnUiThread(() -> MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.Recharge_no_restore_list)));
            } else {
                MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.Recharge_no_restore_list));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads prices and balance when the user comes back, for example from a web payment
        // page.
        if (!isMain) initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshPay(RefreshMine refreshMine) {
        // Runs on the main thread; the same liveness and isMain checks as setTips apply before
        // reloading.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isMain) initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any wait dialog still open so it does not outlive the screen.
        WaitDialogUtils.dismissDialog();
    }

    @Override
    public int initContentView() {
        // Returns 0 here; subclasses provide the real layout.
        return 0;
    }

    /**
     * 更新 itemsBeanList 以更新列表数据
     */
    public void RefreshItemsBeanList(List<PayBeen.ItemsBean> itemsBeanList, int oldPosition) {
        // Refills the shared list in place; a null list leaves it empty, and clickItem then
        // returns without changes.
        payListBeanList.clear();
        if (itemsBeanList != null) payListBeanList.addAll(itemsBeanList);
        RefreshItemBeen(oldPosition, false);
    }

    /**
     * 刷新列表数据
     */
    public void RefreshItemBeen(int oldPosition, boolean isPay) {
        clickItem(oldPosition, isPay);
        // Only the first non-null adapter is refreshed, in the order VIP, coins, month card,
        // matching clickItem.
        if (vipRechargeAdapter != null) vipRechargeAdapter.notifyDataSetChanged();
        else if (coinsRechargeAdapter != null) coinsRechargeAdapter.notifyDataSetChanged();
        else if (monthCardAdapter != null) monthCardAdapter.notifyDataSetChanged();
    }

    public void clickItemChannel(int oldPosition) {
        // Clamps the channel index: position 2 with one channel becomes 0; an empty list sets
        // palChannelBean to null, which makes payGood return early.
        if (!palChannelBeanList.isEmpty()) {
            if (oldPosition < palChannelBeanList.size()) {
                rechargeChannelAdapter.oldPosition = oldPosition;
            } else {
                rechargeChannelAdapter.oldPosition = 0;
            }
            palChannelBean = palChannelBeanList.get(rechargeChannelAdapter.oldPosition);
        } else {
            palChannelBean = null;
        }
        rechargeChannelAdapter.notifyDataSetChanged();
    }

    /**
     * 点击某个价格
     *
     * @param oldPosition 位于 payListBeanList 的位置
     */
    public void clickItem(int oldPosition, boolean isPay) {
        if (payListBeanList.isEmpty()) {
            return;
        }
        // Out-of-range positions fall back to 0, and the position is stored in the same adapter
        // priority as RefreshItemBeen.
        if (oldPosition >= payListBeanList.size()) oldPosition = 0;
        if (vipRechargeAdapter != null) vipRechargeAdapter.oldPosition = oldPosition;
        else if (coinsRechargeAdapter != null) coinsRechargeAdapter.oldPosition = oldPosition;
        else if (monthCardAdapter != null) monthCardAdapter.oldPosition = oldPosition;

        itemsBean = payListBeanList.get(oldPosition);
        // The novel context is copied into the product so it travels with the purchase.
        itemsBean.novel_id = novel_id;
        itemsBean.novel_type = novel_type;
        /*遍历循环支付渠道*/
        palChannelBeanList.clear();
        if (itemsBean.pal_channel != null && !itemsBean.pal_channel.isEmpty()) {
            palChannelBeanList.addAll(itemsBean.pal_channel);
        }
        clickItemChannel(rechargeChannelAdapter.oldPosition);

        // isPay true pays at once with the new selection; otherwise only the price text is
        // updated.
        if (isPay) {
            payGood();
        } else {
            String str_ = itemsBean.getFat_price();
            // For month cards, text after the last "/" is cut off, so "9.99/month" becomes "9.99";
            // the text then gets a 0.9 relative size over the range 0 to 1.
            if (monthCardAdapter != null)
                str_ = str_.substring(0, str_.lastIndexOf("/"));
            new TextStyleUtils(activity, SizeAnmotionTextview.set$(str_), pay_recharge_tv).setRelativeSizeSpan(0.9f, 0, 1).setSpanner();
        }
    }
}
