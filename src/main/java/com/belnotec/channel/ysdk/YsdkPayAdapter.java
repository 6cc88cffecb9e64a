/*
 * Made by reflection with the game's activity, which it does not keep; it reports every method as
 * supported and hands each payment to the shared YsdkSDK instance.
 */
package com.belnotec.channel.ysdk;

import android.app.Activity;

import com.belnotec.bggameSdk.bggame.IPay;
import com.belnotec.bggameSdk.bggame.param.PayParams;

/**
 * The YSDK channel's pay plugin: payments to {@link YsdkSDK}'s recharge.
 */
public class YsdkPayAdapter implements IPay {

    public YsdkPayAdapter(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams payParams) {
        YsdkSDK.getInstance().pay(payParams);
    }
}
