package com.sdk.inner.ui.floatmenu;

import android.content.Context;

/**
 * Size conversion for the float menu.
 */
public class SdkBase {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel: 45 dp at density 2.75 gives 124.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
