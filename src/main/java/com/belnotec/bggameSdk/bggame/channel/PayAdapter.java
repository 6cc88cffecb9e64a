/*
 * Exposes channel payment through IPay. It reports every method name as supported and hands pay
 * straight to the ChannelSdkImpl singleton; the stored activity is not read.
 */
package com.belnotec.bggameSdk.bggame.channel;

import android.app.Activity;

import com.belnotec.bggameSdk.bggame.IPay;
import com.belnotec.bggameSdk.bggame.param.PayParams;

/**
 * 支付服务
 * 
 */
public class PayAdapter implements IPay {
	private Activity activity;
	
	public PayAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	public void pay(PayParams payParams) {
		ChannelSdkImpl.getInstance().pay(payParams);
	}
}
