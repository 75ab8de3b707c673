/*
 * Reports Google Play purchases to the app's server and keeps local state in step with what the
 * server has accepted. httpPayOrder builds a GoogleOrder from a Purchase, saves it through
 * ObjectBoxUtils and then posts it with httpPay. The saved order is deleted only after the server
 * accepts it, so unsent orders stay behind for httpHisOrder to resend after login. A
 * shared-preference string under "is_limit" holds "@uid#goods_id" entries, which
 * cancelLimitPayLock and httpHisOrder remove once the server confirms. Implementers supply
 * startPay and handleOrderInfo.
 */
package com.obrelix.reader.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * google 支付流程
 * <p>
 * startPay 启动支付
 * handleOrderInfo 支付成功后调用
 * httpPayOrder  发送订单到服务器
 */
public interface GoPay {


    //用户登陆后需要查询历史订单，向服务器提交
    static void httpHisOrder(final Activity activity) {

        String uid = UserUtils.getUID(activity);
        // Nothing is resent without a network connection and a non-empty uid, so stored orders and
        // limit entries wait for the next call.
        if (InternetUtils.internet(activity) && !TextUtils.isEmpty(uid)) {

            List<GoogleOrder> googleOrderList = ObjectBoxUtils.getGoogleOrderList();
            if (!googleOrderList.isEmpty()) {
                for (GoogleOrder order : googleOrderList) {

                    // Orders saved under another uid are skipped and stay stored for that user.
                    if (uid.equals(order.uid)) {
                        if (!TextUtils.isEmpty(order.productToken)) {
                            // Marking the order as a history resubmission makes httpPay add
                            // autocommit=1 to the request.
                            order.httpHisOrder = true;
                            httpPay(activity, order, new UpPay() {
                                @Override
                                public void payResult(String result, boolean success) {
                                    if (success) {
                                        ObjectBoxUtils.removeGoogleOrder(order.order_id);
                                    } else {
                                        // A failure whose result is "811" also deletes the stored
                                        // order, while any other failure keeps it for the next
                                        // retry.
                                        if ("811".equals(result)) {
                                            ObjectBoxUtils.removeGoogleOrder(order.order_id);
                                        }
                                    }
                                }
                            });
                        } else {
                            //订单没有 token
                            ObjectBoxUtils.removeGoogleOrder(order.order_id);
                        }
                    }
                }
            }

            String isLimit = ShareUtils.getString(activity, "is_limit", "");
            if (!TextUtils.isEmpty(isLimit)) {

                // For example, "@u1#g5@u2#g7" splits into "", "u1#g5" and "u2#g7". The empty first
                // part has no '#' and is skipped, so for uid u1 goods_idStr becomes ",g5" and
                // isLimit becomes "@u2#g7".
                String[] split = isLimit.split("@");
                StringBuilder goods_idStr = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    String is_limit = split[i];
                    if (is_limit.contains("#")) {

                        String[] split1 = is_limit.split("#");
                        if (split1.length == 2 && split1[0].equals(uid)) {

                            goods_idStr.append(",");
                            goods_idStr.append(split1[1]);
                            // Only the copy that will be written back loses the entry, and it is
                            // written back only when the server responds.
                            isLimit = isLimit.replace("@" + is_limit, "");
                        }
                    }
                }

                if (goods_idStr.length() > 0) {
                    final String substring = isLimit;
                    ReaderParams params = new ReaderParams(activity);
                    // substring(1) drops the leading comma, so ",g5,g9" is sent as "g5,g9".
                    params.putExtraParams("goods_id", goods_idStr.substring(1));

                    HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/destroy-limit", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            // The trimmed string is saved only here, so after an error the entries
                            // remain and are sent again on the next call.
                            ShareUtils.putString(activity, "is_limit", substring);
                        }

                        @Override
                        public void onErrorResponse(String ex) {

                        }
                    });
                }
            }
        }
    }


    static void cancelLimitPayLock(Activity activity, String goodsId) {

        String isLimit = ShareUtils.getString(activity, "is_limit", "");
        String newLimit = isLimit.replace("@" + UserUtils.getUID(activity) + "#" + goodsId, "");

        ShareUtils.putString(activity, "is_limit", newLimit);
    }

    /**
     * Receives either a server or error string, or a localized message, together with the success
     * flag.
     */
    interface UpPay {

        void payResult(String result, boolean success);
    }


    //调用支付
    void startPay(String id);

    //支付成功的订单回调
    void handleOrderInfo(String order);

    static void httpPayOrder(final Activity activity, final Purchase purchase, PayBeen.ItemsBean itemsBean, final UpPay callback) {
        try {
            double price = 0;
            String payTime = "";
            // If the price cannot be parsed, payTime also stays "", because formatting comes after
            // parsing in the same try. Parsing or formatting errors leave price at 0 and payTime
            // at "" rather than stopping the upload.
            try {
                price = Double.parseDouble(itemsBean.getPrice());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                date.setTime(purchase.getPurchaseTime());
                payTime = sdf.format(date);
            } catch (Exception ignored) {

            }

            final GoogleOrder order = new GoogleOrder(
                    UserUtils.getUID(activity),
                    System.currentTimeMillis(),
                    itemsBean.google_id,
                    purchase.getPurchaseToken(),
                    itemsBean.goods_id,
                    purchase.getOriginalJson(), price,
                    payTime);


            order.novel_id = itemsBean.novel_id;
            order.novel_type = itemsBean.novel_type;

            // The order is saved before the request, so it survives a failed or interrupted upload
            // and httpHisOrder can resend it later.
            ObjectBoxUtils.addData(order, GoogleOrder.class);
            httpPay(activity, order, new UpPay() {
                @Override
                public void payResult(String result, boolean success) {


                    // On failure the stored order is kept for a retry, and the caller still
                    // receives the failure result.
                    if (success) {
                        ObjectBoxUtils.removeGoogleOrder(order.order_id);
                    }
                    callback.payResult(result, success);


                }
            });

        } catch (Exception e) {

            // Any exception while building or saving the order is reported as a generic localized
            // payment error.
            if (callback != null) {
                callback.payResult(LanguageUtil.getString(activity, R.string.PayActivity_zhifucuowu), false);
            }
        }
    }

    /**
     * Posts one stored order to /pay/google-pay and reports the outcome through callback. Both the
     * first upload and history resends pass through here.
     */
    static void httpPay(final Activity activity, final GoogleOrder order, final UpPay callback) {

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("productId", order.productId);
        params.putExtraParams("productToken", order.productToken);
        params.putExtraParams("goods_id", order.goods_id);
        params.putExtraParams("pay_json", order.getOriginalJson());
        params.putExtraParams("pay_time", order.getPay_time());
        params.putExtraParams("book_id", order.novel_id);
        params.putExtraParams("content_type", order.novel_type);

        // Only orders resent by httpHisOrder carry autocommit=1.
        if (order.httpHisOrder) {
            params.putExtraParams("autocommit", "1");
        }
        String postStr = params.generateParamsJson();
        HttpUtils.getInstance().sendRequestRequestParams(
                activity, "/pay/google-pay", postStr, new HttpUtils.ResponseListener() {

                    @Override
                    public void onErrorResponse(String ex) {
                        if (callback != null) {
                            callback.payResult(ex, false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // Any reply that reaches onResponse counts as success. The body is not
                        // inspected.
                        paySuccess(true, activity, order, callback);
                        // The limit entry is cleared through the application's current activity,
                        // not the activity passed in.
                        cancelLimitPayLock(BWNApplication.applicationContext.getActivity(), order.goods_id); // 充值成功
                    }

                });
    }

    /**
     * RefreshMine(1) is posted on every call so listeners refresh whatever the outcome. The
     * localized success message goes out only when success is true and a callback exists.
     */
    static void paySuccess(boolean success, Activity activity, GoogleOrder order, UpPay callback) {


        EventBus.getDefault().post(new RefreshMine(1));


        if (success && callback != null) {
            callback.payResult(LanguageUtil.getString(activity, R.string.PayActivity_zhifuok), true);
        }

    }

    //支付异常时向服务器上报订单信息
    static void httpErrorOrder(final String goods_id, final String bwn_state, final String pay_status, final String is_again, final Purchase purchase) {


        // Without a logged-in user or a network connection the report is silently dropped.
        if (UserUtils.isLogin(BWNApplication.applicationContext.getActivity()) && InternetUtils.internet(BWNApplication.applicationContext.getActivity())) {


            ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());

            // Only non-empty values are sent. is_again goes out as reason_type and bwn_state as
            // pay_code.
            if (!TextUtils.isEmpty(goods_id)) {
                params.putExtraParams("goods_id", goods_id);
            }
            if (!TextUtils.isEmpty(is_again)) {
                params.putExtraParams("reason_type", is_again);
            }
            if (!TextUtils.isEmpty(bwn_state)) {
                params.putExtraParams("pay_code", bwn_state);
            }
            if (!TextUtils.isEmpty(pay_status)) {
                params.putExtraParams("pay_status", pay_status);
            }

            // A null purchase still lets the report go out with only the goods and status fields.
            if (purchase != null) {
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    params.putExtraParams("pay_order_id", purchase.getOrderId());
                }

                if (!TextUtils.isEmpty(purchase.getPurchaseToken())) {
                    params.putExtraParams("productToken", purchase.getPurchaseToken());
                }
            }


            HttpUtils.getInstance().sendRequestRequestParams(
                    BWNApplication.applicationContext.getActivity(), "/pay/pay-data-return", params.generateParamsJson(), new HttpUtils.ResponseListener() {


                        @Override
                        public void onErrorResponse(String ex) {


                        }

                        @Override
                        public void onResponse(String response) {

                            // Once the server takes the report, the limit entry for this goods_id
                            // is removed for the current user.
                            cancelLimitPayLock(BWNApplication.applicationContext.getActivity(), goods_id);

                        }
                    });
        }
    }


}
