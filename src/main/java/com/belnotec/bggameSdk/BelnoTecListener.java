package com.belnotec.bggameSdk;

import com.belnotec.bggameSdk.bggame.IListener;

/**
 * SDK监听回调接口类
 */
public abstract class BelnoTecListener implements IListener {
	
}
