/*
 * Exposes channel user functions through IUser by delegating to the ChannelSdkImpl singleton.
 * Constructing it initialises the channel SDK with the given activity, so it must exist before
 * login, logout or data submission. switchLogin runs logout and then login on the same singleton.
 */
package com.belnotec.bggameSdk.bggame.channel;

import android.app.Activity;

import com.belnotec.bggameSdk.bggame.IUser;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.belnotec.bggameSdk.bggame.utils.Arrays;

/**
 *
 * 用户服务
 * 
 */
public class UserAdapter implements IUser {
	private Activity activity;
	/**
	 * Only these three names count as supported in isSupportMethod, although realNameRegister and
	 * switchLogin also delegate.
	 */
	private String[] supportedMethods = { "login", "submitExtraData", "logout" };

	public UserAdapter(Activity activity) {
		LogUtil.d("Channel_gameSDK");
		this.activity = activity;
		ChannelSdkImpl.getInstance().init(this.activity);
	}

	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	public void login() {
		ChannelSdkImpl.getInstance().login();
	}

    @Override
    public void loginCustom(String which) {

    }

    @Override
    public void switchLogin() {
	    logout();
	    login();
    }

    public void logout() {
		ChannelSdkImpl.getInstance().logout();
	}

	public void submitExtraData(UserExtraData userExtraData) {
		ChannelSdkImpl.getInstance().submitExtendData(userExtraData);
	}

	public void exit() {
	}

	public void realNameRegister() {
		ChannelSdkImpl.getInstance().realNameRegister();
	}

	public boolean showAccountCenter(){
		return false;
	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void queryAntiAddiction() {

	}
}
