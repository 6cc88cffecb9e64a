/*
 * Floating button window holding one setting icon. It is added straight to the WindowManager as an
 * application window at the left edge and centered vertically. show adds the view on its first
 * call and otherwise just updates its layout. hide removes the view from the window. release also
 * drops the window manager, the params and the icon, so it must be the last call made on an
 * instance. Touches record the press position but are never consumed.
 */
package com.sdk.inner.ui.floatmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.inner.log.Logger;
import com.sdk.inner.ui.uiUtils;

/**
 * 悬浮窗 设置按钮
 */

public class SettingFloatMenu extends FrameLayout implements
		View.OnTouchListener {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private ImageView icon;

	/**
	 * downX and downY are touch coordinates local to this view; downRawX is the screen coordinate
	 * of the same press.
	 */
	private float downX = 0;
	private float downY = 0;
	private float downRawX = 0;

	// 屏幕尺寸
	private int screenWidth;
	private int screenHeight;
	private int startX;
	private int startY;
	private Context context;

	public SettingFloatMenu(@NonNull Context context) {
		this(context, null);
	}

	public SettingFloatMenu(@NonNull Context context,
			@Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingFloatMenu(@NonNull Context context,
			@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		// Screen size is read once here and not refreshed later, for example on rotation.
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;

		layoutParams = new WindowManager.LayoutParams();
		// 设置window type
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// 设置图片格式，效果为背景透明
		layoutParams.format = PixelFormat.RGBA_8888;
		// 设置Window flag
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// LEFT|TOP gravity makes layoutParams.x and y offsets from the screen's top-left corner.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		// A 45 dp square window; the icon below gets the same pixel size.
		layoutParams.width = SdkBase.dp2px(45.0f, context);
		layoutParams.height = SdkBase.dp2px(45.0f, context);
		
		startX = 0;
		// Vertically centers the window; for example, a screenHeight of 1920 and a height of 135
		// give 960 - 67 = 893 after integer division.
		startY = screenHeight / 2 - layoutParams.height / 2;
		// 设置悬浮窗口起始坐标
		layoutParams.x = startX;
		layoutParams.y = startY;

		icon = new ImageView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(layoutParams.width,
				layoutParams.height);
		icon.setLayoutParams(params);
		icon.setImageBitmap(uiUtils.getBitmap("game_setting"));

		// Measuring with UNSPECIFIED specs lets the icon report its natural size before it is
		// attached.
		icon.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		addView(icon);

	}

	public void show() {
		Logger.debug("显示悬浮窗");
		if (getParent() == null) {
			// 起始坐标
			layoutParams.x = startX;
			// Each time the view is re-added, it starts again at the initial left-edge position.
			layoutParams.y = startY;
			windowManager.addView(this, layoutParams);
		} else {
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	public void hide() {
		Logger.debug("移除悬浮窗");
		if (getParent() != null) {
			// removeViewImmediate detaches the window synchronously, so getParent is null right
			// after this call.
			windowManager.removeViewImmediate(this);
		}
	}

	public void release() {
		Logger.debug("回收悬浮窗");
		if (getParent() != null) {
			windowManager.removeViewImmediate(this);
		}
		// Nulling these means show or touch handling after release would dereference null.
		windowManager = null;
		layoutParams = null;
		if (icon != null) {
			removeView(icon);
			icon = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false declines the touch, so events fall through to onTouchEvent.
		return false;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
				// rawX minus local x is the window's left edge on screen; for example, 1080 - 135
				// = 945 when the window sits flush right on a 1080 px screen.
				float surplusX = downRawX - downX;
				 if (surplusX != 0 && surplusX == screenWidth - layoutParams.width) {
					// 表示处于靠右的状态
			}
			break;
		case MotionEvent.ACTION_DOWN:
			icon.clearAnimation();
			// 记录触摸坐标
			downX = event.getX();
			downY = event.getY();
			// The raw X is stored so that ACTION_UP can compute the window's left edge.
			downRawX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		return false;
	}

}
