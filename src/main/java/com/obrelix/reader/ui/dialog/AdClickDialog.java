/*
 * Shows a centred dialog offering a way to the VIP recharge screen. It is 80% of the screen width,
 * and its 5 dp rounded background takes the app's light or dark colour. The VIP button starts
 * VipRechargeActivity and then dismisses the dialog. The finish view only dismisses it, and
 * tapping outside also cancels it.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.activity.VipRechargeActivity;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.utils.ScreenSizeUtils;

public class AdClickDialog {

    public static void showDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.NormalDialogStyle);
        View rootView = View.inflate(activity, R.layout.dialog_ad_click, null);
        rootView.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 5), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With a 1080 px wide screen, the dialog is 864 px wide; its height follows the content.
        lp.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        TextView gotoVipView = rootView.findViewById(R.id.ad_click_goto_vip);
        View finishView = rootView.findViewById(R.id.dialog_ad_click_finish);
        // Fills the VIP button with a gradient between two fixed colours and rounds its corners by
        // 30 dp.
        gotoVipView.setBackground(MyShape.setGradient(Color.parseColor("#f4d2b2"), Color.parseColor("#cc986e"), ImageUtil.dp2px(activity, 30), 0));
        gotoVipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recharge screen is started from the host activity before the dialog closes.
                activity.startActivity(new Intent(activity, VipRechargeActivity.class));
                dialog.dismiss();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
