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
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The spinner is shown from page start to page finish.
        this.dialog.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.dialog.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.webView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load, and there is no way to proceed past it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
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
            return false;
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
            return true;
        }
    }
}
