/*
 * Centered dialog listing invite rules taken from a list of strings. The first string becomes the
 * title, and each later one is added below it as a TextView. initView sizes the frame from the
 * screen width and sets the rounded backgrounds, initData fills the texts, and the close view
 * dismisses the dialog. With the no-argument constructor, rules stays null and initData adds
 * nothing.
 */
package com.obrelix.reader.ui.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

public class WelfareInviteRuleDialogFragment extends BaseDialogFragment {

    /**
     * Set only by the two-argument constructor. The caller's list is held by reference, so changes
     * made to it before initData runs show up in the dialog.
     */
    private List<String> rules;


    @BindView(R.id.dialog_welfare_invite_rule_layout)
    FrameLayout frameLayout;

    @BindView(R.id.dialog_welfare_invite_rule_title)
    TextView title;

    @BindView(R.id.dialog_welfare_invite_rule_desc_layout)
    LinearLayout ruleDescLayout;

    public WelfareInviteRuleDialogFragment() {
        super();
    }

    public WelfareInviteRuleDialogFragment(FragmentActivity activity, List<String> rules) {
        super(Gravity.CENTER, activity);
        this.rules = rules;
    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void initView() {
        int dialogWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = dialogWidth;
        // The width is the screen width minus 80dp, and the height is 6/5 of that with integer
        // division. For example, width 1000 gives height 1200.
        layoutParams.height = dialogWidth * 6 / 5;
        frameLayout.setLayoutParams(layoutParams);

        frameLayout.setBackground(MyShape.setMyShape(activity, 10,
                ColorsUtil.getPayBgColor(activity)));
        // The title's 30dp radius is converted to pixels before the call, while the frame's radius
        // of 10 is passed to setMyShape together with the activity.
        title.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 30),
                Color.parseColor("#fd5c05")));
    }

    @OnClick(R.id.dialog_welfare_invite_rule_close)
    public void onWelfareDialogClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_welfare_invite_rule;
    }

    @Override
    public void initData() {
        if (rules == null || rules.isEmpty()) {
            return;
        }
        // Body views are appended to what the layout already holds, so running initData twice
        // would add every body line again.
        for (int i = 0; i < rules.size(); i++) {
            String desc = rules.get(i);
            if (i == 0) {
                title.setText(desc);
            } else {
                TextView textView = new TextView(activity);
                textView.setText(desc);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(Color.parseColor("#a3710d"));
                // MATCH_PARENT width lets long rules wrap inside the layout, and the 5dp margins
                // above and below space the lines apart.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ImageUtil.dp2px(activity,5);
                layoutParams.bottomMargin = ImageUtil.dp2px(activity,5);
                ruleDescLayout.addView(textView, layoutParams);
            }
        }
    }
}
