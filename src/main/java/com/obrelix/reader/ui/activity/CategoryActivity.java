/*
 * Requests the category list for the content type passed in the starting intent, shown on a screen
 * with a top bar.
 */
package com.obrelix.reader.ui.activity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.net.HttpUtils;

public class CategoryActivity extends BaseActivity {

    String contentType;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        // Null if the starting intent lacks the extra.
        contentType = intent.getStringExtra("content_type");
    }

    @Override
    public void initData() {
        readerParams.putExtraParams("content_type", contentType);
        // Relies on initView having set contentType first; the reply goes to the shared
        // responseListener.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/category-list", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {

    }

    @Override
    public void onThemeChanged() {

    }
}
