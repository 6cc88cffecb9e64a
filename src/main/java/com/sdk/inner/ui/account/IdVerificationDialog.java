/*
 * Shows a dialog that asks the user to complete identity verification, with its layout built in
 * code. buildLayout stacks a flag image row, a text image row and an orange button in a vertical
 * weighted layout, sizing each from the dialog's width and height fields. onCreate installs that
 * layout as the content view, and the button's listener closes the dialogs and opens the
 * verification web page.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;

public class IdVerificationDialog extends BaseDialog {
    public IdVerificationDialog(Context context) {
        this(TYPE.ID_VERIFICATION, context);
    }

    public IdVerificationDialog(TYPE type, Context context) {
        super(TYPE.ID_VERIFICATION, context);
    }

    private LinearLayout buildLayout(Context context) {
        LinearLayout rootLayout = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        rootLayout.setBackgroundColor(0xFFFAFAFA);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // With a weight sum of 1.0, the children split the height by fraction: 0.5 for the flag
        // row, 0.19 for the text row and 0.2 for the button, which leaves 0.11 empty besides the
        // margins.
        rootLayout.setWeightSum(1.0F);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout flagRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams flagRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5F);
        flagRow.setOrientation(LinearLayout.HORIZONTAL);
        flagRow.setWeightSum(1.0F);
        flagRow.setGravity(Gravity.CENTER_HORIZONTAL);
        // The top margin is 8% of the dialog height, so a 400 px dialog puts the flag 32 px below
        // its top edge.
        flagRowParams.setMargins(0, (int) (this.dialogHeight * 0.08D), 0, 0);
        flagRow.setLayoutParams(flagRowParams);
        ImageView flagView = new ImageView(this.context);
        // The flag's width is height * 0.3 / 0.8, which is 37.5% of the dialog height; for a 400
        // px tall dialog that gives 150 px, and FIT_CENTER keeps the bitmap's aspect ratio inside
        // that box.
        LinearLayout.LayoutParams flagViewParams = new LinearLayout.LayoutParams((int) (this.dialogHeight * 0.3D / 0.8D), LinearLayout.LayoutParams.MATCH_PARENT);
        flagView.setImageBitmap(UiState.getImages().get("game_flag"));
        flagView.setImageDrawable(new BitmapDrawable(UiState.getImages().get("game_flag")));
        flagView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout textRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams textRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.19F);
        textRow.setOrientation(LinearLayout.VERTICAL);
        textRow.setGravity(Gravity.CENTER_VERTICAL);
        textRowParams.setMargins(0, 0, 0, 0);
        ImageView textView = new ImageView(this.context);
        textView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setImageBitmap(UiState.getImages().get("game_text_verification"));
        textView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Button button = new Button(this.context);
        // The button is 89% of the dialog width, with 5.3% side margins; for a 600 px wide dialog
        // that gives 534 px, with 31 px on each side after the int casts.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (this.dialogWidth * 0.89F), 0, 0.2F);
        buttonParams.setMargins((int) (this.dialogWidth * 0.053D), (int) (this.dialogHeight * 0.05F), (int) (this.dialogWidth * 0.053D), 0);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(0xFFFEA501);
        // The border is 1 dp wide, while setCornerRadius takes raw pixels, so the 6 px rounding
        // looks smaller on dense screens.
        background.setStroke(uiUtils.dpToPx(1), 0xFFC9C9C9);
        background.setCornerRadius(6.0F);
        button.setBackgroundDrawable(background);
        button.setText("前往完善");
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        button.setOnClickListener(new IdVerificationClickListener(this));
        flagRow.addView(flagView, flagViewParams);
        textRow.addView(textView, textViewParams);
        rootLayout.addView(flagRow, flagRowParams);
        rootLayout.addView(textRow, textRowParams);
        rootLayout.addView(button, buttonParams);
        return rootLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.buildLayout(this.context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // With both flags off, neither the back key nor a tap outside dismisses the dialog, so the
        // button's action is what takes it off screen.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
