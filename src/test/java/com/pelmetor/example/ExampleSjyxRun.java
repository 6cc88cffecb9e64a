/*
 * Runs the whole Sjyx flow once against local RH routes: init, login with the agent read back from
 * Sjyx, role data, a payment with the channel's paid flag on, the channel's own logout, and exit.
 * Each step waits for its reported event before the next one starts. Login needs init's success,
 * the payment follows login and the role data, and exit follows the logout. The paid flag lives on
 * the SjyxSDK singleton, so it is switched off again at the end.
 */
package com.pelmetor.example;

import com.belnotec.stub.RHServices;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.Sjyx;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;
import com.sdk.PlatformTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start of Program 2 (README): the example game inits the Sjyx facade (RH server, then the
 * jw channel), logs in, submits its role, pays (the channel stand-in pays only when told to, as
 * here), sees the channel's logout and exits, against the stand-ins. Each callback is printed as
 * "[game] ...".
 */
public class ExampleSjyxRun extends PlatformTestBase {

    @Test
    public void run() {
        // Registers the RH routes for this game number, given as a string, and its key.
        RHServices rh = new RHServices(server, String.valueOf(ExampleSjyxActivity.GAME_NO), ExampleSjyxActivity.APP_KEY);
        ActivityController<ExampleSjyxActivity> controller = Robolectric.buildActivity(ExampleSjyxActivity.class).setup();
        final ExampleSjyxActivity game = controller.get();
        // The event is "init " plus the init message, so a success message gives this string.
        await("init", () -> game.events.contains("init init success"));

        LoginInfo info = new LoginInfo();
        info.setAppid(ExampleSjyxActivity.GAME_NO);
        info.setAppkey(ExampleSjyxActivity.APP_KEY);
        info.setAgent(Sjyx.getAgent(game));
        Sjyx.login(game, info, new ApiListenerInfo() {
            @Override public void onSuccess(Object result) { game.report("login ok, state " + Sjyx.getLoginState(game)); }
            @Override public void onError(int code, String msg) { game.report("login error " + code + " " + msg); }
        });
        // Waits for either outcome, since both reports start with "login".
        await("login", () -> game.events.stream().anyMatch(e -> e.startsWith("login")));

        Sjyx.setExtData(game, "3", "r9", "Hero", "30", "100", "1700000000", "1", "Server One", "2", "", 0L, 30L);
        // Turned on so that the payment below completes; SjyxTest shows that orders stay unpaid
        // while it is off.
        SjyxSDK.getInstance().setPaid(true);
        SjyxPaymentInfo pay = new SjyxPaymentInfo();
        pay.setProductId("60");
        pay.setProductname("60 gems");
        pay.setAmount("6");
        pay.setBillNo("bill-1");
        Sjyx.payment(game, pay, new ApiListenerInfo() {
            @Override public void onSuccess(Object result) { game.report("payment ok " + result); }
        });
        // Also waits until the role data reaches the server, so the report below can read both
        // lastPayment and lastRole.
        await("payment", () -> game.events.stream().anyMatch(e -> e.startsWith("payment")) && rh.lastRole != null);
        game.report("RH order of " + rh.lastPayment.optString("billNo") + ", role " + rh.lastRole.optString("roleName"));

        // The channel's logout happens before exit and is reported through the user listener.
        SjyxSDK.getInstance().userLogout();
        Sjyx.exit(game, new ExitListener() {
            @Override public void ExitSuccess(String s) { game.report("exit " + s); }
            @Override public void fail(String s) { game.report("exit fail " + s); }
        });
        await("exit", () -> game.events.stream().anyMatch(e -> e.startsWith("exit")));
        // Runs pause, stop and destroy so that each of them is forwarded to Sjyx.
        controller.pause().stop().destroy();
        // Switched off because the singleton outlives this test.
        SjyxSDK.getInstance().setPaid(false);
    }
}
