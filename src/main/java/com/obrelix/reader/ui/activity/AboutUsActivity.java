/*
 * Sets the top-bar title and layout, shows the installed versionName, and makes two rows open
 * WebViewActivity with a page URL and a translated title.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.ui.utils.PublicCallBackSpan;
import com.obrelix.reader.utils.LanguageUtil;

/**
 * About the app: its name and version, and the user agreement and privacy policy pages.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.SettingActivity_about;
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        try {
            // A versionName such as 2.3 is shown as V2.3. A null name, or a package lookup that
            // fails, leaves the text the layout already has.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (version != null) ((TextView) findViewById(R.id.activity_about_us_version)).setText("V" + version);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // The numbers 3 and 2 go to PublicCallBackSpan.getWebUrl unchanged and choose the page it
        // returns.
        findViewById(R.id.activity_about_us_agreement).setOnClickListener(v -> openPage(3, R.string.AboutActivity_xieyi));
        findViewById(R.id.activity_about_us_privacy).setOnClickListener(v -> openPage(2, R.string.AboutActivity_PRIVACY));
    }

    private void openPage(int type, int titleRes) {
        startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("url", PublicCallBackSpan.getWebUrl(activity, type))
                .putExtra("title", LanguageUtil.getString(activity, titleRes)));
    }

    /**
     * Nothing is fetched from the server, so initInfo is left empty too.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}
