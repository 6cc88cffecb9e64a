package com.sdk.inner.service;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.request.RequestResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The own platform's pay calls: create the order, get a channel's pay page, pay from the
 * platform balance (coin or ticket), and ask an order's state.
 */
public class OrderService {

    /**
     * Every call goes through ApiService.post, so each form also carries the app, channel, uuid
     * and session fields and the sign.
     */
    private final ApiService api = new ApiService();

    /** Answers data.orderId and data.payChannels (the channel ids the server offers). */
    public RequestResult createOrder(PaymentSession.PayParams params) {
        Map<String, String> form = new HashMap<>();
        form.put("price", params.price);
        form.put("goodsName", params.goodsName);
        form.put("productId", String.valueOf(params.productId));
        form.put("cpOrderId", params.cpOrderId);
        form.put("serverId", params.serverId);
        form.put("serverName", params.serverName);
        form.put("roleId", params.roleId);
        form.put("roleName", params.roleName);
        form.put("extension", params.extension);
        return api.post("pt.order", form);
    }

    /** Answers data.payUrl, the page that pays the order through {@code channel}. */
    public RequestResult getPayUrl(String orderId, String channel) {
        return api.post("pt.pay", order(orderId, channel));
    }

    /** Pays the order from the account's coin (channel 6) or ticket (channel 4) balance. */
    public RequestResult payWithBalance(String orderId, String channel) {
        return api.post("pt.balancePay", order(orderId, channel));
    }

    /** code 1 when the order is paid. */
    public RequestResult queryOrder(String orderId) {
        // payChannel is sent as an empty string, not left out.
        return api.post("pt.queryOrder", order(orderId, ""));
    }

    /**
     * A new map on each call, since post writes into the map it gets.
     */
    private Map<String, String> order(String orderId, String channel) {
        Map<String, String> form = new HashMap<>();
        form.put("orderId", orderId);
        form.put("payChannel", channel);
        return form;
    }
}
