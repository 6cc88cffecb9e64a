package com.dordavex7.common;

/**
 * The RH core's answer to a call; override what you need.
 */
public class ApiListenerInfo {
    /**
     * Empty defaults, so a subclass overrides only the answers it needs.
     */
    public void onSuccess(Object result) {
    }

    public void onError(int code, String msg) {
    }
}
