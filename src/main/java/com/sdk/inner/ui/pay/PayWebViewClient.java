package com.sdk.inner.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tracks page loading for a WebPayDialog. It hands non-page URLs to outside apps and then closes
 * the dialog.
 */
class PayWebViewClient extends WebViewClient {
    final WebPayDialog dialog;
    final WebView webView;

    PayWebViewClient(WebPayDialog dialog, WebView webView) {
        this.dialog = dialog;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        // 8 is View.GONE and 0 is View.VISIBLE. The spinner is shown from page start to page
        // finish.
        this.dialog.loadingView.setVisibility(8);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        this.dialog.loadingView.setVisibility(0);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        this.webView.setVisibility(View.GONE);
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }

    @Override
    public void onReceivedSslError(WebView paramWebView, SslErrorHandler handler, SslError paramSslError) {
        // Any certificate error cancels the load, and there is no way to proceed past it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        boolean bool = false;
        // Plain http(s) pages stay in the dialog. Every other URL that isn't a WeChat pay URL opens
        // externally, the dialog closes at once and the method returns false. With no app for the
        // URL the dialog still closes, and the order query on return reports the failure.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        } else if (!url.startsWith("weixin://wap/pay?")) {
            try {
                this.webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            this.dialog.dismiss();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            try {
                this.webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed 1.5 s later, giving WeChat time to come to the front before
            // the dialog goes away.
            new Handler().postDelayed(new DismissTask(this), 1500L);
            bool = true;
        }
        return bool;
    }
}
