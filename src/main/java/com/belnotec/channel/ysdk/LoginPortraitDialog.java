package com.belnotec.channel.ysdk;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The YSDK login choice in portrait: QQ above WeChat.
 */
public class LoginPortraitDialog extends LoginLandscapeDialog {

    public LoginPortraitDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int orientation() {
        // Only the direction differs; the buttons and clicks come from LoginLandscapeDialog.
        return LinearLayout.VERTICAL;
    }
}
