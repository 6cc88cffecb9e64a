/*
 * Chrome client for a WebPayDialog's web view; each override defers to WebChromeClient's default
 * handling of window closing, JavaScript alerts and confirms.
 */
package com.sdk.inner.ui.pay;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
    final WebPayDialog dialog;

    PayWebChromeClient(WebPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCloseWindow(WebView viewWindow) {
        super.onCloseWindow(viewWindow);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning super's result keeps the WebView's default alert handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }
}
