/*
 * Application subclass that stores itself in a static field during onCreate, before the parent
 * runs, so getInstance returns null until then.
 */
package com.belnotec.bggameSdk;

import com.belnotec.bggameSdk.bggame.chinaApplication;

/**
 * 程序入口类
 */
public class BelnoTecApplication extends chinaApplication {
	private static BelnoTecApplication instance;
	public static BelnoTecApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}
}
