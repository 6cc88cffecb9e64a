package com.sdk.inner.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.sdk.inner.log.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen state shared by the platform's dialogs: orientation, dialog size, the images of
 * {@code assets/images}, and the flags of the account screens.
 */
public class UiState {

    /** 0 portrait, 1 landscape. */
    public static int orientation = 0;
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;
    public static int dialogWidth;
    public static int dialogHeight;

    public static boolean dialogShowing = false;
    public static long codeSentTime = 0L;
    public static String phoneNumber = "";

    private static final Map<String, Bitmap> images = new HashMap<>();
    static Context appContext;

    /** Measures the screen and loads the images once. */
    public static synchronized void init(Context context) {
        // The application context, so the static field does not hold an activity.
        appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        orientation = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        // The pay screen's margins scale with the width (uiUtils.scaleSize) while its text is in
        // dip: the height leaves room for both, so the confirm button shows whole.
        int shortSide = Math.min(screenWidth, screenHeight);
        // Sizes come from the short side. 1080 x 2340 gives width 972 and height 1080 in portrait,
        // 972 in landscape.
        dialogWidth = shortSide * 9 / 10;
        dialogHeight = orientation == 0 ? shortSide : shortSide * 9 / 10;
        // Images load once; a later init only measures the screen again.
        if (images.isEmpty()) {
            loadImages(context);
        }
    }

    private static void loadImages(Context context) {
        try {
            for (String file : context.getAssets().list("images")) {
                InputStream in = context.getAssets().open("images/" + file);
                // An image is keyed by its file name without the extension.
                images.put(file.substring(0, file.lastIndexOf('.')), BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (Exception e) {
            Logger.error("loadImages:" + e);
        }
    }

    public static Map<String, Bitmap> getImages() {
        return images;
    }
}
