/*
 * Turns init, login and pay responses into calls on an InitCallback, mapping each outcome to a
 * numeric code. An init response goes straight to dispatchInit, or, when it asks for an update,
 * first shows an update dialog on the main thread whose listener may call dispatchInit later.
 * setCallback must run before any handler, since each handler calls through callback. The connect
 * message saved by dispatchInit is later appended to one login error text.
 */
package com.dordavex.rh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.bean.UserMessage;
import com.dordavex.rh.update.UpdateDialogListener;
import com.dordavex.rh.utils.LogUtils;
import com.dordavex7.pay.SjyxPaymentInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 
 * 功能：处理init、login、pay响应结果
 * 
 */
class InitController extends SdkBase {
	private InitCallback callback = null;
	/**
	 * Bound to the main looper, so UpdateRunnable runs on the UI thread whichever thread
	 * handleInitResult is called on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Null until the first dispatchInit; after that it is never null, because getConnectMsg maps a
	 * missing value to "".
	 */
	private String connectMsg;

	final void dispatchInit(Context context, InitMessage message) {
		SdkConfig.getInstance().setIfOpenSelf(message.getIfOpenSelf());
		connectMsg = message.getConnectMsg();
		// 1012 - 初始化成功，1011 - 初始化失败
		if (message.isResult())
			callback.onInitResult(context, 1012, message);
		else
			callback.onInitResult(context, 1011, message);
	}

	@Override
	protected void showMessage(Context context, int messageType, String message) {
		callback.onMessage(context, messageType, message);
	}

	@Override
	protected void handleInitResult(Context context, int reason, String message, InitMessage initMessage) {
		// Reason 2 or a missing body ends here as a type 1 message, so no init result code is
		// reported at all.
		if (reason == 2 || initMessage == null) {
			callback.onMessage(context, 1, message);
			LogUtils.error("initResult 失败");
			return;
		}

		if (initMessage.isUpdate()) {
			// Only the exact string "1" forces the update; null or any other type gives an
			// optional dialog.
			boolean force = "1".equals(initMessage.getType());
			// The listener keeps this controller and the message so that init can still be
			// dispatched if the user declines the update.
			postUpdateDialog(context, initMessage.getUrl(), initMessage.getInfo(), force,
					new InitUpdateListener(this, context, initMessage));
		} else {
			dispatchInit(context, initMessage);
		}
	}

	@Override
	protected void handleLoginResult(Context context, int reason, String message, UserMessage loginMessage) {
		// Only this exact text is extended, and only with the value saved from the last init
		// response.
		if ("登录异常".equals(message)) {
			message += connectMsg;
		}
		if (reason == 4 || loginMessage == null) {
			callback.onMessage(context, 2, message);
			return;
		}

		// A null or empty uid gives login code 4; any other uid gives 3.
		if (TextUtils.isEmpty(loginMessage.getUid()))
			callback.onLoginResult(context, 4, loginMessage);
		else
			callback.onLoginResult(context, 3, loginMessage);
	}

	@Override
	protected void handlePayResult(Context context, int reason, String message, SjyxPaymentInfo payment,
			PayMessage payMessage) {
		if (reason == 6 || payMessage == null) {
			callback.onMessage(context, 3, message);
			return;
		}

		// A null or empty order id gives pay code 4; any other order id gives 5.
		if (TextUtils.isEmpty(payMessage.getOrderId()))
			callback.onPayResult(context, 4, payment, payMessage);
		else
			callback.onPayResult(context, 5, payment, payMessage);
	}

	@Override
	public void startPayment(final Context context, final int payType, final SjyxPaymentInfo payment)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		super.startPayment(context, payType, payment);
	}

	void postUpdateDialog(final Context context, final String url, final String info, final boolean force,
			final UpdateDialogListener dialogListener) {
		handler.post(new UpdateRunnable(this, context, url, info, force, dialogListener));
	}

	void setCallback(InitCallback callback) {
		this.callback = callback;
	}
}
