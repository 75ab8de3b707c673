/*
 * The constructor stores title and text, and initView writes them into the bound views. onClick
 * acts on the tapped view's id: the sure button passes the trimmed input to the callback, and any
 * other id closes the dialog. The dialog stays open after sure until the callback dismisses it.
 */
package com.obrelix.reader.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyShape;

/**
 * A one-line edit dialog: the title, the field filled with the current text. "Sure" hands the
 * trimmed text to the success callback, which checks it and closes the dialog itself; the close
 * and cancel buttons just close it.
 */
public class SetCodeDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_set_code_layout)
    FrameLayout dialogLayout;
    @BindView(R.id.dialog_set_title)
    TextView mDialogSetTitle;
    @BindView(R.id.set_edit_code)
    EditText mSetEditCode;
    @BindView(R.id.dialog_set_code_sure)
    TextView mDialogSetCodeSure;

    private String title;
    private String text;
    /**
     * May stay null; in that case sure does nothing.
     */
    private onVerificationSuccess onVerificationSuccess;

    public SetCodeDialog() {
    }

    public SetCodeDialog(FragmentActivity activity, String title, String text) {
        super(Gravity.CENTER, activity);
        this.title = title;
        this.text = text;
    }

    public void setOnVerificationSuccess(onVerificationSuccess onVerificationSuccess) {
        this.onVerificationSuccess = onVerificationSuccess;
    }

    /**
     * Lets the caller reach the field, for example to read or change it; it is null until the
     * views are bound.
     */
    public EditText getmSetEditCode() {
        return mSetEditCode;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_set_code;
    }

    @Override
    public void initView() {
        dialogLayout.setBackground(MyShape.setMyShape(activity, 8, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        mDialogSetTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        mDialogSetTitle.setText(title);
        mSetEditCode.setText(text);
        // Puts the cursor after the text. With null text the field is just empty and no selection
        // is set.
        if (text != null) mSetEditCode.setSelection(text.length());
    }

    public void onClick(View view) {
        if (view.getId() == R.id.dialog_set_code_sure) {
            // Trimmed before handing over, so "  ab " arrives as "ab".
            if (onVerificationSuccess != null) onVerificationSuccess.success(mSetEditCode.getText().toString().trim());
        } else {
            // Any view other than sure that is routed here closes the dialog.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String result) {
    }

    /**
     * Receives the trimmed input when sure is tapped.
     */
    public interface onVerificationSuccess {
        void success(String data);
    }
}
