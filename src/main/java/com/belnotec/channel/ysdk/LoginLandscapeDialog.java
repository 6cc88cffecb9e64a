/*
 * Builds its layout in code: onCreate places a QQ and a WeChat button in one LinearLayout whose
 * direction comes from the overridable orientation method, and a click on a button starts the YSDK
 * login for that platform. The dialog has no title bar, the back key does not cancel it, and
 * onClick does not dismiss it, so it stays up until other code closes it.
 */
package com.belnotec.channel.ysdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * The YSDK login choice in landscape: QQ and WeChat side by side.
 */
public class LoginLandscapeDialog extends Dialog implements View.OnClickListener {

    protected Button qqButton;
    protected Button wechatButton;

    public LoginLandscapeDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before content is set, which is why this sits in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        // Called from onCreate, so a subclass override decides the direction before the buttons
        // are added.
        root.setOrientation(orientation());
        qqButton = button("QQ登录", 0xFF12B7F5);
        wechatButton = button("微信登录", 0xFF09BB07);
        root.addView(qqButton);
        root.addView(wechatButton);
        setContentView(root);
    }

    /** The buttons' direction: side by side here. */
    protected int orientation() {
        return LinearLayout.HORIZONTAL;
    }

    private Button button(String text, int color) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(color);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Any view other than qqButton maps to WeChat; only the two buttons carry this listener,
        // so that is the WeChat button.
        YSDKApi.login(v == qqButton ? ePlatform.QQ : ePlatform.WX);
    }
}
