/*
 * Shows a centred privacy-tips dialog that the user cannot cancel. Its text holds two tappable
 * bracketed ranges. initView sizes the card to the screen width minus 50 dp, with a white
 * background and 10 dp corners. initData formats the text and adds the spans. OK calls the
 * OkCommit callback and then dismisses the dialog; cancel finishes the host activity.
 */
package com.obrelix.reader.ui.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.PublicCallBackSpan;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

public class AuthorityDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_authority_layout)
    LinearLayout authorityLayout;
    @BindView(R.id.dialog_authority_title)
    TextView authorityTitle;
    @BindView(R.id.dialog_authority_content)
    TextView authorityContent;

    private OkCommit okCommit;

    /**
     * With this constructor okCommit stays null, so the OK handler only dismisses.
     */
    public AuthorityDialogFragment() {
    }

    public AuthorityDialogFragment(FragmentActivity activity, OkCommit okCommit) {
        super(Gravity.CENTER, activity);
        // Not cancelable, so back presses and outside taps are ignored and the two buttons are the
        // only way out.
        setCancelable(false);
        this.okCommit = okCommit;

    }

    @Override
    public void initView() {
        int screenWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        // For example, a 1080 px screen at a density where 50 dp is 150 px leaves a 930 px card.
        int lpWidth = screenWidth - ImageUtil.dp2px(activity, 50);
        ViewGroup.LayoutParams lp = authorityLayout.getLayoutParams();
        lp.width = lpWidth;
        authorityLayout.setLayoutParams(lp);
        authorityLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
    }

    @OnClick({R.id.dialog_authority_cancel, R.id.dialog_authority_ok})
    public void authorityClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_authority_cancel:
                // Declining closes the host activity instead of just the dialog.
                activity.finish();
                break;
            case R.id.dialog_authority_ok:
                if (okCommit != null) {
                    okCommit.success();
                }
                // Allows dismissal even after the fragment's state has been saved.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void initData() {
        authorityTitle.setText(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_tips));
        SpannableStringBuilder style = new SpannableStringBuilder();
        String appName = LanguageUtil.getString(activity, R.string.appName);
        String content = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content), appName, appName);
        style.append(content);
        PublicCallBackSpan policy = new PublicCallBackSpan(activity, 1, false);
        PublicCallBackSpan protocol = new PublicCallBackSpan(activity, 2, false);
        // The text must contain at least one 《 and one 》. Each range runs from its opening bracket
        // through its closing one (+1 makes the end exclusive). If there is only one pair, the
        // first and last ranges are the same.
        int policyStart = content.indexOf("《");
        int policyEnd = content.indexOf("》") + 1;
        int protocolStart = content.lastIndexOf("《");
        int protocolEnd = content.lastIndexOf("》") + 1;

        // The first bracketed range gets the type-2 span and the last range gets the type-1 span.
        // Both are coloured orange.
        style.setSpan(protocol, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(policy, protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), protocolStart, protocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link movement method lets taps reach clickable spans in the text, and the
        // transparent highlight hides the press colour.
        authorityContent.setMovementMethod(LinkMovementMethod.getInstance());
        authorityContent.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        authorityContent.setText(style);
    }

    @Override
    public void initInfo(String result) {

    }

    /**
     * Called once for each OK tap, before the dialog is dismissed.
     */
    public interface OkCommit {
        void success();
    }

    @Override
    public int initContentView() {
        return R.layout.diaolog_privte;
    }
}
