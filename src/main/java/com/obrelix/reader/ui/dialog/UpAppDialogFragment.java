/*
 * Shows a centered, non-cancelable update prompt built from an AppUpdate.VersionUpdateBean. The
 * two-argument constructor captures a dialog width (screen width minus 80dp) and a height cap
 * (half the screen height). initView scales the header view to a fixed ratio of that width,
 * measures how many lines the message wraps to, and sizes the whole layout between the width and
 * the cap. The bean's status decides whether the dismiss button is shown and whether the confirm
 * button also closes the dialog, while confirm always calls SettingActivity.openGooglePlay.
 * initView dereferences the bound views, so it must run after binding.
 */
package com.obrelix.reader.ui.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.ui.activity.SettingActivity;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.ui.view.ProgressBarView;
import com.obrelix.reader.utils.ScreenSizeUtils;

public class UpAppDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_upApp_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.dialog_update_desc_layout)
    LinearLayout descLayout;
    @BindView(R.id.dialog_updateapp_sec)
    TextView upAppDesc;

    @BindView(R.id.imageView)
    View imageView;


    @BindView(R.id.dialog_updateapp_no)
    TextView dialog_updateapp_no;

    @BindView(R.id.dialog_updateapp_yes)
    TextView dialog_updateapp_yes;

    @BindView(R.id.dialog_updateapp_layout)
    View dialog_updateapp_layout;

    @BindView(R.id.dialog_updateapp_view)
    View dialog_updateapp_view;

    private AppUpdate.VersionUpdateBean updateBean;

    @BindView(R.id.materialSeekBar)
    ProgressBarView materialSeekBar;

    /**
     * Set only by the two-argument constructor. initView uses mWidth both as the dialog width and
     * as the lower bound for its height, and mHeight as the upper bound.
     */
    private int mWidth, mHeight;


    public UpAppDialogFragment() {
        super();
    }

    /**
     * Sizes are taken here from the activity so initView can use them. A fragment rebuilt by the
     * no-arg constructor keeps width and height 0 and a null updateBean, so initView closes it.
     */
    public UpAppDialogFragment(FragmentActivity activity, AppUpdate.VersionUpdateBean updateBean) {
        super(Gravity.CENTER, activity);
        setCancelable(false);
        this.updateBean = updateBean;

        mWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        mHeight = ScreenSizeUtils.getScreenHeight(activity) / 2;


    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void initView() {
        if (updateBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
        params.width = mWidth;
        descLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 0, 0, 8, 8, ContextCompat.getColor(activity, R.color.white)));

        dialog_updateapp_yes.setBackground(MyShape.setMyShape(activity, 25, ContextCompat.getColor(activity, R.color.updateblue)));


        // The header keeps a 249:520 height-to-width ratio with integer division. For example,
        // mWidth 1000 gives 249000 / 520 = 478.
        int imageHeight = mWidth * 249 / 520;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = imageHeight;
        imageView.setLayoutParams(layoutParams);


        upAppDesc.setText(updateBean.getMsg());
        int lines = TextStyleUtils.getTextViewLines(upAppDesc, mWidth);
        // The estimated content height is the header, plus 19dp per wrapped line of the message,
        // plus a fixed 55dp. For example, header 478, 3 lines, dp2px(19) = 38 and dp2px(55) = 110
        // gives 478 + 114 + 110 = 702.
        int tempHeight = imageHeight + ImageUtil.dp2px(activity, 19) * lines + ImageUtil.dp2px(activity, 55);
        MyToast.Log("tempHeight", tempHeight + "  " + mHeight + "  " + mWidth);
        // Reaching the cap clamps the height to mHeight and makes the message scrollable, so lines
        // beyond the cap can still be read. Otherwise a result at or below mWidth is raised to
        // mWidth. For example, mWidth 1000, mHeight 1200 and tempHeight 702 gives 1000.
        if (tempHeight >= mHeight) {
            upAppDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            tempHeight = mHeight;
        } else if (tempHeight <= mWidth) {
            tempHeight = mWidth;
        }
        // params is the object fetched earlier, whose width was already set, so setLayoutParams
        // applies width and height together.
        params.height = tempHeight;

        dialogLayout.setLayoutParams(params);


        // Status 1 leaves the dismiss button active. Any other status hides it and
        // dialog_updateapp_view. With setCancelable(false), the dialog then has no control that
        // closes it.
        if (updateBean.getStatus() == 1) {
            dialog_updateapp_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            dialog_updateapp_view.setVisibility(View.GONE);
            dialog_updateapp_no.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {

        // The dialog is dismissed first only for status 1. For other statuses it stays up after
        // the store is opened, so it is still there when the user comes back.
        dialog_updateapp_yes.setOnClickListener(view -> {
            if (updateBean.getStatus() == 1) {
                dismissAllowingStateLoss();
            }

            SettingActivity.openGooglePlay(activity);
        });
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_update_app;
    }

    @Override
    public void initData() {

    }
}
