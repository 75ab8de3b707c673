/*
 * Binds one activity to one WebView. The constructor turns on JavaScript and DOM storage, exposes
 * this object to the page as "android", and installs the chrome and navigation clients. Page calls
 * arrive on a WebView background thread, so every handler moves to the UI thread before starting
 * screens, showing toasts or finishing. The payment details (type, gateway, book id, download
 * flag) are fixed at construction and read only by upPaid. The file chooser keeps a pending
 * callback between onShowFileChooser and onActivityResult, and the host activity must forward its
 * result for that callback to be answered.
 */
package com.obrelix.reader.utils.webUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.ToStore;
import com.obrelix.reader.net.Phpcallback;
import com.obrelix.reader.ui.activity.WebViewActivity;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.MyShare;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up a WebView for the app's pages: JavaScript on, http(s) links kept inside, other schemes
 * (market:, intent:, mailto:...) handed to the system, file inputs through the system picker, and
 * the page's calls (window.android.*) answered as Phpcallback lists them. A payment page ends with
 * upPaid: balances are refreshed, the payment is reported with the book it was made for, and the
 * screen closes.
 */
public class WebJsEvent implements Phpcallback {

    /**
     * Request code that onActivityResult matches; results carrying other codes are ignored there.
     */
    private static final int FILE_CHOOSER = 1001;

    private final Activity activity;
    private final boolean isdown;
    private final int novel_type;
    private final int pay_gateway;
    private final long novel_id;
    /**
     * Public so the host activity can forward onActivityResult to the same instance that is
     * installed on the WebView.
     */
    public final MyWebChromeClient myWebChromeClient = new MyWebChromeClient();

    @SuppressLint("SetJavaScriptEnabled")
    public WebJsEvent(Activity activity, WebView webView, boolean isdown, int novel_type, int pay_gateway, long novel_id) {
        this.activity = activity;
        this.isdown = isdown;
        this.novel_type = novel_type;
        this.pay_gateway = pay_gateway;
        this.novel_id = novel_id;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface are reachable from the page under this name.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(myWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning false lets the WebView load web links itself. Any other scheme is
                // handed out, and returning true keeps the WebView from trying to load it.
                if (url.startsWith("http://") || url.startsWith("https://")) return false;
                openOutWeb(activity, url, false);
                return true;
            }
        });
    }

    /**
     * Opens the address outside the app; with isFinish the calling screen closes as well.
     */
    public static void openOutWeb(Context context, String url, boolean isFinish) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the intent start even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            MyToast.Log("openOutWeb", String.valueOf(url));
            return;
        }
        if (isFinish && context instanceof Activity) ((Activity) context).finish();
    }

    @Override
    @JavascriptInterface
    public void upPaid(String params) {
        activity.runOnUiThread(() -> {
            // Posted before finish, so subscribers get the event even though this screen closes
            // right after.
            EventBus.getDefault().post(new RefreshMine(1));
            Map<String, Object> properties = new HashMap<>();
            properties.put("novel_type", novel_type);
            properties.put("novel_id", novel_id);
            // source is 3 for a payment started from a download, else 2 when a book id is known,
            // else 1. For example, isdown false and novel_id 42 gives 2.
            properties.put("source", isdown ? 3 : novel_id != 0 ? 2 : 1);
            properties.put("pay_gateway", pay_gateway);
            EventReportUtils.EventReport(activity, "recharge_succeeded", properties);
            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.PayActivity_zhifuok));
            activity.finish();
        });
    }

    @Override
    @JavascriptInterface
    public void mine(String params) {
        // finish must run on the UI thread, so even this single call is posted there.
        activity.runOnUiThread(activity::finish);
    }

    @Override
    @JavascriptInterface
    public void gohome(String params) {
        activity.runOnUiThread(() -> {
            EventBus.getDefault().post(new ToStore(0));
            activity.finish();
        });
    }

    @Override
    @JavascriptInterface
    public void gopubfeedback(String params) {
        skip(IntentClickSkipUtils.ACTION_FEEDBACK, params);
    }

    @Override
    @JavascriptInterface
    public void material(String params) {
        skip(IntentClickSkipUtils.ACTION_FINISH_USERINFO, params);
    }

    @Override
    @JavascriptInterface
    public void copy(String params) {
        // The page's argument is the text to copy, and the confirmation toast is always shown.
        activity.runOnUiThread(() -> ScreenSizeUtils.getInstance(activity).copy(activity, params, true));
    }

    @Override
    @JavascriptInterface
    public void login(String params) {
        activity.runOnUiThread(() -> LoginUtils.goToLogin(activity));
    }

    @Override
    @JavascriptInterface
    public void webview(String params) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            // The page's argument is used as the address for a new in-app web screen.
            intent.putExtra("url", params);
            activity.startActivity(intent);
        });
    }

    @Override
    @JavascriptInterface
    public void share(String params) {
        // The page's argument is ignored, and it always shares the app rather than a book.
        activity.runOnUiThread(() -> new MyShare(activity).ShareAPP());
    }

    private void skip(int action, String params) {
        activity.runOnUiThread(() -> {
            // BannerPushSkip may return null, and then nothing is started.
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, action, params, 0, null);
            if (intent != null) activity.startActivity(intent);
        });
    }

    /**
     * Hands a page's file input to the system picker; the host passes the picker's result back
     * through onActivityResult.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A chooser that is still open is answered with null first, so the earlier input is
            // not left waiting on a callback that never gets a reply.
            if (this.filePathCallback != null) this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = filePathCallback;
            try {
                activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                // On failure the callback is cleared and false is returned. The WebView then
                // handles the request itself, and no callback is kept.
                this.filePathCallback = null;
                return false;
            }
            return true;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != FILE_CHOOSER || filePathCallback == null) return;
            // parseResult gives null for a cancelled pick, which still ends the request. Clearing
            // the field afterwards lets the next input open a chooser without a stale callback.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
