package com.belnotec.sdk.pay;

import com.belnotec.sdk.pay.inner.platform.PayListener2;

/**
 * 定义支付结果状态的回调虚基类
 */
public abstract class PayCallbackBase  implements PayListener2{

}
