package com.sdk.inner.utils.pay;

import android.content.Context;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.service.OrderService;
import com.sdk.inner.ui.register.LoadingDialog2;

/**
 * Pays the current order through one channel of the pay screen. Balance channels (coin, ticket)
 * pay on the server at once; the others open the channel's pay page.
 */
public class ChannelPayRequest {

    protected final Context context;
    protected final PaymentSession session;

    public ChannelPayRequest(Context context) {
        this.context = context;
        // The session is taken once, at construction. The order id is read from it on each pay.
        this.session = PlatformHelper.getInstance().getSession();
    }

    /** Pays from the platform coin balance ({@code channel} 6). */
    public void pay(String channel) {
        payWithBalance(channel);
    }

    /** Pays with the account's tickets ({@code channel} 4). */
    public void payWithTicket(String channel) {
        payWithBalance(channel);
    }

    private void payWithBalance(final String channel) {
        // The order id is read on the calling thread, before the request starts.
        final String orderId = session.payParams.getOrderId();
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking server call on the worker thread.
                RequestResult result = new OrderService().payWithBalance(orderId, channel);
                // Loading is dismissed before either outcome is handled.
                hideLoading();
                // Any code other than 1 is a failure, including a missing code, which optInt reads
                // as 0.
                if (result.state.optInt("code") == 1) {
                    PlatformHelper.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pay screen closes only on success. On failure it stays open so
                            // another channel can be tried.
                            ControlUI.getInstance().closeDialog();
                        }
                    });
                    // Called on the worker thread, not on the main thread.
                    PlatformHelper.getInstance().onPaySuccess(orderId);
                } else {
                    PlatformHelper.getInstance().showToast(result.state.optString("msg"));
                }
            }
        }).start();
    }

    /** Asks the server for the order's pay page through {@code channel} and opens it. */
    protected void openPayPage(final String channel) {
        final String orderId = session.payParams.getOrderId();
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = new OrderService().getPayUrl(orderId, channel);
                hideLoading();
                if (result.state.optInt("code") == 1) {
                    // Flags are set before the page opens, so the focus return that follows
                    // already sees them.
                    onPayPage();
                    ControlUI.getInstance().showPayWeb(result.data.optString("payUrl"));
                } else {
                    PlatformHelper.getInstance().showToast(result.state.optString("msg"));
                }
            }
        }).start();
    }

    /** The "paying" progress while the server answers. */
    private void showLoading() {
        // Creates the dialog for this context, then shows it.
        LoadingDialog2.showLoading(context);
        LoadingDialog2.getInstance().show();
    }

    private void hideLoading() {
        // The dialog is dismissed on the main thread because views belong to it.
        final LoadingDialog2 loading = LoadingDialog2.getInstance();
        PlatformHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
            }
        });
    }

    /** Called before the pay page opens. */
    protected void onPayPage() {
    }
}
