/*
 * Declares methods that a WebView page can call through a JavaScript bridge; @JavascriptInterface
 * exposes each to script, and each receives one string from the page.
 */
package com.obrelix.reader.net;

import android.webkit.JavascriptInterface;

public interface Phpcallback {
    @JavascriptInterface
    void upPaid(String params);
    @JavascriptInterface
    void mine(String params);
    @JavascriptInterface
    void gohome(String params);
    @JavascriptInterface
    void gopubfeedback(String params);
    @JavascriptInterface
    void material(String params);
    @JavascriptInterface
    void copy(String params);
    @JavascriptInterface
    void login(String params);
    @JavascriptInterface
    void webview(String params);
    @JavascriptInterface
    void share(String params);
}
