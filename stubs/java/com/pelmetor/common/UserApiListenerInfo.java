/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): account events;
 * override what you need.
 */
package com.pelmetor.common;

public class UserApiListenerInfo {
    public void onSuccess(UserActionResult result) {
    }

    public void onError(int code, String msg) {
    }

    public void onLogout(Object result) {
    }
}
