/*
 * Popup shown after a payment is abandoned, asking the user for a reason. A static
 * UserCancelPayModel, fetched once by initUserCancelPayData from /pay/cancel-popup, supplies the
 * title, tip, button texts and reason options. initData fills the views from that model and
 * preselects the first option, and the adapter's click callback replaces the choice. Each of the
 * three clickable views routes to authorityClick, which picks a reason string, may open another
 * screen, reports the order through GoPay.httpErrorOrder, and dismisses. If the model has not
 * arrived when initData runs, the texts and list are not filled.
 */
package com.obrelix.reader.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BasePopupWindow;
import com.obrelix.reader.model.PayBeen;
import com.obrelix.reader.model.UserCancelPayModel;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.pay.GoPay;
import com.obrelix.reader.ui.activity.FeedBackPostActivity;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.adapter.UserCancelPayReasonAdapter;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.ScreenSizeUtils;

public class UserCancelPayDialog extends BasePopupWindow implements DialogInterface.OnKeyListener {

    @BindView(R.id.dialog_user_cancel_pay_title)
    TextView dialogUserCancelPayTitle;
    @BindView(R.id.dialog_user_cancel_pay_cancel)
    ImageView dialogUserCancelPayCancel;
    @BindView(R.id.dialog_user_cancel_pay_des)
    TextView dialogUserCancelPayDes;
    @BindView(R.id.dialog_user_cancel_pay_options)
    ListView dialogUserCancelPayOptions;
    @BindView(R.id.dialog_user_cancel_pay_submit)
    TextView dialogUserCancelPaySubmit;
    @BindView(R.id.dialog_user_cancel_pay_more)
    TextView dialogUserCancelPayMore;

    /**
     * Holds the currently chosen reason. It starts as the first option and stays null when the
     * model or its option list is missing or empty.
     */
    private UserCancelPayModel.OptionsBean optionsBean;
    private Purchase purchase;
    private boolean isReadPage;
    private int code;
    private PayBeen.ItemsBean currentPayItemsBean;

    /**
     * Static, so it is shared by every instance and survives between popups. Once it is set,
     * initUserCancelPayData returns without sending another request.
     */
    public static UserCancelPayModel userCancelPayModel;

    @OnClick({R.id.dialog_user_cancel_pay_cancel, R.id.dialog_user_cancel_pay_more, R.id.dialog_user_cancel_pay_submit})
    public void authorityClick(View view) {
        // msg is the reason value sent with the report. Close and more send fixed strings, and
        // submit sends the chosen option's reason_type. It stays empty when submit is pressed with
        // no option chosen.
        String msg = "";
        switch (view.getId()) {
            case R.id.dialog_user_cancel_pay_cancel:
                msg = "98";
                break;
            case R.id.dialog_user_cancel_pay_more: {
                activity.startActivity(new Intent(activity, FeedBackPostActivity.class));
                msg = "99";
                break;
            }
            case R.id.dialog_user_cancel_pay_submit: {
                if (optionsBean != null) {
                    msg = "" + optionsBean.getReason_type();
                }
                // On the reading page, reason_type 1 also opens RechargeActivity. Elsewhere,
                // submit only reports.
                if (isReadPage) {
                    if (optionsBean != null && optionsBean.getReason_type() == 1) {
                        activity.startActivity(new Intent(activity, RechargeActivity.class));
                    }
                }
                break;
            }
        }
        // Runs for all three views, so a report goes out whichever one was pressed. It sends the
        // code given to the constructor, and currentPayItemsBean must be non-null here.
        GoPay.httpErrorOrder(currentPayItemsBean.goods_id, "" + code, "2", msg, purchase);
        dismiss();
    }

    public UserCancelPayDialog(boolean isReadPage, int code, FragmentActivity activity, Purchase purchase, PayBeen.ItemsBean currentPayItemsBean) {
        // The popup is as wide as the screen and 330dp tall.
        super(ScreenSizeUtils.getInstance(activity).getScreenWidth(), ImageUtil.dp2px(activity, 330));
        this.purchase = purchase;
        this.isReadPage = isReadPage;
        this.code = code;
        this.currentPayItemsBean = currentPayItemsBean;
        setActivity(activity);
    }

    @Override
    public void initInfo(String title) {

    }

    @Override
    public void initView() {
        dialogUserCancelPaySubmit.setBackground(MyShape.setMyShape(activity, ImageUtil.dp2px(activity, 50), ContextCompat.getColor(activity, R.color.main_color)));
        // A tap outside does not close the popup without a report being sent.
        setOutsideTouchable(false);
    }

    @Override
    public void startHttp() {

    }

    @Override
    public int initContentView() {
        return R.layout.dialog_user_cancel_pay;
    }

    @Override
    public void initData() {
        if (userCancelPayModel == null) {
            return;
        }
        dialogUserCancelPayTitle.setText(userCancelPayModel.getTitle());
        dialogUserCancelPayDes.setText(userCancelPayModel.getTip());
        dialogUserCancelPayMore.setText(userCancelPayModel.getMore());
        dialogUserCancelPaySubmit.setText(userCancelPayModel.getButton());
        // With no options, the list gets no adapter and optionsBean stays null.
        if (userCancelPayModel.getOptions() == null || userCancelPayModel.getOptions().isEmpty()) {
            return;
        }
        optionsBean = userCancelPayModel.getOptions().get(0);
        UserCancelPayReasonAdapter userCancelPayReasonAdapters = new UserCancelPayReasonAdapter(activity, userCancelPayModel.getOptions(), new SCOnItemClickListener<UserCancelPayModel.OptionsBean>() {
            @Override
            public void OnItemClickListener(int positon, int position, UserCancelPayModel.OptionsBean optionsBean) {
                // The qualified this writes the dialog's field, because the parameter of the same
                // name shadows it.
                UserCancelPayDialog.this.optionsBean = optionsBean;
            }

            @Override
            public void OnItemLongClickListener(int positon, int position, UserCancelPayModel.OptionsBean optionsBean) {

            }
        });
        dialogUserCancelPayOptions.setAdapter(userCancelPayReasonAdapters);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, including back, wherever this listener is
        // attached.
        return true;
    }

    /**
     * 第一次打开时 初始化数据
     *
     * @param activity
     */
    public static void initUserCancelPayData(FragmentActivity activity) {
        // After the model is cached, later calls send nothing. Calls made before the first
        // response arrives each send their own request.
        if (userCancelPayModel != null) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/pay/cancel-popup", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // A successful response replaces the cached model. An error leaves it null, so the
                // next call tries again.
                UserCancelPayDialog.userCancelPayModel = HttpUtils.getGson().fromJson(response, UserCancelPayModel.class);
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }
}
