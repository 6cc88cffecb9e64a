/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): the game was launched from
 * QQ or WeChat. flag 3302 same account, 3303 another account, 3301 needs a login.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;
}
