package com.sdk.inner.ui.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sdk.inner.platform.PlatformHelper;

import java.util.ArrayList;

/**
 * Hosts the pay screen in the layout of the screen's orientation; ends when the screen closes.
 * While it is up, the platform's dialogs (the web pay page) open on it, above the pay screen.
 */
public class PayActivity extends Activity {

    public static final String EXTRA_CHANNELS = "payChannels";

    MainLandUI landUI;
    MainPortraitUI portraitUI;
    private Context gameContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so finish can hand the game's context back to the platform.
        gameContext = PlatformHelper.getInstance().getContext();
        // From here on, platform dialogs open on this activity, above the pay screen.
        PlatformHelper.getInstance().setContext(this);
        ArrayList<String> channels = getIntent().getStringArrayListExtra(EXTRA_CHANNELS);
        // No channel list in the intent means an empty list, not null.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        // Only one of landUI and portraitUI is set, chosen by the orientation at creation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landUI = new MainLandUI(this, channels, new LandCloseListener(this));
            landUI.show();
        } else {
            portraitUI = new MainPortraitUI(this, channels, new PortraitCloseListener(this),
                    new PortraitCancelListener(this));
            portraitUI.show();
        }
    }

    @Override
    public void finish() {
        // Restored before super.finish, so later platform dialogs do not open on the finished
        // activity.
        PlatformHelper.getInstance().setContext(gameContext);
        super.finish();
    }
}
