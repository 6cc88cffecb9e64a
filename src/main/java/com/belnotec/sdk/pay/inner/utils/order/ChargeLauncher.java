/*
 * Opens the order's pay page in a dialog without a title, holding a WebView with JavaScript on,
 * then has PayOrderService post the pay request into that view. Closing the dialog in any way
 * starts a worker thread that asks PayOrderService for the order's pay state. The outcome goes
 * back to PlatformManager on the UI thread, so success or -3 is reported only after the page is
 * gone.
 */
package com.belnotec.sdk.pay.inner.utils.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotec.sdk.pay.inner.base.OrderInfo;
import com.belnotec.sdk.pay.inner.net.ResponseData;
import com.belnotec.sdk.pay.inner.platform.PlatformManager;
import com.belnotec.sdk.pay.inner.service.PayOrderService;

/**
 * Shows the order's pay page (posted with the amount); when the player closes it, asks the pay
 * state: paid reports onPaySuccess with the order id, otherwise -3 with the server's message.
 */
public class ChargeLauncher {

    public void launch(final OrderInfo order) {
        final PlatformManager manager = PlatformManager.getInstance();
        Dialog page = new Dialog(manager.getContext());
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(manager.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's own navigation inside this WebView instead of
        // handing links to a browser.
        webView.setWebViewClient(new WebViewClient());
        page.setContentView(webView);
        page.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The state query is network work, so it runs off the UI thread; its answer is
                // only read back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ResponseData state = new PayOrderService().queryPayState(order);
                        manager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (state.state != null && state.state.optInt("code") == 1) {
                                    manager.onPaySuccess(order.getOrderId());
                                } else {
                                    manager.onResult(-3, state.state == null ? "查询支付结果失败"
                                            : state.state.optString("msg"));
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        // The dialog is shown first, so postPayUrl fills a view that is already on screen; any
        // dismissal after this starts the state query.
        page.show();
        new PayOrderService().postPayUrl(webView);
    }
}
