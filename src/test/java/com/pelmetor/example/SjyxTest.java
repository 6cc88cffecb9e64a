/*
 * Checks the Sjyx facade against the RH server routes. It covers init outcomes, including refusal,
 * an unreachable server and the update dialog, as well as login state, refused or failed calls
 * with their codes, and payment orders that stay unpaid until the channel's paid flag is set. It
 * also covers role data, the channel's logout and exit. Each test starts with the facade logged
 * out and the paid flag off, builds the example activity through startGame and waits for strings
 * in the game's events; a few calls go straight to the RH core's own Sjyx class.
 */
package com.pelmetor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.Button;

import com.belnotec.stub.RHServices;
import com.dordavex.rh.bean.UserMessage;
import com.dordavex.rh.update.UpdateDialog;
import com.dordavex.rh.utils.RHUtils;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.Sjyx;
import com.pelmetor.controller.SjyxSDK;
import com.pelmetor.pay.SjyxPaymentInfo;
import com.pelmetor.user.LoginInfo;
import com.sdk.PlatformTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Program 2: the Sjyx facade over the RH core, as the example game calls it. */
public class SjyxTest extends PlatformTestBase {

    private RHServices rh;
    private ActivityController<ExampleSjyxActivity> controller;
    private ExampleSjyxActivity game;

    @Before
    public void startRh() {
        rh = new RHServices(server, String.valueOf(ExampleSjyxActivity.GAME_NO), ExampleSjyxActivity.APP_KEY);
        // Logs out with a null activity and turns the paid flag off, since the facade and SjyxSDK
        // outlive each test.
        Sjyx.logout(null, "");
        SjyxSDK.getInstance().setPaid(false);
    }

    /**
     * Builds a new activity on each call; with a string it waits for that exact event, and with
     * null the caller does its own waiting.
     */
    private void startGame(String awaited) {
        controller = Robolectric.buildActivity(ExampleSjyxActivity.class).setup();
        game = controller.get();
        if (awaited != null) {
            await(awaited, () -> game.events.contains(awaited));
        }
    }

    /**
     * Reports "<name> ok <uid>" when the result is a UserMessage, otherwise the result itself, for
     * example "pay ok bill-2".
     */
    private ApiListenerInfo recorder(final String name) {
        return new ApiListenerInfo() {
            @Override public void onSuccess(Object result) {
                game.report(name + " ok " + (result instanceof UserMessage ? ((UserMessage) result).getUid() : result));
            }
            @Override public void onError(int code, String msg) { game.report(name + " error " + code + " " + msg); }
        };
    }

    /** The RH core's own listener, for payments asked of the core directly. */
    private com.dordavex7.common.ApiListenerInfo core(final String name) {
        return new com.dordavex7.common.ApiListenerInfo() {
            @Override public void onError(int code, String msg) { game.report(name + " error " + code + " " + msg); }
        };
    }

    private void login() {
        LoginInfo info = new LoginInfo();
        info.setAppid(ExampleSjyxActivity.GAME_NO);
        info.setAppkey(ExampleSjyxActivity.APP_KEY);
        info.setAgent(ExampleSjyxActivity.AGENT);
        // Counts the earlier login reports, so a second login in the same test waits for a new
        // report and not the first one.
        final long before = game.events.stream().filter(e -> e.startsWith("login ")).count();
        Sjyx.login(game, info, recorder("login"));
        await("login", () -> game.events.stream().filter(e -> e.startsWith("login ")).count() > before);
    }

    private SjyxPaymentInfo payment(String billNo) {
        SjyxPaymentInfo pay = new SjyxPaymentInfo();
        pay.setAppId(ExampleSjyxActivity.GAME_NO);
        pay.setAgent(ExampleSjyxActivity.AGENT);
        pay.setServerId("1");
        pay.setRoleid("r9");
        pay.setRolename("Hero");
        pay.setProductId("60");
        pay.setProductname("60 gems");
        pay.setAmount("6");
        pay.setBillNo(billNo);
        return pay;
    }

    @Test
    public void initSucceedsThroughTheChannelAndReportsTheRhCodes() {
        // Three starts in a row: a normal init, then the server refusing init with the message
        // shown, then the server stopped so init fails with any message.
        startGame("init init success");
        assertEquals("onResume", SjyxSDK.getInstance().lastLifecycle);
        rh.initRefused = true;
        startGame("init fail 游戏未上线");
        server.stop();
        startGame(null);
        await("unreachable", () -> game.events.stream().anyMatch(e -> e.startsWith("init fail ")));
    }

    /**
     * Turns on the update flag and starts without waiting, because init stops at the update dialog
     * until it is answered.
     */
    private UpdateDialog awaitUpdate() {
        rh.update = true;
        startGame(null);
        await("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateSkipContinuesInit() {
        UpdateDialog update = awaitUpdate();
        // Skipping must show the toast given and let init go on to success.
        click(update, "下次更新");
        assertEquals("不去更新", ShadowToast.getTextOfLatestToast());
        await("init", () -> game.events.contains("init init success"));
    }

    @Test
    public void updateConfirmDownloadsAndForcedHidesSkip() {
        rh.forcedUpdate = true;
        UpdateDialog update = awaitUpdate();
        // A forced update hides the skip button. Confirming must close the dialog and queue
        // exactly one download, of updateUrl, and init must not report success.
        assertEquals(null, findText(update.getWindow().getDecorView(), "下次更新"));
        click(update, "立即更新");
        assertFalse(update.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(rh.updateUrl, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertFalse(game.events.contains("init init success"));
    }

    @Test
    public void loginIsCheckedByTheRhServer() {
        startGame("init init success");
        // Login state is 0 before a login and after logout, and 1 after a login the server
        // accepted.
        assertEquals(0, Sjyx.getLoginState(game));
        login();
        // Success reports the UserMessage uid, which must be one or more word characters.
        assertTrue(game.events.toString(), game.events.stream().anyMatch(e -> e.matches("login ok \\w+")));
        assertEquals(1, Sjyx.getLoginState(game));
        Sjyx.logout(game, "");
        assertEquals(0, Sjyx.getLoginState(game));
    }

    @Test
    public void refusedAndUnreachableRhCallsReportTheirCodes() {
        startGame("init init success");
        rh.loginRefused = true;
        // A refused login reports code 4; the next login is accepted so that a payment can be
        // tried.
        login();
        assertTrue(game.events.contains("login error 4 登录异常"));
        rh.loginRefused = false;
        login();
        rh.payRefused = true;
        Sjyx.payment(game, payment("bill-0"), recorder("pay"));
        await("pay refused", () -> game.events.contains("pay error 4 支付数据错误"));
        // With the server stopped, a core payment must fail with code 3; after the core's own
        // logout it fails at once with -1, so no wait is needed.
        server.stop();
        com.dordavex7.common.Sjyx.payment(game, new com.dordavex7.pay.SjyxPaymentInfo(), core("pay"));
        await("pay unreachable", () -> game.events.stream().anyMatch(e -> e.startsWith("pay error 3 ")));
        com.dordavex7.common.Sjyx.logout(game, "");
        com.dordavex7.common.Sjyx.payment(game, new com.dordavex7.pay.SjyxPaymentInfo(), core("pay"));
        assertTrue(game.events.contains("pay error -1 请先登录"));
    }

    @Test
    public void paymentIsOrderedEncryptedAndUnpaidUntilTheChannelPays() throws Exception {
        startGame("init init success");
        login();
        Sjyx.payment(game, payment("bill-1"), recorder("pay"));
        await("order", () -> rh.lastPayment != null);
        assertEquals("bill-1", rh.lastPayment.getString("billNo"));
        // Twenty rounds of idling and 10 ms sleeps give an unpaid order time to report; none of
        // the reports may start with "pay ok".
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        assertFalse(game.events.stream().anyMatch(e -> e.startsWith("pay ok")));

        // With the flag on, the next order succeeds and reports its bill number.
        SjyxSDK.getInstance().setPaid(true);
        Sjyx.payment(game, payment("bill-2"), recorder("pay"));
        await("paid", () -> game.events.contains("pay ok bill-2"));
    }

    @Test
    public void roleDataExitAndTheChannelsLogout() throws Exception {
        startGame("init init success");
        assertEquals(ExampleSjyxActivity.AGENT, Sjyx.getAgent(game));
        assertEquals("1.0.0", Sjyx.getVersion());
        login();
        // The role data must reach the server with the role name and with the agent that RHUtils
        // reads from the game.
        Sjyx.setExtData(game, "3", "r9", "Hero", "30", "100", "1700000000", "1", "Server One", "2", "", 0L, 30L);
        await("role", () -> rh.lastRole != null);
        assertEquals("Hero", rh.lastRole.getString("roleName"));
        assertEquals(RHUtils.getAgent(game), rh.lastRole.getString("agent"));

        // The channel's logout arrives as user action 1 and sets the login state back to 0.
        SjyxSDK.getInstance().userLogout();
        assertTrue(game.events.contains("user action 1"));
        assertEquals(0, Sjyx.getLoginState(game));

        Sjyx.exit(game, new ExitListener() {
            @Override public void ExitSuccess(String s) { game.report("exit " + s); }
            @Override public void fail(String s) { game.report("exit fail " + s); }
        });
        await("exit", () -> game.events.contains("exit exit"));
        // applicationInit and the pause are each forwarded, and each is recorded as SjyxSDK's last
        // lifecycle call.
        Sjyx.applicationInit(game);
        assertEquals("applicationInit", SjyxSDK.getInstance().lastLifecycle);
        controller.pause();
        assertEquals("onPause", SjyxSDK.getInstance().lastLifecycle);
    }
}
