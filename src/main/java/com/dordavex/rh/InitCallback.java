package com.dordavex.rh;

import android.content.Context;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.bean.UserMessage;
import com.dordavex7.pay.SjyxPaymentInfo;

/**
 * What {@link InitController} makes of the RH server's answers. Init: 1012 done, 1011 refused.
 * Login: 3 with a uid, 4 without. Pay: 5 with an order id, 4 without. A message of type 1 (init),
 * 2 (login), 3 (pay) or 4 (role data) means the call failed.
 */
public interface InitCallback {

    void onInitResult(Context context, int code, InitMessage message);

    void onLoginResult(Context context, int code, UserMessage message);

    /**
     * payment is the game's own order, passed back alongside the server's answer.
     */
    void onPayResult(Context context, int code, SjyxPaymentInfo payment, PayMessage message);

    /**
     * Failures with no code result come here; message is the text for the player.
     */
    void onMessage(Context context, int type, String message);
}
