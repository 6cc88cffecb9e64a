/*
 * Shows a non-cancelable loading dialog with an icon, a title, a spinning image and a subtitle.
 * onCreate records the start time, builds the layout and starts the spinner animation. Code that
 * closes the dialog can call ensureMinDuration first so it stays visible for at least 800 ms
 * measured from onCreate.
 */
package com.sdk.inner.ui.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.inner.base.SpinnerAnimator;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

public  class LoadingDialog extends BaseDialog {

    protected String title;
    protected String subtitle;
    protected ImageView spinnerView;
    protected Context context;

    /**
     * The value is set in onCreate. If ensureMinDuration runs before onCreate, the field is still
     * 0, the elapsed time looks huge, and no sleep happens.
     */
    protected long startTimeMillis;
    /**
     * Sleeps off whatever remains of 800 ms, for example if 300 ms have passed since onCreate it
     * sleeps 500 ms, and at 800 ms or more it returns at once. Because it blocks the calling
     * thread, it belongs on a background thread. It uses wall-clock time, so a clock change can
     * lengthen or skip the wait.
     */
    protected void ensureMinDuration() {
        long endTimeMillis = System.currentTimeMillis();
        long duration = endTimeMillis - startTimeMillis;
        if (duration < 800) {
            SystemClock.sleep(800 - duration);
        }
    }

    public LoadingDialog(Context context, String title, String subtitle) {
        super(TYPE.LOADING_DIALOG, context);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimeMillis = System.currentTimeMillis();
        setContentView(buildLayout(context));
        // spinnerView is assigned inside buildLayout, so the animation must start after
        // setContentView has built it.
        SpinnerAnimator.start(spinnerView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Builds nested linear layouts whose weights divide the space. The root row gives the icon
     * weight 1 and the text column weight 2. The column gives the title weight 3 and the subtitle
     * row weight 2. The subtitle row gives the spinner weight 1 and the text weight 7.
     */
    private LinearLayout buildLayout(Context context) {
        LinearLayout layout = uiUtils.createLayout(uiUtils.LAYOUT.LOADING_BG, context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout icon = buildIconLayout("game_loading_user", 9.0f, context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleLayout.addView(titleView);

        LinearLayout subtitleLayout = new LinearLayout(context);
        subtitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        subtitleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout spinnerParentView = new LinearLayout(context);
        spinnerParentView.setOrientation(LinearLayout.VERTICAL);
        spinnerParentView.setGravity(Gravity.CENTER_VERTICAL);
        // The spinner is added with weight 6 against this sum of 12, which leaves it half of its
        // parent's height.
        spinnerParentView.setWeightSum(12);

        spinnerView = new ImageView(context);
        spinnerView.setImageBitmap(uiUtils.getBitmap("game_loading_spinner"));
        spinnerParentView.addView(spinnerView, heightWeightParams(6));

        LinearLayout subtitleView = new LinearLayout(context);
        subtitleView.setOrientation(LinearLayout.VERTICAL);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);

        TextView subtitleTextView = new TextView(context);
        subtitleTextView.setText(subtitle);
        subtitleTextView.setTextSize(14);
        // The subtitle colour is black at half alpha (ARGB 0x80).
        subtitleTextView.setTextColor(0x80000000);
        subtitleView.addView(subtitleTextView);

        subtitleLayout.addView(spinnerParentView, widthWeightParams(1));
        subtitleLayout.addView(subtitleView, widthWeightParams(7));
        linearLayout.addView(titleLayout, heightWeightParams(3));
        linearLayout.addView(subtitleLayout, heightWeightParams(2));
        layout.addView(icon, widthWeightParams(1));
        layout.addView(linearLayout, widthWeightParams(2));

        return layout;
    }
}
