/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): a share result.
 */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public enum ShareType { QQ, WX }

    public ShareType shareType;
    public int retCode;
    public String retMsg;
    public String extInfo;
}
