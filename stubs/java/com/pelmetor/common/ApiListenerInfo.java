/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): a call's
 * result; override what you need.
 */
package com.pelmetor.common;

public class ApiListenerInfo {
    public void onSuccess(Object result) {
    }

    public void onError(int code, String msg) {
    }
}
