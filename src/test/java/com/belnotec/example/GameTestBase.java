/*
 * Base for the example-game tests. Before each test it clears the static instance field of six SDK
 * classes by reflection, so objects left by an earlier test are dropped. It then registers the
 * aggregator routes on the inherited server and platform, grants storage and phone-state
 * permissions, allows overlays and adds the account player1/secret. Subclasses change the
 * aggregator if needed, then call startGame to build the activity, and gameLogin to fill in the
 * login dialog once init has finished.
 */
package com.belnotec.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;

import com.belnotec.bggameSdk.BelnoTecApplication;
import com.belnotec.bggameSdk.BelnoTecSDK;
import com.belnotec.bggameSdk.bggame.channel.ChannelSdkImpl;
import com.belnotec.bggameSdk.bggame.chinaImpl;
import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.d.ChannelRouter;
import com.belnotec.bggameSdk.bggame.d.PlgPayManager;
import com.belnotec.sdk.pay.inner.platform.PlatformManager;
import com.belnotec.stub.AggregatorServices;
import com.sdk.PlatformTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

/**
 * Program 1 as a game runs it: the example game activity against the SDK server stand-ins, with
 * the SDK's singletons new for each test.
 */
@Config(application = BelnoTecApplication.class)
public abstract class GameTestBase extends PlatformTestBase {

    /**
     * Routes for this game's APP_ID and APP_KEY; subclasses change its fields, such as the channel
     * ID, before they start the game.
     */
    protected AggregatorServices aggregator;
    protected ActivityController<ExampleGameActivity> controller;
    protected ExampleGameActivity game;
    /**
     * Read once per test object; BelnoTecSDK is not among the classes whose instance is cleared
     * below.
     */
    protected final BelnoTecSDK belno = BelnoTecSDK.getInstance();

    @Before
    public void startGame() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and the test fails in setup; setting it to null drops what an earlier test built.
        for (Class<?> type : new Class<?>[] {chinaSDK.class, chinaImpl.class, ChannelSdkImpl.class,
                ChannelRouter.class, PlgPayManager.class, PlatformManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        aggregator = new AggregatorServices(server, ExampleGameActivity.APP_ID, ExampleGameActivity.APP_KEY, platform);
        // Granted before the activity exists, so these permission checks already pass when the
        // game starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        // The account that gameLogin types into the login screen.
        platform.addAccount("player1", "secret");
    }

    /** Starts the game activity, which inits the SDK. */
    protected void startGame(boolean awaitInit) {
        // setup() runs create, start and resume, so the SDK's init begins inside this call.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
        // Callers pass false when init must not reach onInit, and then await their own outcome.
        if (awaitInit) {
            await("onInit", () -> game.events.contains("onInit"));
        }
    }

    /** Logs in through the own platform's login screen. */
    protected void gameLogin() {
        belno.sdkLogin();
        // Waits for the dialog showing this text, fills and submits it; the login result shows up
        // as game.token turning non-null.
        Dialog screen = awaitDialog("登录");
        type(screen, "player1", "secret");
        click(screen, "登录");
        await("onLoginResult", () -> game.token != null);
    }
}
