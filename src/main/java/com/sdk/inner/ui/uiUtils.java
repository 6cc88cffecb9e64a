/*
 * Static helpers that build screens in code. They give vertical LinearLayouts with a rounded
 * GradientDrawable background chosen by LAYOUT, plain containers, styled TextViews for the TEXT
 * entries, images looked up by name through UiState.getImages(), and a close image that dismisses
 * its dialog. dpToPx and scaleSize read UiState on every call, so they use whatever density and
 * dialogWidth it holds at that moment; with density 0, dpToPx returns 0.
 */
package com.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds the views of the platform's screens in code: styled layouts, the fixed texts, sizes
 * scaled to the screen, and the images of {@code assets/images}.
 */
public class uiUtils {

    public enum LAYOUT {
        /**
         * One enum serves both createLayout overloads. The styled one checks only OTHER and
         * LOADING_BG, and the plain one only RELATIVELAYOUT and FRAMELAYOUT.
         */
        LOGIN_BASE, LOADING_BG, OTHER, NOTICE, RELATIVELAYOUT, LINEARLAYOUT, FRAMELAYOUT
    }

    public enum TEXT {
        OTHER_TITLE("联系客服"),
        OTHER_URL1("官方网站："),
        OTHER_URL2("www.belnotec.example"),
        OTHER_QQ("客服QQ：123456789"),
        OTHER_TEL("客服电话：400-000-0000");

        final String text;

        TEXT(String text) {
            this.text = text;
        }
    }

    /** A vertical layout with the background of its kind: white card, grey row, loading strip. */
    public static LinearLayout createLayout(LAYOUT type, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        // Corner radius of 8 dp for every kind.
        background.setCornerRadius(dpToPx(8));
        switch (type) {
            case OTHER:
                background.setColor(0xFFF5F5F5);
                layout.setPadding(dpToPx(8), 0, dpToPx(8), 0);
                break;
            case LOADING_BG:
                background.setColor(0xFFFFFFFF);
                layout.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
                break;
            // Covers LOGIN_BASE, NOTICE and the container kinds: white with 16 dp side and 12 dp
            // top and bottom padding.
            default:
                background.setColor(0xFFFFFFFF);
                layout.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
                break;
        }
        layout.setBackground(background);
        return layout;
    }

    /** A plain container of the given kind with the given parameters. */
    public static ViewGroup createLayout(Context context, LAYOUT type, ViewGroup.LayoutParams params) {
        ViewGroup group;
        if (type == LAYOUT.RELATIVELAYOUT) {
            group = new RelativeLayout(context);
        } else if (type == LAYOUT.FRAMELAYOUT) {
            group = new FrameLayout(context);
        } else {
            // Any other kind, LINEARLAYOUT and LOGIN_BASE included, gives a LinearLayout in its
            // default horizontal orientation.
            group = new LinearLayout(context);
        }
        // Stored on the view, so a later addView without params uses these.
        group.setLayoutParams(params);
        return group;
    }

    public static TextView createTextView(TEXT text, Context context) {
        TextView view = new TextView(context);
        view.setText(text.text);
        // The title is black and centred, and every other entry is dark grey, left-aligned and
        // vertically centred.
        view.setTextColor(text == TEXT.OTHER_TITLE ? Color.BLACK : 0xFF555555);
        view.setGravity(text == TEXT.OTHER_TITLE ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return view;
    }

    public static ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /** The close image of a dialog's bar: a tap dismisses the dialog. */
    public static ImageView createCloseButton(Context context, final Dialog dialog) {
        ImageView close = createImageView(context);
        close.setImageBitmap(getBitmap("game_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog passed in, which WebPayDialog and PlayWebDialog pass as
                // themselves.
                dialog.dismiss();
            }
        });
        return close;
    }

    public static View createBlankView(Context context) {
        return new View(context);
    }

    public static int dpToPx(int dp) {
        // Rounds half up, for example 7 dp at density 1.5 gives 10.5 + 0.5 = 11 pixels.
        return (int) (dp * UiState.density + 0.5f);
    }

    /** A size given for a dialog 360 units wide, in pixels of this dialog. */
    public static int scaleSize(int size) {
        // Until dialogWidth is known, the size is taken as dp.
        if (UiState.dialogWidth == 0) {
            return dpToPx(size);
        }
        // Scales to the real width, for example 20 at width 540 gives 20 × 540 / 360 = 30. Integer
        // division truncates, and the floor of 1 turns a result of 0 (size 1 at width 300) into 1.
        return Math.max(1, size * UiState.dialogWidth / 360);
    }

    public static Bitmap getBitmap(String name) {
        return UiState.getImages().get(name);
    }
}
