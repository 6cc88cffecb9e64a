package com.sdk.inner.utils.pay;

import android.content.Context;

/**
 * Alipay: the order's Alipay page in the web pay dialog.
 */
public class AliPayRequest extends ChannelPayRequest {

    public AliPayRequest(Context context) {
        super(context);
    }

    @Override
    public void pay(String channel) {
        openPayPage(channel);
    }
}
