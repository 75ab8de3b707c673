/*
 * Shows a web page in a WebView under a top bar. The URL and the book and payment values come from
 * the launching intent and are handed to a WebJsEvent tied to the WebView. Back, from the top-bar
 * button or the back key, steps through WebView history unless the page was opened as a payment,
 * in which case the screen closes. The page reloads from cachedString after a theme change or when
 * a WebPageRefresh event arrives. Activity results are forwarded to WebJsEvent's chrome client.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.WebPageRefresh;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.webUtils.WebJsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.activity_webview)
    WebView mWebView;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    /**
     * Copied from the intent in initView and passed to WebJsEvent. They default to 0 or false when
     * the extra is absent.
     */
    public long novel_id;
    public int novel_type;
    public int pay_gateway;
    /**
     * When true, back closes the screen instead of going back in web history.
     */
    private boolean isPay;
    public boolean isdown;

    private WebJsEvent webJsEvent;

    @Override
    public int initContentView() {
        hasTopBar = true;
        tracking = true;
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        isPay = intent.getBooleanExtra("isPay", false);
        // The URL is kept in the inherited cachedString, which every later reload reuses.
        cachedString = intent.getStringExtra("url");
        pay_gateway = intent.getIntExtra("pay_gateway", 0);
        novel_type = intent.getIntExtra("novel_type", 0);
        novel_id = intent.getLongExtra("novel_id", 0);
        isdown = intent.getBooleanExtra("isdown", false);
        MyToast.Log("http_URL", cachedString);
        // Built before the first load and kept for onActivityResult.
        webJsEvent = new WebJsEvent(activity, mWebView, isdown, novel_type, pay_gateway, novel_id);
        mWebView.loadUrl(cachedString);
        // Only wires the back button. The navigation itself is done by the lowercase onBack.
        OnBack();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        // fitsSystemWindows is enabled only in light mode.
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        mWebView.loadUrl(cachedString);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(WebPageRefresh event) {
        // Runs on the main thread, as WebView calls require. It is skipped while the activity is
        // finishing.
        if (activity != null && !activity.isFinishing()) mWebView.loadUrl(cachedString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed. Returning true stops the default back
        // handling; other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void OnBack() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void onBack() {
        if (!isPay && mWebView.canGoBack()) {
            mWebView.goBack();
        } else finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception thrown while forwarding is caught and ignored, including when webJsEvent
        // was never created.
        try {
            webJsEvent.myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }
}
