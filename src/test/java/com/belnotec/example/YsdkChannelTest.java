/*
 * Runs the example game with the channel ID set to the YSDK channel. It checks init, QQ and WeChat
 * login, recharge, account switch, wakeup intents and exit through YSDKApi, whose login and paid
 * flags the tests set. Each test first gets the base class setup (JUnit runs superclass @Before
 * methods first), then resets the YsdkSDK singleton and YSDKApi's state here. Tests start the
 * game, log in through the portrait choice dialog, drive the SDK facade and await the game's
 * recorded events.
 */
package com.belnotec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belnotec.bggameSdk.BelnoTecCode;
import com.belnotec.bggameSdk.bggame.d.ChannelRouter;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.channel.ysdk.LoginPortraitDialog;
import com.belnotec.channel.ysdk.YsdkSDK;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Program 1 with the channel info naming Tencent YSDK, against the YSDK stand-in. */
public class YsdkChannelTest extends GameTestBase {

    @Before
    public void ysdkChannel() throws Exception {
        // The same reflective reset as the base class, for the channel's own singleton, which the
        // base list does not include.
        Field instance = YsdkSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        YSDKApi.logout();
        YSDKApi.setRechargePaid(false);
        // Set before any test starts the game, so init sees the YSDK channel ID.
        aggregator.sdkChannelID = ChannelRouter.YSDK_CHANNEL_ID;
    }

    /**
     * Login offers a LoginPortraitDialog with a button for each choice, picked by its label; once
     * the token arrives, that dialog must no longer be showing.
     */
    private void ysdkLogin(String button) {
        belno.sdkLogin();
        Dialog choice = awaitDialog(button);
        assertTrue(choice instanceof LoginPortraitDialog);
        click(choice, button);
        await("onLoginResult", () -> game.token != null);
        assertFalse(choice.isShowing());
    }

    @Test
    public void initWithoutAuthReportsOnInit() {
        startGame(true);
        // With no IsAuthGame metadata, init reports onInit, and the last lifecycle call forwarded
        // to YSDK is onResume, the last step of setup().
        assertEquals("onResume", YSDKApi.lastLifecycle);
    }

    @Test
    public void refusedAuthReportsMinusTen() {
        // IsAuthGame=true in the application's metadata must end init with CODE_INIT_FAIL and the
        // message shown, and onInit never appears.
        Bundle metaData = new Bundle();
        metaData.putBoolean("IsAuthGame", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData = metaData;
        // False, because this path must not report onInit and the test waits for the failure
        // instead.
        startGame(false);
        await("refused", () -> game.events.contains("onResult " + BelnoTecCode.CODE_INIT_FAIL + " 鉴权失败"));
        assertFalse(game.events.contains("onInit"));
    }

    @Test
    public void qqAndWechatLoginsAreVerifiedByTheServer() {
        startGame(true);
        ysdkLogin("QQ登录");
        assertTrue(ShadowToast.showedToast("QQ授权成功"));
        assertTrue(game.token.getUsername().startsWith("ysdk-"));
        // Kept so that the WeChat login can be checked to give a different user name.
        String qqUser = game.token.getUsername();

        belno.sdkLogout();
        await("onLogout", () -> game.events.contains("onLogout"));
        // Cleared so that ysdkLogin waits for the new login's token, not the old one.
        game.token = null;
        ysdkLogin("微信登录");
        assertTrue(ShadowToast.showedToast("微信授权成功"));
        assertFalse(qqUser.equals(game.token.getUsername()));
    }

    /**
     * Product 60 at price 6 with ratio 10; the recharge test sends the same parameters twice,
     * first unpaid and then paid.
     */
    private PayParams purchase() {
        PayParams params = new PayParams();
        params.setProductID("60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setRatio(10);
        return params;
    }

    @Test
    public void rechargeUnpaidThenPaidWithThePayCheck() {
        startGame(true);
        ysdkLogin("QQ登录");
        belno.sdkPay(purchase(), true);
        // While YSDKApi's paid flag is false, the first recharge must end with CODE_PAY_FAIL.
        await("unpaid", () -> game.events.contains("onResult " + BelnoTecCode.CODE_PAY_FAIL + " 支付失败"));

        YSDKApi.setRechargePaid(true);
        belno.sdkPay(purchase(), true);
        // Once the flag is set, the second pay reports the aggregator's latest order id, and the
        // pay check for that same order must reach the server.
        await("paid", () -> game.events.contains("onPayResult " + aggregator.lastOrderId));
        await("pay check", () -> aggregator.lastOrderId.equals(aggregator.lastPayCheck));
    }

    @Test
    public void switchLogsOutAndOffersTheLoginAgain() {
        startGame(true);
        ysdkLogin("QQ登录");
        belno.sdkSwitch();
        await("onLogout", () -> game.events.contains("onLogout"));
        awaitDialog("QQ登录");
    }

    /**
     * Sends a wakeup intent with the given flag and platform extras through the SDK's onNewIntent,
     * then runs the queued main-thread work.
     */
    private void wakeup(int flag, int platform) {
        belno.sdkonNewIntent(new Intent().putExtra(YSDKApi.EXTRA_WAKEUP_FLAG, flag)
                .putExtra(YSDKApi.EXTRA_WAKEUP_PLATFORM, platform));
        idle();
    }

    @Test
    public void wakeupFlagsKeepAskOrLogOut() {
        startGame(true);
        ysdkLogin("QQ登录");
        // Flag 3302 with platform 1, while logged in through QQ, must not log the player out.
        wakeup(3302, 1);
        assertFalse(game.events.contains("onLogout"));

        // Cleared so that the await below needs the login caused by this wakeup.
        game.token = null;
        // Flag 3303 with platform 2 must show an alert titled 异账号提示; its neutral button logs in
        // the launched account, shown by the WeChat toast.
        wakeup(3303, 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("异账号提示", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await("launch account", () -> game.token != null);
        assertTrue(ShadowToast.showedToast("微信授权成功"));

        // Flag 3301 with platform 1 must end in onLogout.
        wakeup(3301, 1);
        await("onLogout", () -> game.events.contains("onLogout"));
    }

    @Test
    public void exitIsSupportedAndAsksFirst() {
        startGame(true);
        assertTrue(belno.sdkIsSupportExit());
        // Exit first shows an AlertDialog with the confirm message; its positive button must close
        // it.
        belno.sdkExit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        // Pausing after exit shows that lifecycle calls still reach YSDKApi.
        controller.pause();
        assertEquals("onPause", YSDKApi.lastLifecycle);
    }
}
