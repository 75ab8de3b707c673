/*
 * Builds and shows one-off dialogs for generic yes/no choices and for a permission prompt, and
 * reports the user's choice through two small callback interfaces. publicDialogVoid and
 * permissionDialog inflate the same dialog_publicchoose layout and size the window to 80% of the
 * screen width, centered. They differ mainly in their texts and click handling. IsOperation uses a
 * plain AlertDialog instead, and isHasPermission reports true without any check. All methods are
 * static and keep no state between calls.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

public class PublicDialog {

    // 公共弹窗
    public static Dialog publicDialogVoid(Activity activity, String content, String title, String cancel,
                                          String confirm, OnPublicListener listener) {
        final Dialog bottomDialog = new Dialog(activity, R.style.NormalDialogStyle);
        View contentView = View.inflate(activity, R.layout.dialog_publicchoose, null);
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen width, truncated to an int, so 1080 pixels gives 864; the
        // height follows the content.
        params.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.80f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Touching outside the dialog closes it without calling the listener, just as the finish
        // view does.
        bottomDialog.setCanceledOnTouchOutside(true);

        contentView.setBackground(MyShape.setMyShape(activity, 5,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        TextView cancelTv = contentView.findViewById(R.id.cancel);
        TextView confirmTv = contentView.findViewById(R.id.confirm);
        TextView titleTv = contentView.findViewById(R.id.title);
        TextView tips = contentView.findViewById(R.id.public_dialog_tips);

        View finish = contentView.findViewById(R.id.dialog_add_shelf_finish);
        // A null or empty content leaves the tips view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(content)) {
            tips.setText(content);
        }
        // The title, confirm and cancel labels are set unconditionally, so passing null leaves
        // them blank.
        titleTv.setText(title);
        confirmTv.setText(confirm);
        cancelTv.setText(cancel);
        // Each button closes the dialog first and then calls the listener: cancel reports false
        // and confirm reports true. A null listener is allowed.
        cancelTv.setOnClickListener(v -> {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.onClickConfirm(false);
            }
        });
        confirmTv.setOnClickListener(v -> {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.onClickConfirm(true);
            }
        });
        // The finish view only closes the dialog and tells the listener nothing.
        finish.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
        bottomDialog.show();


        // The returned dialog is already showing, so the caller can keep it to dismiss it later.
        return bottomDialog;
    }

    // 存储权限授权提示弹窗
    public static void permissionDialog(Activity activity, PermissionListener listener) {
        final Dialog bottomDialog = new Dialog(activity, R.style.NormalDialogStyle);
        View contentView = View.inflate(activity, R.layout.dialog_publicchoose, null);
        contentView.setBackground(MyShape.setMyShape(activity, 5,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.80f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        TextView tips = contentView.findViewById(R.id.public_dialog_tips);
        TextView cancelTv = contentView.findViewById(R.id.cancel);
        TextView confirmTv = contentView.findViewById(R.id.confirm);
        TextView titleTv = contentView.findViewById(R.id.title);
        View finish = contentView.findViewById(R.id.dialog_add_shelf_finish);

        // All texts come from LanguageUtil string resources, so this prompt takes no text from the
        // caller.
        tips.setText(LanguageUtil.getString(activity, R.string.app_opnen_permission));
        titleTv.setText(LanguageUtil.getString(activity, R.string.app_opnen_permission_need));
        confirmTv.setText(LanguageUtil.getString(activity, R.string.app_set));
        cancelTv.setText(LanguageUtil.getString(activity, R.string.app_cancle));

        // Cancel and the finish view both report code 0.
        cancelTv.setOnClickListener(v -> {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.callBack(0);
            }

        });
        confirmTv.setOnClickListener(v -> {
            bottomDialog.dismiss();
            // With a listener, the settings page opens directly and the listener gets code 1025;
            // the storage request below runs only when no listener was given.
            if (listener != null) {
                XXPermissions.startPermissionActivity(activity);
                listener.callBack(1025);
            } else {
                // Requests the storage permission group; on denial it opens the settings page, and
                // on grant it does nothing more.
                XXPermissions.with(activity)
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                XXPermissions.startPermissionActivity(activity);
                            }
                        });
            }
        });
        finish.setOnClickListener(v -> {
            bottomDialog.dismiss();
            if (listener != null) {
                listener.callBack(0);
            }
        });
        bottomDialog.show();
    }

    // 始终视为已授权
    public static boolean isHasPermission(Activity activity, boolean show) {
        // Returns true for any arguments; neither activity nor show is read.
        return true;
    }

    public static void IsOperation(Activity activity, String title, String content, OnPublicListener listener) {
        // A null activity means no dialog is shown and the listener is never called.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(
                        LanguageUtil.getString(activity, R.string.app_confirm),
                        new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                // Only the confirm button calls the listener, with true; cancel
                                // just lets the AlertDialog close, so this dialog never reports
                                // false.
                                listener.onClickConfirm(true);
                            }
                        }
                ).setNegativeButton(
                        LanguageUtil.getString(activity, R.string.app_cancle),
                        new DialogInterface.OnClickListener() {//添加取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                ).create().show();
    }

    /**
     * op is 0 after cancel or close and 1025 after the settings page was opened, as
     * permissionDialog passes them.
     */
    public interface PermissionListener {
        void callBack(int op);
    }

    /**
     * confirm is true for the confirm button and false for cancel, as publicDialogVoid reports
     * them.
     */
    public interface OnPublicListener {
        void onClickConfirm(boolean confirm);
    }
}
