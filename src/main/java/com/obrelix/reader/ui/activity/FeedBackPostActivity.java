/*
 * Collects feedback text and an optional contact, and posts them to /user/post-feedback through
 * the base screen's shared readerParams, httpUtils and responseListener. initInfo then shows the
 * done message through MyToast.setDelayedFinash.
 */
package com.obrelix.reader.ui.activity;

import android.widget.EditText;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.ui.utils.MyToast;

/**
 * Sends the user's feedback, with an optional email to answer to, to /user/post-feedback.
 */
public class FeedBackPostActivity extends BaseActivity {

    private EditText content;
    private EditText contact;

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.FeedBackPostActivity_title;
        return R.layout.activity_feedback_post;
    }

    @Override
    public void initView() {
        content = findViewById(R.id.activity_feedback_post_content);
        contact = findViewById(R.id.activity_feedback_post_contact);
        findViewById(R.id.activity_feedback_post_submit).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            // Text that is only whitespace is empty after trim, so nothing is sent and an error
            // toast shows instead.
            if (text.isEmpty()) {
                MyToast.ToashError(activity, R.string.FeedBackPostActivity_empty);
                return;
            }
            readerParams.putExtraParams("content", text);
            // The contact is always sent, as an empty string when the field is blank.
            readerParams.putExtraParams("contact", contact.getText().toString().trim());
            // readerParams is the screen's shared object, so the two extras set just above are
            // part of this request's JSON; each tap sets them again from the current text.
            httpUtils.sendRequestRequestParams(activity, "/user/post-feedback", readerParams.generateParamsJson(), responseListener);
        });
    }

    @Override
    public void initInfo(String json) {
        MyToast.setDelayedFinash(activity, R.string.FeedBackPostActivity_done);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onThemeChanged() {
    }
}
