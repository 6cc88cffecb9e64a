/*
 * Stand-in for the pay SDK's server (the `sdk.pay.*` services of PayOrderService): app and H5
 * orders with new ids and a pay page address, and the pay state, which stays unpaid until a
 * test's own call marks the order paid. Each call's sign is checked with the app key.
 */
package com.belnotec.stub;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PayServices {

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final String appId;
    private final String appKey;
    private int nextOrder = 5000;
    public volatile String lastOrderId;

    public PayServices(SdkServer server, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        server.on("sdk.pay.getAppOrder", checked("sdk.pay.getAppOrder", data -> order(server, data)));
        server.on("sdk.pay.fororder", checked("sdk.pay.fororder", data -> order(server, data)));
        server.on("sdk.pay.getPayState", checked("sdk.pay.getPayState", data -> {
            // The query names no order: it is about the user's newest order of that price.
            JSONObject newest = null;
            for (JSONObject order : orders.values()) {
                String price = order.getString("price");
                if (order.getString("username").equals(data.optString("username"))
                        && (price.isEmpty() || price.equals(data.optString("price")))
                        && (newest == null || number(order) > number(newest))) {
                    newest = order;
                }
            }
            if (newest != null && newest.getBoolean("paid")) {
                return PlatformServices.ok(new JSONObject().put("orderId", newest.getString("orderId")));
            }
            return SdkServer.error(0, "订单未支付");
        }));
    }

    private static int number(JSONObject order) throws Exception {
        return Integer.parseInt(order.getString("orderId").substring("PAY".length()));
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("paid", true);
    }

    private interface DataHandler {
        String apply(JSONObject data) throws Exception;
    }

    private Function<Map<String, String>, String> checked(String service, DataHandler handler) {
        return form -> {
            String sign = PlatformServices.md5("appid=" + form.get("appid") + "&data=" + form.get("data")
                    + "&service=" + service + appKey);
            if (!appId.equals(form.get("appid")) || !sign.equals(form.get("sign"))) {
                return SdkServer.error(-2, "签名错误");
            }
            try {
                return handler.apply(new JSONObject(form.get("data")));
            } catch (Exception e) {
                return SdkServer.error(-1, "bad request: " + e);
            }
        };
    }

    private synchronized String order(SdkServer server, JSONObject data) throws Exception {
        String orderId = "PAY" + (nextOrder++);
        orders.put(orderId, new JSONObject().put("orderId", orderId).put("username", data.optString("username"))
                .put("price", data.optString("price")).put("paid", false));
        lastOrderId = orderId;
        return PlatformServices.ok(new JSONObject().put("orderId", orderId)
                .put("payUrl", server.url() + "h5pay/" + orderId));
    }
}
