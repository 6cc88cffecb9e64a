/*
 * Payment plugin contract, tagged as plugin type 2, that takes all payment details in one
 * PayParams.
 */
package com.belnotec.bggameSdk.bggame;

import com.belnotec.bggameSdk.bggame.param.PayParams;

public interface IPay extends IPlugin {

    final static int PLUGIN_TYPE = 2;

    /**
     * 支付接口
     */
    void pay(PayParams payParams);
}
