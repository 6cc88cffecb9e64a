/*
 * Animation listener for FloatMenu. When the attached animation ends, it shows the menu's rotating
 * icon, starts an endless spin on it, and then calls onDockAnimationEnd.
 */
package com.sdk.inner.ui.floatmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotateAnimationListener implements Animation.AnimationListener {
    final FloatMenu menu;

    RotateAnimationListener(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        menu.rotatingIcon.setVisibility(View.VISIBLE);
        // With RELATIVE_TO_PARENT at 0.5, the pivot is the center of the icon's parent, not of the
        // icon itself.
        Animation anim = new RotateAnimation(0F, 360F,Animation.RELATIVE_TO_PARENT, 0.5F,
                Animation.RELATIVE_TO_PARENT, 0.5F);
        anim.setInterpolator(new LinearInterpolator());
        // 一直旋转
        anim.setRepeatCount(Animation.INFINITE);
        // Each full turn takes 800 ms, restarting from 0 degrees with no reverse, until the
        // animation is cleared.
        anim.setDuration(800L);
        anim.setRepeatMode(Animation.RESTART);
        menu.rotatingIcon.startAnimation(anim);
        menu.onDockAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
