package com.belnotec.bggameSdk.bggame.d;

import android.app.Activity;

import com.belnotec.bggameSdk.bggame.IUser;
import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.log.LogUtil;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the game's account calls to the user plugin of the channel the SDK server names: Tencent
 * YSDK, or for every other channel the own platform ({@code UserAdapter}). Plugins are made by
 * class name, so a game may leave a channel's classes out.
 */
public class ChannelRouter {

    /** The channel id of Tencent YSDK (YYB). */
    public static final int YSDK_CHANNEL_ID = 3;
    static final String OWN_PLATFORM_USER = "com.belnotec.bggameSdk.bggame.channel.UserAdapter";
    static final Map<Integer, String> USER_PLUGINS = new HashMap<>();

    static {
        USER_PLUGINS.put(YSDK_CHANNEL_ID, "com.belnotec.channel.ysdk.YsdkUserAdapter");
    }

    private static ChannelRouter instance;
    private IUser user;

    public static ChannelRouter getInstance() {
        if (instance == null) {
            instance = new ChannelRouter();
        }
        return instance;
    }

    /** Creates the channel's user plugin, which initialises the channel. */
    public void init(int channelID) {
        // Any id not listed in USER_PLUGINS gets the own platform's plugin.
        String name = USER_PLUGINS.containsKey(channelID) ? USER_PLUGINS.get(channelID) : OWN_PLATFORM_USER;
        // If createPlugin throws, user is not reassigned, so any earlier plugin stays.
        user = (IUser) createPlugin(name);
    }

    /** An instance of the plugin class {@code name}, made for the game's activity. */
    static Object createPlugin(String name) {
        try {
            // The plugin class needs a public constructor taking an Activity. It is given
            // chinaSDK's context.
            return Class.forName(name).getConstructor(Activity.class)
                    .newInstance(chinaSDK.getInstance().getContext());
        } catch (ReflectiveOperationException e) {
            LogUtil.e("plugin " + name + ":" + e);
            // A missing class or constructor is rethrown unchecked, so init fails instead of
            // leaving every later call dropped.
            throw new IllegalStateException("channel plugin " + name, e);
        }
    }

    public boolean isSupportMethod(String method) {
        // Returns false before init, and when the plugin does not list the method.
        return user != null && user.isSupportMethod(method);
    }

    public void login() {
        // Until init has made a plugin, this call and all the ones below are dropped without any
        // result.
        if (user != null) {
            user.login();
        }
    }

    public void login(String subChannel) {
        if (user != null) {
            // subChannel reaches the plugin's loginCustom unchanged.
            user.loginCustom(subChannel);
        }
    }

    public void logout() {
        if (user != null) {
            user.logout();
        }
    }

    public void switchLogin() {
        if (user != null) {
            user.switchLogin();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (user != null) {
            user.submitExtraData(data);
        }
    }

    public void postGiftCode(String code) {
        if (user != null) {
            user.postGiftCode(code);
        }
    }

    public void queryAntiAddiction() {
        if (user != null) {
            user.queryAntiAddiction();
        }
    }

    public void realName() {
        if (user != null) {
            user.realNameRegister();
        }
    }

    /** The game is quitting: the channel closes what it shows. */
    public void releaseUi() {
        if (user != null) {
            user.exit();
        }
    }
}
