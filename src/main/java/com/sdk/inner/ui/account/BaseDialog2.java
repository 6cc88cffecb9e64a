package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;

/**
 * An account screen: a bar with a back and a close button over the content a subclass builds in
 * rows. Close dismisses; what back does is the subclass's.
 */
public abstract class BaseDialog2 extends BaseDialog {

    protected ImageView backButton;
    protected ImageView closeButton;

    public BaseDialog2(Context context) {
        // Every account screen takes the OTHER size.
        super(TYPE.OTHER, context);
    }

    protected abstract LinearLayout createContentView(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built here, when the dialog is first shown. Fields a subclass sets in its
        // constructor are therefore ready in createContentView.
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        LinearLayout bar = new LinearLayout(context);
        backButton = uiUtils.createImageView(context);
        backButton.setImageBitmap(uiUtils.getBitmap("game_back"));
        closeButton = uiUtils.createCloseButton(context, this);
        int icon = uiUtils.dpToPx(28);
        bar.addView(backButton, new LinearLayout.LayoutParams(icon, icon));
        // A weighted spacer pushes the close button to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, icon, 1f));
        bar.addView(closeButton, new LinearLayout.LayoutParams(icon, icon));
        root.addView(bar);
        // The content gets all the height under the bar.
        root.addView(createContentView(context), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** A text size in sp for a dialog 360 dp wide, scaled to this one. */
    protected float scaleTextSize(int sp) {
        // At 972 px wide and density 3 this gives 972 / 1080 = 0.9, so 20 becomes 18.
        return sp * dialogWidth / (360f * UiState.density);
    }

    /** The image {@code name}, centred in a box {@code weight} parts of its row. */
    protected View createIcon(String name, float weight, Context context) {
        return buildIconLayout(name, weight, context);
    }

    protected LinearLayout.LayoutParams iconParams(float weight) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
    }

    protected LinearLayout.LayoutParams rowParams(float weight) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
    }
}
