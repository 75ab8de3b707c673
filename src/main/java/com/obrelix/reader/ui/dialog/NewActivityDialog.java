/*
 * Shows a centered dialog built in initView once its layout is inflated. The picture and the click
 * target both come from the publicIntent passed to the constructor.
 */
package com.obrelix.reader.ui.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.utils.ScreenSizeUtils;

/**
 * The promotion pop-up shown on the main screen: the picture opens its target (skip_type,
 * skip_content) and closes the pop-up, the button below just closes it.
 */
public class NewActivityDialog extends BaseDialogFragment {

    private PublicIntent publicIntent;

    /**
     * Leaves publicIntent null, while initView reads it.
     */
    public NewActivityDialog() {
    }

    public NewActivityDialog(FragmentActivity activity, PublicIntent publicIntent) {
        super(Gravity.CENTER, activity);
        this.publicIntent = publicIntent;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_new_activity;
    }

    @Override
    public void initView() {
        ImageView image = getView().findViewById(R.id.dialog_new_activity_img);
        // Only the width is set, to the screen width minus 80dp; the height is left to the layout
        // and the loaded picture.
        image.getLayoutParams().width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        MyGlide.GlideImageNoSize(activity, publicIntent.image, image);
        image.setOnClickListener(v -> {
            // The target comes from skip_type, skip_content, content_type and title, the same
            // routing that banners use.
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, publicIntent.getSkip_type(), publicIntent.getSkip_content(),
                    publicIntent.getContent_type(), publicIntent.getTitle());
            // A null intent opens nothing, but the pop-up still closes.
            if (intent != null) activity.startActivity(intent);
            dismissAllowingStateLoss();
        });
        // The close button only dismisses.
        getView().findViewById(R.id.dialog_new_activity_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String result) {
    }
}
