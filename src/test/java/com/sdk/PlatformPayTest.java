/*
 * Tests the payment flow. `wdPay` starts a PayActivity; the test builds it from the captured
 * intent, and the activity shows a PayDialog listing one row per payment channel. Confirming opens
 * a WebPayDialog on the server's pay page. Leaving for a wallet app, or closing the page, hands
 * control back to the pay screen. Each test simulates that return with
 * `onWindowFocusChanged(true)`, which triggers the order check that reports success as
 * "pay:<orderId>" or failure as a -3 result. The tests also cover the balance channel, cancelling,
 * the back key in both orientations, and the pay activity finishing once a result is reported.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.pay.PayDialog;
import com.sdk.inner.ui.pay.WebPayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The own platform's pay: pay screen, web pay, WeChat return, balance pay, the pay activity. */
public class PlatformPayTest extends PlatformTestBase {

    /**
     * Set by `openPayScreen`; tests check that it finishes and that the web page's context wraps
     * it.
     */
    private PayActivity payActivity;

    /** Logs in, asks for a payment as ChannelSdkImpl does, and opens the pay activity it starts. */
    private PayDialog openPayScreen() {
        platform.addAccount("player1", "secret");
        init();
        login("player1", "secret");
        sdk.wdPay("6", "Server One", "1", "Hero", "r9", "30", "60 gems", 60, "cp-1", "vip2", "");
        final Intent[] started = new Intent[1];
        // The intent is captured inside the predicate because `getNextStartedActivity` removes it
        // from the queue; the array lets the lambda store it.
        await("pay activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), started[0].getComponent().getClassName());
        // The activity is not launched by itself here, so it is built from the captured intent,
        // and its dialog becomes the newest one.
        payActivity = Robolectric.buildActivity(PayActivity.class, started[0]).setup().get();
        idle();
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Walks a fixed child path (content, child 0, child 1, child 0) to the row container, so any
     * change to the pay screen's layout nesting breaks this lookup.
     */
    private ViewGroup channelRows(PayDialog pay) {
        ViewGroup container = (ViewGroup) ((ViewGroup) pay.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) container.getChildAt(1)).getChildAt(0);
    }

    private WebPayDialog confirm(PayDialog pay) {
        click(pay, "确认充值");
        await("web pay page", () -> ShadowDialog.getLatestDialog() instanceof WebPayDialog);
        return (WebPayDialog) ShadowDialog.getLatestDialog();
    }

    /** The confirm button lies whole, not squeezed, inside the pay screen's window. */
    private static void assertConfirmInside(PayDialog pay) {
        View decor = pay.getWindow().getDecorView();
        View confirm = findText(decor, "确认充值");
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        // The button must keep at least its minimum height, and its bottom and right edges,
        // measured from its window position, must fall within the decor view.
        assertTrue(at[1] + "+" + confirm.getHeight() + " > " + decor.getHeight(),
                confirm.getHeight() >= confirm.getMinimumHeight() && at[1] + confirm.getHeight() <= decor.getHeight()
                        && at[0] + confirm.getWidth() <= decor.getWidth());
    }

    /** Text is measured with the device's fonts (native graphics) for the fit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payScreenShowsTheOrderAndOneRowPerChannel() {
        PayDialog pay = openPayScreen();
        assertTrue(pay.isShowing());
        assertConfirmInside(pay);
        assertTrue(findText(pay.getWindow().getDecorView(), "player1") instanceof TextView);
        assertTrue(findText(pay.getWindow().getDecorView(), "60 gems") instanceof TextView);
        // The price "6" is shown as "6元".
        assertTrue(findText(pay.getWindow().getDecorView(), "6元") instanceof TextView);
        ViewGroup rows = channelRows(pay);
        assertEquals(4 + 1, rows.getChildCount());
        // The selected row is shown disabled; clicking row 2 moves the selection, re-enabling row
        // 0.
        assertFalse(rows.getChildAt(0).isEnabled());
        rows.getChildAt(2).performClick();
        assertTrue(rows.getChildAt(0).isEnabled());
        assertFalse(rows.getChildAt(2).isEnabled());
    }

    @Test
    public void alipayPageOpensAboveThePayScreenAndAPaidOrderIsReportedOnReturn() throws Exception {
        PayDialog pay = openPayScreen();
        WebPayDialog page = confirm(pay);
        WebView web = all(page.getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().endsWith("pay/" + platform.lastOrderId + "?channel=3"));
        // The page's context wraps the pay activity, so it opens in that activity's window above
        // the pay screen.
        assertSame(payActivity, ((ContextWrapper) page.getContext()).getBaseContext());
        platform.markPaid(platform.lastOrderId);
        page.dismiss();
        // Regaining focus stands for the user's return from the page and triggers the order check,
        // which reports the now-paid order.
        pay.onWindowFocusChanged(true);
        await("paid", () -> events.contains("pay:" + platform.lastOrderId));
        assertTrue(payActivity.isFinishing());
        // After finishing, the helper's context is back on the host activity.
        assertSame(activity, PlatformHelper.getInstance().getContext());
    }

    @Test
    public void payPageKeepsItsOwnPagesAndAMissingWalletAppReportsTheFailure() {
        PayDialog pay = openPayScreen();
        WebPayDialog page = confirm(pay);
        WebView web = all(page.getWindow().getDecorView(), WebView.class).get(0);
        // An ordinary https address is not intercepted, so the page loads it itself and stays
        // open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/next"));
        assertTrue(page.isShowing());
        // With activity checking on, starting an intent no activity resolves fails, so the
        // alipays: link behaves as if the wallet app is absent; the page closes and the unpaid
        // order is reported.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp");
        assertFalse(page.isShowing());
        pay.onWindowFocusChanged(true);
        await("failure", () -> events.contains("-3:订单未支付"));
    }

    private WebPayDialog wechatPage(PayDialog pay) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing com.tencent.mm makes the second row's installed-app check pass.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        channelRows(pay).getChildAt(1).performClick();
        WebPayDialog page = confirm(pay);
        WebView web = all(page.getWindow().getDecorView(), WebView.class).get(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        // The weixin: link is handed to an activity intent carrying the same URI.
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(activity).getNextStartedActivity().getDataString());
        // The page closes after a delay, and 1600 ms of looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(page.isShowing());
        return page;
    }

    @Test
    public void wechatUnpaidReportsTheServersMessage() {
        PayDialog pay = openPayScreen();
        wechatPage(pay);
        pay.onWindowFocusChanged(true);
        await("failure", () -> events.contains("-3:订单未支付"));
        // An unpaid result also closes the pay screen.
        assertFalse(pay.isShowing());
    }

    @Test
    public void wechatPaidReportsOnPayResult() throws Exception {
        PayDialog pay = openPayScreen();
        wechatPage(pay);
        platform.markPaid(platform.lastOrderId);
        pay.onWindowFocusChanged(true);
        await("paid", () -> events.contains("pay:" + platform.lastOrderId));
    }

    @Test
    public void wechatNotInstalledShowsAToast() {
        PayDialog pay = openPayScreen();
        channelRows(pay).getChildAt(1).performClick();
        click(pay, "确认充值");
        // Without com.tencent.mm installed, confirming only shows a toast and opens no page.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformCoinPaysFromTheBalance() {
        platform.payChannels = "[\"7\",\"3\",\"6\"]"; // 7 has no row, so row 1 is the balance
        PayDialog pay = openPayScreen();
        channelRows(pay).getChildAt(1).performClick();
        click(pay, "确认充值");
        // The balance starts too low and is refused with a toast; after the balance is set to 10,
        // the same confirm pays the 6-unit order.
        await("refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        platform.setBalance("player1", "10");
        click(pay, "确认充值");
        await("paid", () -> events.contains("pay:" + platform.lastOrderId));
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void closeButtonReportsTheCancelAndEndsTheActivity() {
        PayDialog pay = openPayScreen();
        // The view with id 3 is the close button; it reports -3 "支付取消" and ends the activity.
        pay.getWindow().getDecorView().findViewById(3).performClick();
        idle();
        assertTrue(events.contains("-3:支付取消"));
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void portraitBackCancels() {
        PayDialog pay = openPayScreen();
        // Cancelling in portrait reports code -152, which differs from the close button's -3.
        pay.cancel();
        idle();
        assertTrue(events.contains("-152:支付取消"));
        assertTrue(payActivity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landscapeScreenIsNotCancelledByBackButClosesTheActivity() {
        PayDialog pay = openPayScreen();
        assertConfirmInside(pay);
        // In landscape the back key leaves the pay screen open, but dismissing it still finishes
        // the activity.
        pay.onBackPressed();
        idle();
        assertTrue(pay.isShowing());
        pay.dismiss();
        idle();
        assertTrue(payActivity.isFinishing());
    }
}
