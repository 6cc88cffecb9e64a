/*
 * Passes each account call of the router to the one YsdkSDK instance taken when the adapter is
 * built. The constructor initialises that SDK with the activity, so creating the adapter is what
 * starts the channel. isSupportMethod answers from a fixed list of four names, while
 * showAccountCenter returns false and calls nothing.
 */
package com.belnotec.channel.ysdk;

import android.app.Activity;

import com.belnotec.bggameSdk.bggame.IUser;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.belnotec.bggameSdk.bggame.utils.Arrays;

/**
 * The YSDK channel's user plugin: the router's account calls to {@link YsdkSDK}.
 */
public class YsdkUserAdapter implements IUser {

    /**
     * ChannelRouter's call methods do not consult this list, so postGiftCode or realNameRegister
     * still reach YsdkSDK when invoked.
     */
    private final String[] supportedMethods = {"login", "logout", "switchLogin", "exit"};
    /**
     * Field initialisers run before the constructor body, so sdk is already set when init is
     * called on it.
     */
    private final YsdkSDK sdk = YsdkSDK.getInstance();

    public YsdkUserAdapter(Activity activity) {
        sdk.init(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        sdk.login();
    }

    @Override
    public void loginCustom(String which) {
        sdk.loginCustom(which);
    }

    @Override
    public void logout() {
        sdk.logout();
    }

    @Override
    public void switchLogin() {
        sdk.switchLogin();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void queryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    @Override
    public void realNameRegister() {
        sdk.realNameRegister();
    }

    @Override
    public void submitExtraData(UserExtraData info) {
        sdk.submitExtendData(info);
    }

    @Override
    public void exit() {
        sdk.exit();
    }

    @Override
    public void postGiftCode(String code) {
        sdk.postGiftCode(code);
    }
}
