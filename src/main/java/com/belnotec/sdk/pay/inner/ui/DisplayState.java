/*
 * Holds process-wide static UI state. It stores screen size, orientation and density filled by
 * initScreenMetrics, some flags, and a bitmap cache supplied from outside. It also keeps a map
 * from download ids to file names that InstallApkReceiver reads and clears.
 */
package com.belnotec.sdk.pay.inner.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;

public class DisplayState {
	public static int screenWidth;
	public static int screenHeight;
	// 0: 横屏, 1: 竖屏
	public static int orientation = -1;
	public static boolean isReady = false;

	public static float density;
	public static float densityDpi;
	public static boolean isBusy = false;

	/**
	 * Not synchronized; InstallApkReceiver removes an entry once it hands that file to the
	 * installer.
	 */
	public static HashMap<Long, String> downloadFileNames = new HashMap<Long, String>();

	/**
	 * Null until setBitmapCache is called; the getter returns the shared map itself.
	 */
	private static HashMap<String, Bitmap> bitmapCache;

	public static HashMap<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	public static void setBitmapCache(HashMap<String, Bitmap> bitmapCache) {
		DisplayState.bitmapCache = bitmapCache;
	}

	public static String pendingText = "";

	public static long lastId = 0l;
	public static void initScreenMetrics(Context context) {
		// Equal width and height count as portrait, giving 1; a 1920 by 1080 display gives 0.
		orientation = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth() > ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight() ? 0
				: 1;
		screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		screenHeight = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
	}

}
