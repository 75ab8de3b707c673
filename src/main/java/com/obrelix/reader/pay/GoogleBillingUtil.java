/*
 * Wraps the Play Billing client as one process-wide object: build creates a single static
 * BillingClient, startConnection connects it, and purchase looks up product details and launches
 * the billing flow. Results reach callers through static listener fields, which getInstance clears
 * on every call, so listeners must be set after the last getInstance call. When Play reports a
 * completed purchase, MyPurchasesUpdatedListener notifies the purchase listener and then consumes
 * one-time products or acknowledges subscriptions. Tokens whose consume or acknowledge fails twice
 * are stored through ObjectBoxUtils as PayPurchaseToken records. The current item and the last
 * purchase are instance state shared by purchase, launchBillingFlow and the update listener.
 */
package com.obrelix.reader.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.collect.ImmutableList;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final boolean IS_DEBUG = false;
    public static final String BILLING_TYPE_INAPP = BillingClient.SkuType.INAPP;
    public static final String BILLING_TYPE_SUBS = BillingClient.SkuType.SUBS;
    public static long GooglePayStartTime = 0;
    /**
     * Set to true by purchase once the client is connected: REFRESH_PURCHASE for one-time items
     * and REFRESH_PURCHASE_VIP for subscriptions (is_sub == 1). Nothing in this class sets either
     * back to false.
     */
    public static boolean REFRESH_PURCHASE = false;
    public static boolean REFRESH_PURCHASE_VIP = false;

    /**
     * Static and shared by every caller. It is null until build runs, and endConnection sets it
     * back to null only when the client was ready.
     */
    private static BillingClient mBillingClient;
    /**
     * Kept after the client is built so that build and cleanListener can replace or clear its
     * purchases-updated listener.
     */
    private static BillingClient.Builder builder;
    private static OnQueryFinishedListener mOnQueryFinishedListener;
    private static OnPurchaseFinishedListener mOnPurchaseFinishedListener;
    private static OnStartSetupFinishedListener mOnStartSetupFinishedListener;
    private static OnConsumeResponseListener mOnConsumeResponseListener;
    private boolean isAutoConsumeAsync = true;
    /**
     * Created eagerly, so getInstance never returns null. build also uses it as the lock object.
     */
    private static final GoogleBillingUtil mGoogleBillingUtil = new GoogleBillingUtil();
    /**
     * purchase clears this at the start of a flow and MyPurchasesUpdatedListener fills it with the
     * first updated purchase. Failure callbacks pass it along, so it is null until Play reports a
     * purchase.
     */
    private Purchase CurrentPurchase = null;


    /**
     * Set by purchaseInApp. purchase, launchBillingFlow and the update listener read is_sub and
     * goods_id from it, so it must be non-null before any purchase starts, including one started
     * through purchaseSubs.
     */
    public PayBeen.ItemsBean itemsBean;
    private String goood_id;


    /**
     * Every call wipes all four listener fields and the builder's listener, so a listener set
     * before a later getInstance call is lost.
     */
    public static GoogleBillingUtil getInstance() {
        cleanListener();
        return mGoogleBillingUtil;
    }

    private GoogleBillingUtil() {

    }

    /**
     * Double-checked creation: only the first call builds a client, with pending purchases enabled
     * and a new MyPurchasesUpdatedListener, and only that call's context is used. Every later call
     * just installs another MyPurchasesUpdatedListener on the stored builder. The method returns
     * the singleton for chaining.
     */
    public GoogleBillingUtil build(Context context) {
        if (mBillingClient == null) {
            synchronized (mGoogleBillingUtil) {
                if (mBillingClient == null) {
                    builder = BillingClient.newBuilder(context)
                            .enablePendingPurchases()
                            .setListener(new MyPurchasesUpdatedListener());
                    mBillingClient = builder.build();
                } else {
                    builder.setListener(new MyPurchasesUpdatedListener());
                }
            }
        } else {
            builder.setListener(new MyPurchasesUpdatedListener());
        }
        return mGoogleBillingUtil;
    }

    /**
     * Returns true only when the client is already ready. Otherwise it starts an asynchronous
     * connection and returns false at once, and the outcome arrives later through the setup
     * listener. Callers therefore treat false as "not connected yet" and have to try again after
     * onSetupSuccess.
     */
    public boolean startConnection() {
        if (mBillingClient == null) {
            log("初始化失败:mBillingClient==null");
            return false;
        }
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // OK maps to onSetupSuccess, and any other response code is passed to
                    // onSetupFail. No listener means the result is dropped.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (mOnStartSetupFinishedListener != null)
                            mOnStartSetupFinishedListener.onSetupSuccess();
                    } else {
                        if (mOnStartSetupFinishedListener != null)
                            mOnStartSetupFinishedListener.onSetupFail(billingResult.getResponseCode());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (mOnStartSetupFinishedListener != null) {
                        mOnStartSetupFinishedListener.onSetupError();
                    }
                    log("初始化失败:onBillingServiceDisconnected");
                }
            });
            return false;
        }

        return true;
    }

    /**
     * Consumes one-time products so they can be bought again, and acknowledges subscriptions
     * instead. Both calls retry once, and a null purchase does nothing.
     */
    public void ConsumeAsyncAcknowledgePurchase(Purchase CurrentPurchase, boolean itemsBean_is_sub) {
        if (CurrentPurchase != null) {
            if (!itemsBean_is_sub) {
                consumeAsync(CurrentPurchase.getPurchaseToken(), true);
            } else {
                acknowledgePurchase(CurrentPurchase.getPurchaseToken(), true);
            }
        }
    }

    /**
     * OK and ITEM_NOT_OWNED both count as done. Any other code retries once with retry=false; if
     * that also fails, the token is saved as PayPurchaseToken(token, false) unless a record for it
     * already exists. Example: the first call fails, the second call fails, and one record is
     * stored. This reads mBillingClient directly, so build must have run first.
     */
    public static void consumeAsync(final String purchaseToken, final boolean retry) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                } else {
                    if (retry) {
                        consumeAsync(purchaseToken, false);
                    } else {
                        PayPurchaseToken payPurchaseToken = ObjectBoxUtils.getPayPurchaseToken(purchaseToken);
                        if (payPurchaseToken == null) {
                            ObjectBoxUtils.addData(new PayPurchaseToken(purchaseToken, false), PayPurchaseToken.class);
                        }
                    }
                }
            }
        };
        GoogleBillingUtil.mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Same retry-once scheme as consumeAsync. After the second failure the token is saved with the
     * flag true, which marks it as a subscription acknowledgement rather than a consume.
     */
    public static void acknowledgePurchase(String purchaseToken, boolean retry) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        GoogleBillingUtil.mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {

                } else {
                    if (retry) {
                        acknowledgePurchase(purchaseToken, false);
                    } else {
                        PayPurchaseToken payPurchaseToken = ObjectBoxUtils.getPayPurchaseToken(purchaseToken);
                        if (payPurchaseToken == null) {
                            ObjectBoxUtils.addData(new PayPurchaseToken(purchaseToken, true), PayPurchaseToken.class);
                        }
                    }
                }
            }
        });
    }

    public void queryInventoryInApp() {
        queryInventory(BILLING_TYPE_INAPP);
    }

    public void queryInventorySubs() {
        queryInventory(BILLING_TYPE_SUBS);
    }

    /**
     * The product type comes from is_sub: 1 selects SUBS and any other value selects INAPP, so
     * subscriptions can also go through this method. It stores itemsBean for the later callbacks.
     */
    public void purchaseInApp(Activity activity, PayBeen.ItemsBean itemsBean) {
        goood_id = goood_id;
        this.itemsBean = itemsBean;
        purchase(activity, itemsBean.google_id, (itemsBean.is_sub == 1) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP);
    }

    /**
     * Does not set itemsBean, yet purchase reads itemsBean.is_sub, so an item must already be
     * stored from an earlier purchaseInApp call.
     */
    public void purchaseSubs(Activity activity, String skuId) {
        purchase(activity, skuId, BillingClient.SkuType.SUBS);
    }

    /**
     * When connected, this queries purchase history for the chosen type and checks only the
     * returned list: null or empty calls onFire, anything else calls onSuccess. When not
     * connected, it calls onFire immediately while startConnection begins connecting in the
     * background.
     */
    public void queryPurchaseHistoryAsync(boolean isSub, final MyPurchaseHistoryResponseListener listener) {
        if (startConnection()) {
            mBillingClient.queryPurchaseHistoryAsync(isSub ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult responseCode, List<PurchaseHistoryRecord> list) {
                    if (list == null || list.isEmpty()) {
                        if (listener != null) {
                            listener.onFire();
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onFire();
            }
        }
    }

    /**
     * Needs a built client and an active connection. Without a client, or while still connecting,
     * the purchase listener gets onPurchaseError and no flow starts. When the caller retries after
     * setup succeeds, the flow runs.
     */
    private void purchase(final Activity activity, final String sku, final String productType) {
        if (mBillingClient == null) {
            if (mOnPurchaseFinishedListener != null)
                mOnPurchaseFinishedListener.onPurchaseError();
            return;
        }
        if (startConnection()) {
            if (itemsBean.is_sub != 1) {
                REFRESH_PURCHASE = true;
            } else {
                REFRESH_PURCHASE_VIP = true;
            }

            // Cleared so that failures reported during this flow carry null rather than a purchase
            // from an earlier flow.
            CurrentPurchase = null;
            // The result of this feature check selects one of two paths: the product-details query
            // when it returns OK, and the legacy SKU-details query otherwise.
            BillingResult responseCode = mBillingClient.isFeatureSupported("fff");
            if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(productType)
                        .build());

                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                                // The list is walked without checking the response code. A billing
                                // flow is launched for every entry whose product id equals the
                                // requested sku.
                                for (ProductDetails productDetails : productDetailsList) {
                                    if (sku.equals(productDetails.getProductId())) {

                                        List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                                        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails);

                                        // One-time products have no subscription offers, so no
                                        // offer token is set for them. For a subscription, the
                                        // nested loops leave offerToken holding the token of the
                                        // last offer that has at least one pricing phase. Example:
                                        // offers A (two phases) then B (one phase) give B's token.
                                        String offerToken = "";
                                        if (offerDetails != null && !offerDetails.isEmpty()) {
                                            List<ProductDetails.PricingPhase> pricingPhases;
                                            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : offerDetails) {
                                                pricingPhases = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
                                                for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
                                                    long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                                    offerToken = subscriptionOfferDetails.getOfferToken();
                                                }
                                            }
                                            productDetailsParamsBuilder.setOfferToken(offerToken);
                                        }

                                        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                                                productDetailsParamsBuilder.build()
                                        );
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(productDetailsParamsList)
                                                .build();
                                        launchBillingFlow(billingResult, billingFlowParams, activity);
                                    }
                                }
                            }
                        });
            } else {
                // Legacy path: only details whose sku matches the requested one launch a flow. A
                // non-OK result or a null list reports onPurchaseFail with that code and
                // CurrentPurchase, which is still null at this point.
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                skuList.add("gas");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(productType);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (SkuDetails skuDetails : list) {
                                String detailsSku = skuDetails.getSku();
                                if (sku.equals(detailsSku)) {
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    launchBillingFlow(billingResult, billingFlowParams, activity);
                                }
                            }
                        } else {
                            if (mOnPurchaseFinishedListener != null)
                                mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode(), CurrentPurchase);
                        }
                    }
                });
            }
        } else {
            // Reached when startConnection returned false. The connection attempt is already under
            // way, so the caller can retry after setup succeeds.
            if (mOnPurchaseFinishedListener != null)
                mOnPurchaseFinishedListener.onPurchaseError();
        }
    }

    /**
     * Reports the launch to GooglePayActivity.PayReport with the item's goods_id whether or not
     * the launch worked. The purchase itself completes later in MyPurchasesUpdatedListener, and
     * onPurchaseFail is called here only when the launch call does not return OK.
     */
    private void launchBillingFlow(BillingResult billingResult, BillingFlowParams billingFlowParams, Activity activity) {

        BillingResult billingResult1 = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        GooglePayActivity.PayReport(activity, "launchBillingFlow", itemsBean.goods_id);
        if (billingResult1.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (mOnPurchaseFinishedListener != null)
                mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode(), CurrentPurchase);
        }
    }


    /**
     * Unlike the static consumeAsync, this variant reports to the purchase listener: OK calls
     * onPurchaseSuccess with the given purchase, and any other code calls onPurchaseFail. It has
     * no retry or stored token, and it returns silently when no client has been built.
     */
    public void consumeAsync(final ConsumeParams consumeParams, final Purchase purchase) {
        if (mBillingClient == null)
            return;
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (mOnPurchaseFinishedListener != null)
                        mOnPurchaseFinishedListener.onPurchaseSuccess(purchase);
                } else {
                    if (mOnPurchaseFinishedListener != null)
                        mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode(), purchase);
                }
            }
        };
        GoogleBillingUtil.mBillingClient.consumeAsync(consumeParams, listener);
    }

    public List<Purchase> queryPurchasesInApp() {
        return queryPurchases(BILLING_TYPE_INAPP);
    }

    public List<Purchase> queryPurchasesSubs() {
        return queryPurchases(BILLING_TYPE_SUBS);
    }

    /**
     * Returns the number of subscription purchases, or -1 when the query yields null, so callers
     * can tell "no answer" apart from zero purchases.
     */
    public int getPurchasesSizeSubs() {
        List<Purchase> purchases = queryPurchasesSubs();
        if (purchases != null)
            return purchases.size();
        return -1;
    }

    public int getSubsPositionBySku(String sku) {
        return getPositionBySku(sku, BILLING_TYPE_SUBS);
    }

    public int getInAppPositionBySku(String sku) {
        return getPositionBySku(sku, BILLING_TYPE_INAPP);
    }



    private void queryInventory(String skuType) {
    }

    private List<Purchase> queryPurchases(String skuType) {

        return null;
    }

    private int getPositionBySku(String sku, String skuType) {

        return -1;
    }


    /**
     * Runs the task synchronously, and only when the client is already connected. Otherwise
     * startConnection begins connecting and the task is dropped, not queued.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (startConnection()) {
            runnable.run();
        }
    }



    /**
     * True only when Google Play services report SUCCESS for this context. Any other
     * ConnectionResult, such as services missing or needing an update, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability != null && googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Listener fields are static, so setting one through any reference replaces it for every user
     * of the singleton. Each setter returns the singleton for chaining.
     */
    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener onQueryFinishedListener) {
        mOnQueryFinishedListener = onQueryFinishedListener;
        return GoogleBillingUtil.mGoogleBillingUtil;
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> skuDetails);

        void onQueryFail(int errorCode);

        void onQueryError();
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener onPurchaseFinishedListener) {
        mOnPurchaseFinishedListener = onPurchaseFinishedListener;
        return mGoogleBillingUtil;
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(Purchase purchase);

        void onPurchaseFail(int errorCode, Purchase purchase);

        void onPurchaseError();
    }

    public OnStartSetupFinishedListener getOnStartSetupFinishedListener() {
        return mOnStartSetupFinishedListener;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener onStartSetupFinishedListener) {
        mOnStartSetupFinishedListener = onStartSetupFinishedListener;
        return mGoogleBillingUtil;
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int errorCode);

        void onSetupError();
    }

    public static OnConsumeResponseListener getmOnConsumeResponseListener() {
        return mOnConsumeResponseListener;
    }

    public GoogleBillingUtil setOnConsumeResponseListener(OnConsumeResponseListener onConsumeResponseListener) {
        mOnConsumeResponseListener = onConsumeResponseListener;
        return mGoogleBillingUtil;
    }

    public interface OnConsumeResponseListener {
        void onConsumeSuccess(String purchaseToken);

        void onConsumeFail(int errorCode);
    }

    /**
     * Safe to call before build: a null client counts as not ready.
     */
    public boolean isReady() {
        return mBillingClient != null && mBillingClient.isReady();
    }

    public boolean isAutoConsumeAsync() {
        return isAutoConsumeAsync;
    }

    public void setIsAutoConsumeAsync(boolean isAutoConsumeAsync) {
        this.isAutoConsumeAsync = isAutoConsumeAsync;
    }

    /**
     * Also removes the builder's listener, so a later build installs a fresh one.
     */
    public static void cleanListener() {
        mOnPurchaseFinishedListener = null;
        mOnQueryFinishedListener = null;
        mOnStartSetupFinishedListener = null;
        mOnConsumeResponseListener = null;

        if (builder != null) {
            builder.setListener(null);
        }
    }

    /**
     * Ends and forgets the client only when it is ready. A client that is still connecting is left
     * in place, and after a successful end the next build creates a new client.
     */
    public static void endConnection() {
        if (mBillingClient != null) {
            if (mBillingClient.isReady()) {
                mBillingClient.endConnection();
                mBillingClient = null;
            }
        }
    }



    /**
     * Only the first purchase in an update is examined. PURCHASED notifies success first and then
     * consumes or acknowledges it according to itemsBean.is_sub. Any other state, such as pending,
     * reports onPurchaseFail with the result code.
     */
    private class MyPurchasesUpdatedListener implements PurchasesUpdatedListener {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (purchases != null && !purchases.isEmpty()) {
                CurrentPurchase = purchases.get(0);
                if (CurrentPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (mOnPurchaseFinishedListener != null) {
                        mOnPurchaseFinishedListener.onPurchaseSuccess(CurrentPurchase);
                    }
                    ConsumeAsyncAcknowledgePurchase(CurrentPurchase, itemsBean.is_sub == 1);
                } else {
                    if (mOnPurchaseFinishedListener != null) {
                        mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode(), CurrentPurchase);
                    }
                }
            } else {
                // A null or empty list, for example after the user cancels, reports failure with a
                // null purchase. The catch absorbs the NullPointerException raised when no
                // purchase listener is set.
                try {
                    mOnPurchaseFinishedListener.onPurchaseFail(billingResult.getResponseCode(), null);
                } catch (Exception e) {

                }

            }
        }
    }

    public static void setSkus(String[] skusInApp, String[] skusSubs) {
    }


    public String getInAppSkuByPosition(int position) {

        return null;
    }

    public String getSubsSkuByPosition(int position) {

        return null;
    }

    public String getSkuType(String sku) {
        return null;
    }

    /**
     * Relays a SKU-details query to the query listener, tagged with the product type given at
     * construction. OK with a non-null list means success, anything else reports the response
     * code, and nothing happens without a listener.
     */
    private class MySkuDetailsResponseListener implements SkuDetailsResponseListener {

        private String skuType;

        public MySkuDetailsResponseListener(String _skuType) {
            this.skuType = _skuType;
        }

        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
            if (mOnQueryFinishedListener == null)
                return;
            if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.OK && skuDetails != null) {
                mOnQueryFinishedListener.onQuerySuccess(skuType, skuDetails);
            } else {
                mOnQueryFinishedListener.onQueryFail(billingResult.getResponseCode());
            }
        }
    }

    /**
     * IS_DEBUG is a false constant, so nothing is logged unless it is changed.
     */
    private static void log(String content) {
        if (IS_DEBUG)
            Log.i(TAG, content);
    }

    /**
     * onFire covers both "no history records" and "client not connected yet", so callers cannot
     * tell the two apart.
     */
    public interface MyPurchaseHistoryResponseListener {
        void onSuccess(List<PurchaseHistoryRecord> list);

        void onFire();
    }

    /**
     * Returns null before build and after a successful endConnection.
     */
    public static BillingClient getmBillingClient() {
        return mBillingClient;
    }
}
