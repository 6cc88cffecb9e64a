/*
 * Shows an order's pay page in a WebView with JavaScript enabled, under a close button that
 * dismisses the dialog. Link handling goes to PayWebViewClient, which is given this dialog and the
 * WebView, and page events go to PayWebChromeClient. loadingView is a package-visible spinner
 * shown over the page from the start, and nothing in this class hides it.
 */
package com.sdk.inner.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

/**
 * The web pay page of an order; a {@code weixin://wap/pay?} link hands over to WeChat, other
 * links open outside ({@link PayWebViewClient}).
 */
public class WebPayDialog extends BaseDialog {

    private final String url;
    View loadingView;

    public WebPayDialog(Context context, String url) {
        super(TYPE.OTHER, context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        ImageView close = uiUtils.createCloseButton(context, this);
        int size = uiUtils.dpToPx(28);
        root.addView(close, new LinearLayout.LayoutParams(size, size));
        FrameLayout page = new FrameLayout(context);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are set before loadUrl, so the first load already goes through them.
        webView.setWebViewClient(new PayWebViewClient(this, webView));
        webView.setWebChromeClient(new PayWebChromeClient(this));
        page.addView(webView);
        loadingView = new ProgressBar(context);
        // The spinner is twice the close size, centred, and drawn above the WebView because it is
        // added after it to the FrameLayout.
        page.addView(loadingView, new FrameLayout.LayoutParams(size * 2, size * 2, android.view.Gravity.CENTER));
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Loading starts only once the view tree is set as the content.
        webView.loadUrl(url);
    }
}
