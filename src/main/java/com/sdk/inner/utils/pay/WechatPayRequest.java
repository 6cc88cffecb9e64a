package com.sdk.inner.utils.pay;

import android.content.Context;

/**
 * WeChat: the order's WeChat page, which hands over to the WeChat app; when the game gets the
 * focus back, the pay screen asks the order's state.
 */
public class WechatPayRequest extends ChannelPayRequest {

    public WechatPayRequest(Context context) {
        super(context);
    }

    @Override
    public void pay(String channel) {
        openPayPage(channel);
    }

    @Override
    protected void onPayPage() {
        // Unlike Alipay, this also sets wechatPayStarted.
        session.waitingWechatResult = true;
        session.wechatPayStarted = true;
    }
}
