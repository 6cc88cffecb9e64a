/*
 * Stand-in for Tencent YSDK (outside code that cannot be had here): a recharge result.
 * ret 0: the call went through and payState says how (0 paid, 1 cancelled, 2 failed).
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + "}";
    }
}
