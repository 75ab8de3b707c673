/*
 * Shows a centered notification prompt whose top image, close button and content panel get their
 * sizes in code from the screen width, not from the layout alone. The base class inflates the
 * layout named by initContentView, and initView expects the companion binding to have already
 * filled the view fields. The confirm button opens a permission settings screen and then closes
 * the dialog, while the close icon only closes it. onThemeChanged swaps the top image and title
 * color for dark or light mode and also needs the views to be bound.
 */
package com.obrelix.reader.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.hjq.permissions.XXPermissions;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.DrawableTextView;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.SystemUtil;

public class NotificationDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_tv_title_notication)
    DrawableTextView dialogTvTitleNotication;
    @BindView(R.id.dialog_tv_content_notication)
    DrawableTextView dialogTvContentNotication;
    @BindView(R.id.dialog_tv_ok_notication)
    TextView dialogTvOkNotication;
    @BindView(R.id.dialog_iv_top_notication)
    ImageView dialogIvTopNotication;
    @BindView(R.id.dialog_layout_notication)
    LinearLayout dialogLayoutNotication;
    @BindView(R.id.dialog_iv_close_notication)
    ImageView dialogIvCloseNotication;

    public NotificationDialog(FragmentActivity activity) {
        super(Gravity.CENTER,activity);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        dialogTvTitleNotication.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The panel width is the screen width less 40dp, and both the top image and the content
        // panel use it so their edges line up.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 40.0F);
        // Integer math keeps the top image at a 1164:468 width-to-height proportion; for example,
        // a width of 960 pixels gives 960*468/1164 = 385 after truncation.
        int height = width * 468 / 1164;

        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) dialogIvTopNotication.getLayoutParams();
        topLayoutParams.height = height;
        topLayoutParams.width = width;
        dialogIvTopNotication.setLayoutParams(topLayoutParams);

        ConstraintLayout.LayoutParams closeLayoutParams = (ConstraintLayout.LayoutParams) dialogIvCloseNotication.getLayoutParams();
        // The close icon sits 1.5 image heights plus 4dp below the top of the image; with a height
        // of 385 and 4dp as 12 pixels, that is 577 + 12 = 589 pixels.
        closeLayoutParams.topMargin = (int) (1.5 * height) + ImageUtil.dp2px(activity, 4.0F);
        // Both constraints are set here, so the icon's position depends on these ids being in the
        // same ConstraintLayout as the icon.
        closeLayoutParams.topToTop = R.id.dialog_iv_top_notication;
        closeLayoutParams.rightToRight = R.id.dialog_layout_notication;
        dialogIvCloseNotication.setLayoutParams(closeLayoutParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogLayoutNotication.getLayoutParams();
        layoutParams.width = width;
        dialogLayoutNotication.setLayoutParams(layoutParams);
        // The panel gets a white rounded background from MyShape, with the corner values 0, 0, 8,
        // 8 passed through unchanged.
        dialogLayoutNotication.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 0, 0, 8, 8, ContextCompat.getColor(activity, R.color.white)));

        dialogTvOkNotication.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.red_notication)));
        dialogIvCloseNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss closes the dialog without throwing even if the host
                // activity has already saved its state.
                dismissAllowingStateLoss();
            }
        });

        dialogTvOkNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings page for the given permission string, then closes the dialog.
                XXPermissions.startPermissionActivity(activity,new String[]{"android.permission.NOTIFICATION_SERVICE"});
                dismissAllowingStateLoss();
            }
        });
    }

    public void onThemeChanged(){
        boolean appDarkMode = SystemUtil.isAppDarkMode(activity);
        // The title color is set again here because initView sets it only once.
        dialogTvTitleNotication.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        if (appDarkMode){
            dialogIvTopNotication.setImageResource(R.mipmap.icon_notication_dark);
        }else{
            dialogIvTopNotication.setImageResource(R.mipmap.icon_notication);
        }
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_notication;
    }

    @Override
    public void initInfo(String result) {

    }

}
