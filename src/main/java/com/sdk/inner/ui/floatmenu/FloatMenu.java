/*
 * Keeps a draggable button over the game as a WindowManager overlay: a logo that toggles a hidden
 * row of item views, plus a spinner image stacked in the same frame. Timed steps run as
 * java.util.Timer tasks. Every place that schedules cancels the old Timer first, so only the
 * latest schedule stays pending. Touches are split by distance: short ones reach the logo and
 * items, while longer ones drag the window. On release the window snaps to the nearer side and
 * plays a short fade whose listener carries on from there. show() attaches the window, and hide()
 * and release() detach it.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.uiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The float button over the game after login: a tap opens the row of menu items, dragging moves
 * it, and when left alone it docks half hidden at the nearer screen side.
 */
public class FloatMenu extends FrameLayout {

    /**
     * Wait before the dock task runs after show, refresh or closing the list, and after the 800 ms
     * step that follows a drag.
     */
    private static final long DOCK_DELAY = 3000L;

    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Bound to the main looper, so messages sent to it from Timer threads are handled on the UI
     * thread, where views may be touched.
     */
    final FloatMenuHandler handler = new FloatMenuHandler(this, Looper.getMainLooper());
    final LinearLayout menuContainer;
    final LinearLayout menuList;
    final ImageView rotatingIcon;
    boolean animating = false;
    boolean moving = false;
    boolean hidden = false;
    boolean alignRight = false;
    /**
     * Read once here, and used for the right edge in applyDockSide and for the half-screen split
     * on release.
     */
    private final int screenWidth;
    private Timer timer;
    private float downRawX;
    private float downRawY;

    FloatMenu(Context context, List<MenuItem> items) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY, and older versions take
        // TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and back go to the game; not touch-modal, so touches outside the
        // button pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-left gravity, layoutParams.x and y are plain pixel offsets from the screen's
        // top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts at the left edge (x stays 0), a third of the way down the screen.
        layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 3;

        // 45 dp in pixels, for example 135 at density 3 (45 × 3 + 0.5 = 135.5, truncated).
        int size = SdkBase.dp2px(45f, context);
        menuContainer = new LinearLayout(context);
        menuContainer.setPadding(7, 7, 7, 7);
        ImageView logo = uiUtils.createImageView(context);
        logo.setImageBitmap(uiUtils.getBitmap("game_float_logo"));
        logo.setOnClickListener(new FloatMenuToggleListener(this));
        menuContainer.addView(logo, new LinearLayout.LayoutParams(size, size));
        menuList = new LinearLayout(context);
        menuList.setVisibility(View.GONE);
        for (MenuItem item : items) {
            MenuItemView view = new MenuItemView(context, item);
            view.setOnClickListener(new MenuItemClickListener(this, item.getListener(), view));
            menuList.addView(view);
        }
        menuContainer.addView(menuList);
        // size + 14 leaves room for the 7-pixel padding above and below the logo.
        addView(menuContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size + 14));
        rotatingIcon = uiUtils.createImageView(context);
        rotatingIcon.setImageBitmap(uiUtils.getBitmap("game_loading_spinner"));
        rotatingIcon.setVisibility(View.GONE);
        addView(rotatingIcon, new FrameLayout.LayoutParams(size, size));
    }

    public void show() {
        // Adding a view that is already attached makes WindowManager throw, so a second show only
        // makes the view visible and reschedules.
        if (getParent() == null) {
            windowManager.addView(this, layoutParams);
        }
        setVisibility(View.VISIBLE);
        scheduleDock();
    }

    public void hide() {
        cancelTimer();
        if (getParent() != null) {
            // Removes the window at once instead of on a later frame.
            windowManager.removeViewImmediate(this);
        }
    }

    public void refresh() {
        resetMenuState();
        scheduleDock();
    }

    public void release() {
        hide();
        menuList.removeAllViews();
    }

    void showMenuList() {
        // Stops a pending dock from firing while the list is open.
        cancelTimer();
        resetMenuState();
        menuList.setVisibility(View.VISIBLE);
    }

    void hideMenuList() {
        menuList.setVisibility(View.GONE);
        // Docking is rescheduled only when the menu is not already marked hidden.
        if (!hidden) {
            scheduleDock();
        }
    }

    /** Back from docked: fully shown and opaque at its side. */
    void resetMenuState() {
        hidden = false;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        menuContainer.setLayoutParams(params);
        menuContainer.setPadding(7, 7, 7, 7);
        layoutParams.alpha = 1f;
        // updateViewLayout throws for a view that is not attached, so before show the params are
        // only stored.
        if (getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /** The spin after a drag is over: stop it shortly and dock again later. */
    void onDockAnimationEnd() {
        cancelTimer();
        // A cancelled Timer accepts no new tasks, so each schedule needs a fresh one.
        timer = new Timer();
        timer.schedule(new HideMenuTask(this), 800L);
        // Both tasks are on one Timer: the first at 800 ms, the second at 3800 ms.
        timer.schedule(new ShowMenuTask(this), 800L + DOCK_DELAY);
        animating = true;
    }

    /** Puts the menu at the left or right screen edge. */
    static void applyDockSide(FloatMenu menu, boolean right) {
        menu.alignRight = right;
        // On the right, x is the screen width minus the view's width, for example 1080 − 80 =
        // 1000, so the view touches the right edge.
        menu.layoutParams.x = right ? menu.screenWidth - menu.getWidth() : 0;
        if (menu.getParent() != null) {
            menu.windowManager.updateViewLayout(menu, menu.layoutParams);
        }
    }

    private void scheduleDock() {
        cancelTimer();
        animating = true;
        timer = new Timer();
        timer.schedule(new ShowMenuTask(this), DOCK_DELAY);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            moving = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Any move whose x and y distances add up to more than 20 pixels counts as a drag, for
            // example 12 + 9 = 21.
            moving = Math.abs(event.getRawX() - downRawX) + Math.abs(event.getRawY() - downRawY) > 20;
        }
        // Returning true hands this and later events to onTouchEvent. DOWN always returns false,
        // so a tap still reaches the logo or item.
        return moving;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            cancelTimer();
            resetMenuState();
            // Keeps the view centred under the finger, for example rawX 500 and width 80 give x =
            // 460.
            layoutParams.x = (int) event.getRawX() - getWidth() / 2;
            layoutParams.y = (int) event.getRawY() - getHeight() / 2;
            windowManager.updateViewLayout(this, layoutParams);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Right side when released past half the width, for example past 540 on a 1080-pixel
            // screen.
            applyDockSide(this, event.getRawX() > screenWidth / 2f);
            AlphaAnimation settle = new AlphaAnimation(0.6f, 1f);
            settle.setDuration(200L);
            settle.setAnimationListener(new RotateAnimationListener(this));
            menuContainer.startAnimation(settle);
        }
        // Consumes every event so the drag gesture stays with this view.
        return true;
    }

    /** Collects the menu items, then builds the menu. */
    public static class Builder {
        private final Context context;
        private final List<MenuItem> items = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(MenuItem.TYPE type, View.OnClickListener listener) {
            items.add(new MenuItem(type, listener));
            return this;
        }

        public FloatMenu build() {
            // The constructor adds item views in list order right away, so the row follows the
            // order of addItem calls, and items added after build do not reach that menu.
            return new FloatMenu(context, items);
        }
    }
}
