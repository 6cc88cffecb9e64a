/*
 * Adapts the ChannelSDK library to the ISDK interface. init must run first: it registers a
 * listener that passes channel callbacks to chinaImpl, installs activity lifecycle forwarding,
 * reads appId and cpLoginKey from the channel info JSON, and then initialises ChannelSDK. login,
 * pay and submitExtendData need that initialised state. Each of them passes a merge-channel
 * argument. It is an empty string when chinaSDK's merge channel is "2" and its SDK channel ID is
 * 2, and the merge channel value otherwise.
 */
package com.belnotec.bggameSdk.bggame.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belnotec.bggameSdk.bggame.ActivityCallbackAdapter;
import com.belnotec.bggameSdk.bggame.ISDK;
import com.belnotec.bggameSdk.bggame.chinaImpl;
import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.ShareParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.sdk.ChannelListener;
import com.sdk.ChannelSDK;
import com.sdk.inner.base.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK实现
 */
public class ChannelSdkImpl implements ISDK {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static ChannelSdkImpl instance;
	/**
	 * uuid and username are overwritten from each LoginResult the channel delivers to the listener
	 * registered in init.
	 */
	private String uuid;
	private String username;
	/**
	 * appId and cpLoginKey start empty and change only when parseInitInfo finds "appid" or
	 * "cpLoginKey" in the extension; init then passes them to wdInital.
	 */
	private String appId = "";
	private String cpLoginKey = "";
	private String channelKey = "";

	private chinaImpl impl;
	private ChannelSDK channelSdk;

	private ChannelSdkImpl() {
		channelSdk = ChannelSDK.getInstance();
		impl = chinaImpl.getInstance();
	}

	public static ChannelSdkImpl getInstance() {
		if (instance == null) {
			instance = new ChannelSdkImpl();
		}
		return instance;
	}

	/**
	 * Expects JSON shaped like {"state":{"code":1,"msg":...},"data":{"extension":"{...}"}}. Empty
	 * input or a code other than 1 reports -10 and leaves the keys unchanged. A missing key throws
	 * JSONException, which is only printed, with no onResult call.
	 */
	private void parseInitInfo() {
		String result = impl.getChannelInfo();
		LogUtil.d("result:" + result);
		if (TextUtils.isEmpty(result)) {
			impl.onResult(-10, "初始化时获取渠道信息失败");
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject stateObj = obj.getJSONObject("state");
			int code = stateObj.getInt("code");
			if (code != 1) {
				String msg = stateObj.getString("msg");
				impl.onResult(-10, "初始化时获取渠道信息失败,MSG:" + msg);
				return;
			}
			JSONObject dataObj = obj.getJSONObject("data");
			String ext = dataObj.getString("extension");
			LogUtil.d("初始化:" + channelKey);
			Map<String, String> map = new HashMap<String, String>();
			// 去掉首尾括号和引号后按 key:value 拆分
			ext = ext.substring(1, ext.length() - 1);
			ext = ext.replaceAll("\"", "");
			// Values holding ',' or ':' are cut: "k:a:b" stores only "a" under "k".
			for (String s : ext.split(",")) {
				// A pair without a colon (or the one empty pair of "{}") is skipped.
				String[] kv = s.split(":");
				if (kv.length > 1)
					map.put(kv[0], kv[1]);
			}
			if (map.containsKey("appid")) {
				appId = map.get("appid");
			}
			if (map.containsKey("cpLoginKey")) {
				cpLoginKey = map.get("cpLoginKey");
			}
			LogUtil.d("result:" + appId + channelKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards resume, pause, destroy and activity results to ChannelSDK. init hands it to
	 * chinaSDK through impl.setActivityCallback.
	 */
	private ActivityCallbackAdapter createActivityCallback() {
		ActivityCallbackAdapter callback = new ActivityCallbackAdapter() {
			public void onResume() {
				channelSdk.onActivityResume();
			}

			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				channelSdk.onActivityForResult(requestCode, resultCode, data);
			}

			public void onDestroy() {
				channelSdk.onActivityDestroy();
			}

			public void onPause() {
				channelSdk.onActivityPause();
			}


		};
		return callback;
	}

	public void init(Context context) {
		// The listener is set before wdInital, so callbacks fired during channel initialisation
		// already have a receiver.
		channelSdk.wdSetListener(new ChannelListener() {
			@Override
			public void onEnterGameResult() {
			}

			@Override
			public void onIDVerification() {
				LogUtil.e("onIDVerification......");
			}

			@Override
			public void onInit() {
				impl.onInit();
			}

			@Override
			public void onLoginResult(LoginResult loginResult) {
				// Only the login extension string reaches chinaImpl; uuid and username stay in
				// this object.
				uuid = loginResult.getUuid();
				username = loginResult.getUsername();
				impl.onLoginResult(loginResult.getExtension());
			}

			@Override
			public void onLogout() {
				impl.onLogout();
			}

			@Override
			public void onPayResult(String extension) {
				// The channel's extension string is dropped, because chinaImpl.onPayResult takes
				// no data.
				impl.onPayResult();

			}

			@Override
			public void onResult(int errorcode, String message) {
				// 渠道错误码转换为统一错误码
				switch (errorcode) {
					// Maps -1, -2, -3 and -4 to -10, -30, -50 and -70. Any other code, such as 0,
					// passes through unchanged.
					case -1:
						impl.onResult(-10, message);
						break;
					case -2:
						impl.onResult(-30, message);
						break;
					case -3:
						impl.onResult(-50, message);
						break;
					case -4:
						impl.onResult(-70, message);
						break;
				default:
					impl.onResult(errorcode, message);
				}
			}
		});
		impl.setActivityCallback(createActivityCallback());
		// Runs before wdInital so the parsed appId and cpLoginKey are passed. If parsing fails,
		// both stay "" and initialisation still proceeds.
		parseInitInfo();
		LogUtil.d("Inital:" + appId + channelKey);
		if ("2".equals(chinaSDK.getInstance().getMergeChannel()) && chinaSDK.getInstance().getSdkChannelID() == 2) {
			channelSdk.wdInital(context, appId, cpLoginKey, channelKey, "");
		} else {
			channelSdk.wdInital(context, appId, cpLoginKey, channelKey, chinaSDK.getInstance().getMergeChannel());
		}


	}

	public void login() {
		if ("2".equals(chinaSDK.getInstance().getMergeChannel()) && chinaSDK.getInstance().getSdkChannelID() == 2) {
			channelSdk.wdLogin("");
		} else {
			channelSdk.wdLogin(chinaSDK.getInstance().getMergeChannel());
		}
	}

    @Override
    public void loginCustom(String which) {

    }

    @Override
    public void switchLogin() {

    }

    public void pay(PayParams payParams) {
		// Total price is buy count times unit price as text. For example, 2 and 6 give "12" when
		// both are integers.
		String price = (payParams.getBuyNum() * payParams.getPrice()) + "";
		// The server name fills the serverId argument, and the numeric server ID fills
		// subServerId.
		String serverId = payParams.getServerName();
		String subServerId = payParams.getServerID() + "";
		String userName = payParams.getRoleName();
		String userId = payParams.getRoleID();
		String level = payParams.getRoleLevel() + "";
		String propName = payParams.getProductName();
		// The product ID must be a decimal integer string, or parseInt throws
		// NumberFormatException here.
		int iPrice = Integer.parseInt(payParams.getProductID());
		String orderId = payParams.getOrderID();
		String roleVip = payParams.getExtension();
		if ("2".equals(chinaSDK.getInstance().getMergeChannel()) && chinaSDK.getInstance().getSdkChannelID() == 2) {
			channelSdk.wdPay(price, serverId, subServerId, userName, userId, level, propName, iPrice, orderId, roleVip, "");
		} else {
			channelSdk.wdPay(price, serverId, subServerId, userName, userId, level, propName, iPrice, orderId, roleVip, chinaSDK.getInstance().getMergeChannel());
		}
	}

	public void share(ShareParams shareParams) {
		// Sharing only writes a log line.
		Log.e("share", "分享功能未开放");
	}

	public void submitExtendData(UserExtraData extraData) {
		String dataType = extraData.getDataType() + "";
		String subServerId = extraData.getServerID() + "";
		String subServerName = extraData.getServerName();
		// As written, roleName receives the role ID, roleId receives the role name, and the pay
		// level and extension fill serverId and subServerNickname.
		String roleName = extraData.getRoleID();
		String roleId = extraData.getRoleName();
		String roleLevel = extraData.getRoleLevel();
		String serverId = extraData.getPayLevel();
		String subServerNickname = extraData.getExtension();
		if ("2".equals(chinaSDK.getInstance().getMergeChannel()) && chinaSDK.getInstance().getSdkChannelID() == 2) {
			channelSdk.wdSubExtraData(dataType, subServerId, subServerName, roleName, roleId, roleLevel, serverId, subServerNickname, "");
		} else {
			channelSdk.wdSubExtraData(dataType, subServerId, subServerName, roleName, roleId, roleLevel, serverId, subServerNickname, chinaSDK.getInstance().getMergeChannel());
		}
	}

	public void logout() {
		channelSdk.wdLogout();
	}

	public void exit() {

	}

	@Override
	public void realNameRegister() {

		// The listener's onIDVerification callback only logs.
		channelSdk.wdIDVerification();
	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void queryAntiAddiction() {

	}

	@Override
	public void showAccountCenter() {

	}
}
