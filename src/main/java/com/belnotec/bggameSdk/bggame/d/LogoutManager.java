package com.belnotec.bggameSdk.bggame.d;

import com.belnotec.sdk.pay.inner.platform.PlatformManager;

/**
 * Ends what outlives a login once the game is told of the logout: the pay SDK's session.
 */
public class LogoutManager {

    private static LogoutManager instance;

    public static LogoutManager getInstance() {
        if (instance == null) {
            instance = new LogoutManager();
        }
        return instance;
    }

    public void logout() {
        // Clears only the token; the rest of the user data stays.
        PlatformManager.getInstance().getUserData().token = null;
    }
}
