/*
 * Turns an order into a server-side order off the UI thread. The order's extension JSON picks the
 * H5 or the app route, PayOrderService makes the request, and the answer is handed back on the UI
 * thread. On success, the server's orderId and payUrl are written into the same OrderInfo before
 * PlatformManager.payWithOrder takes it on.
 */
package com.belnotec.sdk.pay.inner.utils.order;

import com.belnotec.sdk.pay.inner.base.OrderInfo;
import com.belnotec.sdk.pay.inner.log.Logger;
import com.belnotec.sdk.pay.inner.net.ResponseData;
import com.belnotec.sdk.pay.inner.platform.PlatformManager;
import com.belnotec.sdk.pay.inner.service.PayOrderService;

import org.json.JSONObject;

/**
 * Creates the order on the pay server (an H5 order when the order's extension says
 * {@code "h5":true}, else an app order through its {@code payChannel}) and opens its pay page;
 * a refusal reports -3.
 */
public class OrderSubmitter {

    public void submit(final OrderInfo order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject extension;
                try {
                    // Extension text that cannot be parsed falls back to an empty object, so h5
                    // reads false and payChannel reads as an empty string, which gives an app
                    // order.
                    extension = new JSONObject(order.getExtends());
                } catch (Exception e) {
                    extension = new JSONObject();
                }
                PayOrderService service = new PayOrderService();
                final ResponseData result = extension.optBoolean("h5")
                        ? service.createH5Order(order)
                        : service.createAppOrder(extension.optString("payChannel"));
                Logger.info("submit:" + result);
                final PlatformManager manager = PlatformManager.getInstance();
                manager.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs code 1 and a data object. A missing state reports the
                        // fixed failure text; otherwise the server's msg is passed on.
                        if (result.state == null || result.state.optInt("code") != 1 || result.data == null) {
                            manager.onResult(-3, result.state == null ? "下单失败" : result.state.optString("msg"));
                            return;
                        }
                        order.setOrderId(result.data.optString("orderId"));
                        order.setPayUrl(result.data.optString("payUrl"));
                        manager.payWithOrder(order);
                    }
                });
            }
        }).start();
    }
}
