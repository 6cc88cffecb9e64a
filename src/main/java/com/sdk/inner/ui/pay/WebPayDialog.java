package com.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;

/**
 * The web pay page of an order; a {@code weixin://wap/pay?} link hands over to WeChat, other
 * links open outside ({@link PayWebViewClient}).
 */
public class WebPayDialog extends Dialog {

    private final Context context;
    private final String url;
    View loadingView;

    public WebPayDialog(Context context, String url) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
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
        webView.setWebViewClient(new PayWebViewClient(this, webView));
        webView.setWebChromeClient(new PayWebChromeClient(this));
        page.addView(webView);
        loadingView = new ProgressBar(context);
        page.addView(loadingView, new FrameLayout.LayoutParams(size * 2, size * 2, android.view.Gravity.CENTER));
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UiState.dialogHeight));
        setContentView(root);
        webView.loadUrl(url);
    }
}
