package com.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A platform dialog without a title, sized from the screen ({@link UiState}) by its kind.
 */
public class BaseDialog extends Dialog {

    public enum TYPE {
        LOGIN, TIP, OTHER, LOADING_DIALOG, ID_VERIFICATION, NOTICE
    }

    public final Context context;
    protected final Context dialogContext;
    protected int dialogWidth;
    protected int dialogHeight;
    private final TYPE type;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        this.context = context;
        this.dialogContext = context;
        this.type = type;
        // The first dialog measures the screen. dialogWidth stays 0 until UiState.init has run.
        if (UiState.dialogWidth == 0) {
            UiState.init(context);
        }
        dialogWidth = UiState.dialogWidth;
        // A loading dialog is a third of the height: 1080 gives 360.
        dialogHeight = type == TYPE.LOADING_DIALOG ? UiState.dialogHeight / 3 : UiState.dialogHeight;
        Window window = getWindow();
        // requestFeature must come before any content is set, so it sits in the constructor, ahead
        // of onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the content's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** ID verification sizes its rows to the whole width, so its root keeps no padding. */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (type == TYPE.ID_VERIFICATION) {
            view.setPadding(0, 0, 0, 0);
        }
        super.setContentView(view, params);
    }

    /** Sized here, after setContentView, which lays a floating window out to wrap its content. */
    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        getWindow().setAttributes(params);
    }

    /** A row holding the image {@code name} in {@code weight} parts of its width. */
    protected LinearLayout buildIconLayout(String name, float weight, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // The icon takes weight of the weight + 1 parts, centred. Weight 2 fills two thirds of the
        // row.
        layout.setWeightSum(weight + 1);
        ImageView icon = uiUtils.createImageView(context);
        icon.setImageBitmap(uiUtils.getBitmap(name));
        layout.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
        return layout;
    }

    protected LinearLayout.LayoutParams heightWeightParams(int weight) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
    }

    protected LinearLayout.LayoutParams widthWeightParams(int weight) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
    }
}
