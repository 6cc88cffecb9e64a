/*
 * Spins an ImageView endlessly about its own centre, turning once from 0 to 360 degrees every 800
 * ms.
 */
package com.sdk.inner.base;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns a loading spinner image for as long as it shows.
 */
public class SpinnerAnimator {

    public static void start(ImageView view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800L);
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the speed constant, so the join between repeats shows no
        // slowdown.
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
