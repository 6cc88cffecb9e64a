/*
 * Drives the example game through the public BelnoTecSDK calls and checks what its listener
 * records, what the aggregator and platform servers receive, and which dialogs appear. Each test
 * starts the game through the base class, most log in with gameLogin, and await polls for
 * callbacks that arrive asynchronously.
 */
package com.belnotec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.belnotec.bggameSdk.BelnoTecApplication;
import com.belnotec.bggameSdk.BelnoTecCode;
import com.belnotec.bggameSdk.bggame.IApplicationListener;
import com.belnotec.bggameSdk.bggame.param.OrderParams;
import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.ui.pay.PayDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Program 1, jobs 1 to 12, as the example game calls BelnoTecSDK. */
public class BelnoTecSDKTest extends GameTestBase {

    /**
     * Two units at price 6: the order tests expect money 600 and total 1200 (6 × 100 × 2), and the
     * pay screen shows 12.0.
     */
    private PayParams purchase() {
        PayParams params = new PayParams();
        params.setProductID("60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setBuyNum(2);
        params.setServerID("1");
        params.setServerName("Server One");
        params.setRoleID("r9");
        params.setRoleName("Hero");
        params.setRoleLevel(30);
        params.setOrderID("cp-1");
        return params;
    }

    @Test
    public void initReportsOnInitThroughTheOwnPlatform() {
        startGame(true);
        assertEquals("", platform.lastInitChannel);
    }

    @Test
    public void initFailureReportsMinusTenAndLaterCallsOfferTheRetry() {
        // With the channel info failing, init reports CODE_INIT_FAIL; the next SDK call offers a
        // retry alert, which succeeds because the flag is cleared before the click.
        aggregator.channelInfoFails = true;
        startGame(false);
        assertTrue(game.events.contains("onResult " + BelnoTecCode.CODE_INIT_FAIL + " 渠道未开通"));
        belno.sdkLogin();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未初始化成功:渠道未开通", shadowOf(retry).getMessage().toString());
        aggregator.channelInfoFails = false;
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("onInit", () -> game.events.contains("onInit"));
    }

    @Test
    public void emptyChannelExtensionReachesThePlatformWhichRefusesTheInit() {
        // The empty extension is still forwarded, and the platform's refusal arrives as
        // CODE_INIT_FAIL.
        aggregator.channelExtension = "{}";
        startGame(false);
        await("refusal", () -> game.events.contains("onResult " + BelnoTecCode.CODE_INIT_FAIL + " 签名错误"));
    }

    @Test
    public void loginThroughTheOwnPlatformScreen() {
        startGame(true);
        gameLogin();
        assertEquals("player1", game.token.getUsername());
        assertTrue(game.token.isSuc());
    }

    @Test
    public void accountPasswordDialogWhenTheChannelInfoAsksForIt() {
        // "1" in the channel info selects the account-password dialog, found by its spaced label
        // rather than the platform screen's.
        aggregator.isCheckAccountPwd = "1";
        startGame(true);
        belno.sdkLogin();
        Dialog dialog = awaitDialog("登  录");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                all(dialog.getWindow().getDecorView(), EditText.class).get(1).getInputType());
        // Pressing login with empty fields only raises the toast.
        click(dialog, "登  录");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(dialog, "player1", "secret");
        click(dialog, "登  录");
        await("onLoginResult", () -> game.token != null);
        assertEquals("player1", game.token.getSdkUsername());
    }

    @Test
    public void logoutAndSwitch() {
        startGame(true);
        // Logging out before any login reports CODE_LOGOUT_FAIL, not onLogout.
        belno.sdkLogout();
        await("not logged in", () -> game.events.contains("onResult " + BelnoTecCode.CODE_LOGOUT_FAIL + " 当前未登录"));
        gameLogin();
        // Switching reports onLogout and then opens the login screen again.
        belno.sdkSwitch();
        await("onLogout", () -> game.events.contains("onLogout"));
        awaitDialog("登录");
    }

    @Test
    public void payCreatesTheOrderThenPaysOnThePlatformPayScreen() throws Exception {
        startGame(true);
        gameLogin();
        belno.sdkPay(purchase(), true);
        await("order", () -> aggregator.lastOrder != null);
        JSONObject order = aggregator.lastOrder;
        assertEquals(600.0, order.getDouble("money"), 0.001);
        assertEquals(1200.0, order.getDouble("total"), 0.001);
        assertEquals("cp-1", order.getString("gameOrder"));

        final Intent[] started = new Intent[1];
        await("pay activity", () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        Robolectric.buildActivity(PayActivity.class, started[0]).setup();
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(pay.getWindow().getDecorView(), "12.0元"));
        // The balance equals the 12.0 total; then the third entry of the channel row (content,
        // first child, second child, first child) is clicked.
        platform.setBalance("player1", "12");
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) pay
                .getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1))
                .getChildAt(0)).getChildAt(2).performClick();
        // Confirming pays, and onPayResult carries the aggregator's order id.
        click(pay, "确认充值");
        await("onPayResult", () -> game.events.contains("onPayResult " + aggregator.lastOrderId));
    }

    @Test
    public void payCooperationPaysThroughThePaySdk() {
        com.belnotec.stub.PayServices paySdk = new com.belnotec.stub.PayServices(server, "2001", "cp-key");
        // payCooperation 1 sends payment to the pay SDK, whose app id and key must match those the
        // pay services were built with.
        aggregator.orderExtension = "{\"payCooperation\":1,\"appid\":\"2001\",\"cpLoginKey\":\"cp-key\"}";
        startGame(true);
        gameLogin();
        belno.sdkPay(purchase(), true);
        await("pay page", () -> ShadowDialog.getLatestDialog() != null && paySdk.lastOrderId != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Closing the pay page without paying is reported as an unpaid order under CODE_PAY_FAIL.
        ShadowDialog.getLatestDialog().dismiss();
        await("unpaid", () -> game.events.contains("onResult " + BelnoTecCode.CODE_PAY_FAIL + " 订单未支付"));
    }

    @Test
    public void orderRefusedReportsMinusFifty() {
        startGame(true);
        gameLogin();
        // With the server stopped no order is created, so sdkPay ends in CODE_PAY_FAIL.
        server.stop();
        belno.sdkPay(purchase(), true);
        await("refusal", () -> game.events.contains("onResult " + BelnoTecCode.CODE_PAY_FAIL + " 获取订单失败"));
    }

    @Test
    public void orderReturnsTheServersOrderJson() throws Exception {
        startGame(true);
        gameLogin();
        OrderParams order = new OrderParams();
        order.setProductID("60");
        order.setMoney(600);
        // sdkOrder answers synchronously with the server's JSON text.
        JSONObject answer = new JSONObject(belno.sdkOrder(order));
        assertEquals(aggregator.lastOrderId, answer.getJSONObject("data").getString("orderID"));
        assertEquals(Integer.parseInt(game.token.getUserID()), aggregator.lastOrder.getInt("uid"));
        Thread.currentThread().interrupt(); // an order that fails returns no earlier order's id
        assertEquals(null, belno.sdkOrder(order));
        // Clears the interrupt flag so it does not reach later waits.
        Thread.interrupted();
    }

    @Test
    public void payAndRoleDataNeedALoginThenRoleDataReachesBothServers() throws Exception {
        startGame(true);
        belno.sdkPay(purchase(), true);
        // The exact list proves sdkPay before login reports only CODE_NO_LOGIN after onInit.
        assertEquals(List.of("onInit", "onResult " + BelnoTecCode.CODE_NO_LOGIN + " 用户未登录"), game.events);
        UserExtraData role = new UserExtraData();
        role.setDataType(UserExtraData.TYPE_ENTER_GAME);
        role.setServerID("1");
        role.setServerName("Server One");
        role.setRoleID("r9");
        role.setRoleName("Hero");
        role.setRoleLevel("30");
        belno.sdkSubmit(role);
        assertTrue(game.events.contains("onResult " + BelnoTecCode.CODE_NO_LOGIN + " 用户未登录"));
        gameLogin();
        belno.sdkSubmit(role);
        // After login the role reaches both servers, and the aggregator's copy carries the
        // logged-in user name.
        await("role data", () -> aggregator.lastRole != null && platform.lastRole != null);
        assertEquals("Hero", aggregator.lastRole.getString("roleName"));
        assertEquals("player1", aggregator.lastRole.getString("userName"));
    }

    @Test
    public void realNameShowsTheVerificationScreen() {
        startGame(true);
        gameLogin();
        belno.sdkRealName();
        await("verification", () -> ShadowDialog.getLatestDialog() instanceof IdVerificationDialog);
    }

    @Test
    public void lifecycleIsForwardedAfterInitAndExitIsNotSupported() {
        startGame(true);
        gameLogin();
        View menu = floatMenuView();
        // Pausing detaches the float menu and resuming reattaches the same view; idle lets posted
        // work run before each check.
        controller.pause();
        idle();
        assertFalse(menu.isAttachedToWindow());
        controller.resume();
        idle();
        assertTrue(menu.isAttachedToWindow());
        assertFalse(belno.sdkIsSupportExit());
        // sdkExit is only called; nothing is asserted about it.
        belno.sdkExit();
    }

    private View floatMenuView() {
        // Looks through the views added via floatService's window manager for the float menu,
        // failing the test when none is found.
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
                floatService.getSystemService(android.content.Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof com.sdk.inner.ui.floatmenu.FloatMenu) {
                return view;
            }
        }
        throw new AssertionError("no float menu");
    }

    @Test
    public void wrongPasswordMapsToMinusThirtyAndOtherChannelsKeepTheMergeChannel() {
        // Aggregator channel 7 makes the SDK init the platform with channel "2", where the default
        // gives "".
        aggregator.sdkChannelID = 7;
        startGame(true);
        assertEquals("2", platform.lastInitChannel);
        belno.sdkLogin();
        Dialog screen = awaitDialog("登录");
        type(screen, "player1", "wrong");
        click(screen, "登录");
        await("refusal", () -> game.events.contains("onResult " + BelnoTecCode.CODE_LOGIN_FAIL + " 密码错误"));
    }

    /** Records what the application proxy receives. */
    public static class RecordingProxy implements IApplicationListener {
        /**
         * Static because the SDK builds the proxy from its class name, leaving the test no
         * reference to the instance.
         */
        static final List<String> calls = new ArrayList<>();

        @Override public void onProxyCreate() { calls.add("create"); }
        @Override public void onProxyAttachBaseContext(android.content.Context base) { calls.add("attach"); }
        @Override public void onProxyConfigurationChanged(Configuration c) { calls.add("configuration"); }
    }

    @Test
    public void applicationProxyNamedInTheManifestGetsTheApplicationEvents() throws Exception {
        android.content.Context base = RuntimeEnvironment.getApplication();
        android.os.Bundle metaData = new android.os.Bundle();
        metaData.putString("APPLICATION_PROXY_NAME", RecordingProxy.class.getName());
        // The proxy class name goes into the manifest meta-data, where the application looks it
        // up.
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                .applicationInfo.metaData = metaData;
        RecordingProxy.calls.clear();
        BelnoTecApplication application = new BelnoTecApplication();
        application.attachBaseContext(base);
        application.onCreate();
        application.onConfigurationChanged(new Configuration());
        // Each event is forwarded once, in attach, create, configuration order.
        assertEquals("[attach, create, configuration]", RecordingProxy.calls.toString());
        assertEquals(application, BelnoTecApplication.getInstance());
    }
}
