package com.sdk.inner.ui.pay;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hook points for WebPayDialog. Every override here just defers to the default WebChromeClient
 * behaviour, so JS alerts and confirms are handled as the WebView normally would.
 */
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
    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        return super.onJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
    }

    @Override
    public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        return super.onJsConfirm(paramWebView, paramString1, paramString2, paramJsResult);
    }
}
