/*
 * Static facade that hands game calls (init, login, payment, role data, exit and lifecycle events)
 * on to com.dordavex7.common.Sjyx. For login and payment it copies fields from this package's info
 * object into a new inner-package object. It wraps the caller's listener in an inner listener that
 * passes success and error results back. Init first writes two static settings on Constants, then
 * forwards. The lifecycle methods are one-line forwards, so the inner SDK sees an event only when
 * the game calls the matching method here.
 */
package com.pelmetor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;
import com.dordavex.rh.config.Constants;
import com.dordavex.rh.utils.RHUtils;

/**
 * Facade over com.dordavex7.common.Sjyx: every method forwards to the same-named method there,
 * converting this package's info and listener types to that package's types first.
 */
public class Sjyx {

	/**
	 * 初始化游戏
	 * 
	 * @param context
	 * @config 接入方式配置
	 * @config1 渠道标记（agent）配置
	 * @param bdebugmode
	 *            是否为调试模式
	 * 
	 * @param callback
	 *            渠道初始化回调接口
	 */
	public static void initInterface(Context context, int gameNo, String gameserial, String agent, Boolean bdebugmode,
			final InitListener callback) {
		// Both Constants values are static and global, and they are written before the inner init
		// runs, so code that reads them during init sees these values.
		Constants.blend_properties = "pelmetor.properties";
		Constants.platform = "rh_jw";
		// The caller's callback reaches the inner SDK only through InitListenerAdapter, which lets
		// inner init results be reported through this package's InitListener type.
		com.dordavex7.common.Sjyx.initInterfaceByJw(context, gameNo, gameserial, agent, bdebugmode,
				new InitListenerAdapter(callback));
	}

	// 关闭Application生命周期方法
	public static void applicationDestroy(Context context) {
		com.dordavex7.common.Sjyx.applicationDestroy(context);
	}

	// 开启Application生命周期方法
	public static void applicationInit(Context context) {
		com.dordavex7.common.Sjyx.applicationInit(context);
	}

	/**
	 * 获取此次接入SDK的渠道标记
	 * 
	 * @param activity
	 * @return
	 */
	public static String getAgent(Activity activity) {
		return com.dordavex7.common.Sjyx.getAgent(activity);
	}

	/**
	 * 此方法用于显示Sjyx提供的用户中心接口，渠道方也可以自己调用相关的接口
	 * 
	 * @param activity
	 * @param callback
	 */
	public static void login(Activity activity, LoginInfo loginInfo, final ApiListenerInfo callback) {
		// The inner object gets just these five fields from loginInfo, and a null loginInfo throws
		// NullPointerException here before the inner login is reached.
		com.dordavex7.user.LoginInfo innerLoginInfo = new com.dordavex7.user.LoginInfo();

		innerLoginInfo.setAppid(loginInfo.getAppid());
		innerLoginInfo.setAppkey(loginInfo.getAppkey());
		innerLoginInfo.setAgent(loginInfo.getAgent());
		innerLoginInfo.setServer_id(loginInfo.getServer_id());
		innerLoginInfo.setOritation(loginInfo.getOritation());

		com.dordavex7.common.Sjyx.login(activity, innerLoginInfo, new com.dordavex7.common.ApiListenerInfo() {
			@Override
			public void onSuccess(final Object t) {

				// A null callback is allowed: the result is then dropped instead of throwing.
				if (null != callback) {
					callback.onSuccess(t);
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (null != callback) {
					callback.onError(code, msg);
				}
			}
		});
	}

	/**
	 * 获取游戏版本号
	 * 
	 * @return
	 */
	public static String getVersion() {
		return com.dordavex7.common.Sjyx.getVersion();
	}

	/**
	 * 获取登陆状态
	 * 
	 * @param activity
	 */
	public static int getLoginState(Activity activity) {
		// Returns the inner SDK's login state code unchanged, and this class gives the int values
		// no meaning of its own.
		return com.dordavex7.common.Sjyx.getLoginState(activity);
	}

	/**
	 * 退出游戏
	 * 
	 * @param exitCallback
	 *            退出的回调
	 */
	public static void exit(Activity activity, ExitListener exitCallback) {
		// The caller's ExitListener is wrapped in ExitListenerAdapter before being handed on, so
		// exit results come back in this package's listener type.
		com.dordavex7.common.Sjyx.exit(activity, new ExitListenerAdapter(exitCallback));
	}

	/**
	 * This overload takes no listener and does not reach the inner SDK; it returns the fixed
	 * string "success" every time.
	 */
	public static String exit(Activity activity) {
		return "success";
	}

	/**
	 * 注销登录
	 * 
	 * @param activity
	 */
	public static void logout(Activity activity, String userToken) {
		com.dordavex7.common.Sjyx.logout(activity, userToken);

	}

	/**
	 * 游戏支付
	 * 
	 * @param activity
	 * @param mParameters
	 *            支付参数
	 * @param paymentListener
	 *            支付回调
	 */
	public static void payment(Activity activity, SjyxPaymentInfo mParameters, final ApiListenerInfo paymentListener) {

		// Fifteen fields are copied one by one into a fresh inner payment object, so a value on
		// SjyxPaymentInfo is sent only if it has a matching line here.
		com.dordavex7.pay.SjyxPaymentInfo payInfo = new com.dordavex7.pay.SjyxPaymentInfo();
		payInfo.setAppId(mParameters.getAppId());
		payInfo.setAppKey(mParameters.getAppKey());
		payInfo.setAgent(mParameters.getAgent());
		payInfo.setServerId(mParameters.getServerId());
		payInfo.setRolename(mParameters.getRolename());
		payInfo.setLevel(mParameters.getLevel());
		payInfo.setRoleid(mParameters.getRoleid());
		payInfo.setGameuid(mParameters.getGameuid());
		payInfo.setProductname(mParameters.getProductname());
		payInfo.setGameMoney(mParameters.getGameMoney());
		payInfo.setAmount(mParameters.getAmount());
		payInfo.setBillNo(mParameters.getBillNo());
		payInfo.setExtraInfo(mParameters.getExtraInfo());
		payInfo.setUid(mParameters.getUid());
		payInfo.setProductId(mParameters.getProductId());

		// Success and errors are both handed on. Unlike login, paymentListener is not
		// null-checked, so a null listener throws when a result is reported.
		com.dordavex7.common.Sjyx.payment(activity, payInfo, new com.dordavex7.common.ApiListenerInfo() {
			@Override
			public void onSuccess(final Object t) {
				paymentListener.onSuccess(t);
			}

			@Override
			public void onError(int code, String msg) {
				paymentListener.onError(code, msg);
			}
		});
	}

	/**
	 * 设置游戏角色信息
	 */
	public static void setExtData(Context context, String type, String roleId, String roleName, String roleLevel,
			String balance, String roleCreateTime, String zoneId, String zoneName, String paymentLevel,
			String extendstr, long time, long curgrade) {

		// agent starts empty, so the check always passes and the value always comes from
		// RHUtils.getAgent(context).
		String agent = "";
		if (agent.equals("")) {
			agent = RHUtils.getAgent(context);
		}

		// The resolved agent goes in as the second argument, followed by the role, zone and
		// payment values in their original order, then time and curgrade.
		com.dordavex7.common.Sjyx.setExtData(context, agent, roleId, roleName, roleLevel, balance, roleCreateTime,
				zoneId, zoneName, paymentLevel, extendstr, time, curgrade);
	}

	public static void onPause(Activity activity) {
		com.dordavex7.common.Sjyx.onPause(activity);
	}

	public static void onstop(Activity activity) {

		com.dordavex7.common.Sjyx.onstop(activity);
	}

	// onCreate方法
	public static void onCreate(Activity activity) {

		com.dordavex7.common.Sjyx.onCreate(activity);
	}

	public static void onDestroy(Activity activity) {

		com.dordavex7.common.Sjyx.onDestroy(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		com.dordavex7.common.Sjyx.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		com.dordavex7.common.Sjyx.onNewIntent(intent);
	}

	public static void onStart(Activity activity) {

		com.dordavex7.common.Sjyx.onStart(activity);
	}

	public static void onRestart(Activity activity) {
		com.dordavex7.common.Sjyx.onRestart(activity);
	}

	public static void onResume(Activity activity) {
		com.dordavex7.common.Sjyx.onResume(activity);
	}

	public static void startWelcomanie(Activity activity) {
		com.dordavex7.common.Sjyx.startWelcomanie(activity);
	}

	/**
	 * 设置用户中心接口的监听方法
	 * 
	 * @param callback
	 *            用户接口的回调接口
	 */
	public static void setUserListener(final UserApiListenerInfo callback) {
		com.dordavex7.common.Sjyx.setUserListener(new com.dordavex7.common.UserApiListenerInfo() {
			@Override
			public void onSuccess(final Object t) {

				if (null != callback) {
					// The inner result is cast to UserActionResult, so any other object type
					// throws ClassCastException before the callback sees it.
					callback.onSuccess((UserActionResult) t);
				}

			}

			@Override
			public void onError(int code, String msg) {
				if (null != callback) {
					callback.onError(code, msg);
				}
			}
		});
	}

	private static void setExtdataTask(Context context, String agent, String type, String roleId, String roleName,
			String roleLevel, String balance, String roleCreateTime, String zoneId, String zoneName,
			String paymentLevel, long time, long curgrade) {
	}
}
