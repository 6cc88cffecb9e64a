package com.sdk.inner.utils.pay;

import android.content.Context;

/**
 * Alipay: the order's Alipay page in the web pay dialog; when the pay screen gets the focus back,
 * it asks the order's state.
 */
public class AliPayRequest extends ChannelPayRequest {

    public AliPayRequest(Context context) {
        super(context);
    }

    @Override
    public void pay(String channel) {
        openPayPage(channel);
    }

    @Override
    protected void onPayPage() {
        // Sets the flag the pay screen checks when it gets the focus back. wechatPayStarted is
        // left as it was.
        session.waitingWechatResult = true;
    }
}
