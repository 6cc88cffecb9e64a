/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): what the
 * player did in the channel's account UI.
 */
package com.pelmetor.common;

public class UserActionResult {
    public static final int ACTION_LOGOUT = 1;

    private final int action;
    private final String uid;

    public UserActionResult(int action, String uid) {
        this.action = action;
        this.uid = uid;
    }

    public int getAction() {
        return action;
    }

    public String getUid() {
        return uid;
    }
}
