package com.belnotec.bggameSdk.bggame.d;

import com.belnotec.bggameSdk.bggame.IPay;
import com.belnotec.bggameSdk.bggame.param.PayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes payments to the pay plugin of the channel the SDK server names: Tencent YSDK, or by
 * default the own platform's {@code PayAdapter}.
 */
public class PlgPayManager {

    static final String OWN_PLATFORM_PAY = "com.belnotec.bggameSdk.bggame.channel.PayAdapter";
    static final Map<Integer, String> PAY_PLUGINS = new HashMap<>();

    static {
        PAY_PLUGINS.put(ChannelRouter.YSDK_CHANNEL_ID, "com.belnotec.channel.ysdk.YsdkPayAdapter");
    }

    private static PlgPayManager instance;
    private IPay pay;

    public static PlgPayManager getInstance() {
        if (instance == null) {
            instance = new PlgPayManager();
        }
        return instance;
    }

    public void init(int channelID) {
        // Same choice as ChannelRouter.init: an unlisted id gets the own platform's PayAdapter.
        String name = PAY_PLUGINS.containsKey(channelID) ? PAY_PLUGINS.get(channelID) : OWN_PLATFORM_PAY;
        // Uses ChannelRouter's reflection, so a missing class throws IllegalStateException.
        pay = (IPay) ChannelRouter.createPlugin(name);
    }

    public void pay(PayParams params) {
        // Before init the payment is dropped and the game gets no result.
        if (pay != null) {
            pay.pay(params);
        }
    }
}
