/*
 * Loading indicator that shows a separate inner Dialog instead of itself. The constructor builds
 * the inner dialog from dialog_httping and colors its background for dark or light mode. Type 1
 * hides the finish view and uses the main-color indicator with the waiting text. Any other type
 * shows the finish view, a grey indicator and the payment waiting text. showDialog and
 * dismissDialog act only on the inner dialog, and dismissDialog drops it, so the instance cannot
 * be shown again.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitDialog extends Dialog {
    /**
     * This is the dialog that actually appears. After dismissDialog sets it to null, showDialog
     * does nothing.
     */
    private Dialog waitDialog = null;

    public WaitDialog(Context context, int type, boolean isCancel) {
        super(context);

        waitDialog = new Dialog(context, R.style.NormalDialogStyle);
        // Back can cancel the inner dialog but an outside touch cannot. After a back-cancel the
        // reference stays set until dismissDialog runs.
        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setContentView(R.layout.dialog_httping);

        RelativeLayout dialogWaitLayout = waitDialog.findViewById(R.id.dialog_httping_layout);
        AVLoadingIndicatorView avLoadingIndicatorView = waitDialog.findViewById(R.id.dialog_httping_AVLoadingIndicatorView);
        TextView idTvLoadingmsg = waitDialog.findViewById(R.id.id_tv_loadingmsg);
        RelativeLayout dialog_httping_finish = waitDialog.findViewById(R.id.dialog_httping_finish);
        if (SystemUtil.isAppDarkMode(context)) {
            dialogWaitLayout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.black_bg)));
        } else {
            dialogWaitLayout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.gray_bg)));
        }
        if (type == 1) {
            dialog_httping_finish.setVisibility(View.GONE);
            avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.main_color));
            idTvLoadingmsg.setText(LanguageUtil.getString(context, R.string.app_waiting));
        } else {
            dialog_httping_finish.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.gray_a9));
            idTvLoadingmsg.setText(LanguageUtil.getString(context, R.string.app_pay_waiting));
        }
        // The finish view closes through dismissDialog, so the reference is cleared the same way
        // as when code dismisses the dialog.
        dialog_httping_finish.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                } catch (Throwable t) {
                }
            }
        });
    }

    public WaitDialog showDialog() {
        if (waitDialog != null) {
            try {
                // Any exception from show is dropped, and this is returned either way so the call
                // can be chained.
                waitDialog.show();
            } catch (Exception e) {

            }
        }
        return this;
    }

    public void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (Exception e) {

            }
        }
        // Cleared even when the inner dialog was not showing, so a second call does nothing.
        waitDialog = null;
    }
}
