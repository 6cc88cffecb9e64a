/*
 * Loads url in a JavaScript-enabled WebView that fills the dialog below a close button aligned to
 * the end edge. Subclasses use it unchanged, and url and webView are protected for their use.
 */
package com.sdk.inner.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

/**
 * A platform web page (user centre, news, gift, service, ID verification) in a dialog with a
 * close button.
 */
public class PlayWebDialog extends BaseDialog {

    protected final String url;
    protected WebView webView;

    public PlayWebDialog(Context context, String url) {
        super(TYPE.OTHER, context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        ImageView close = uiUtils.createCloseButton(context, this);
        int size = uiUtils.dpToPx(28);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        // Puts the close button at the right edge in left-to-right layouts, and at the left in
        // right-to-left ones.
        closeParams.gravity = android.view.Gravity.END;
        root.addView(close, closeParams);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links clicked in the page load inside this WebView instead
        // of opening another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the page take all height below the close button.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Loading starts after setContentView, once the WebView is part of the dialog.
        webView.loadUrl(url);
    }
}
