package com.dordavex7.common;

/**
 * The RH core's account events: a logout in the channel arrives as onLogout, and the game's
 * listener gets it as onSuccess.
 */
public class UserApiListenerInfo {
    public void onSuccess(Object result) {
    }

    public void onError(int code, String msg) {
    }

    /**
     * Does nothing here; a subclass overrides it to act on a channel logout.
     */
    public void onLogout(Object result) {
    }
}
