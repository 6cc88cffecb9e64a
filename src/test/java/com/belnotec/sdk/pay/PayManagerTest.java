/*
 * Tests the pay SDK's PayManager without the game SDK around it. Each test clears the
 * PlatformManager singleton, adds pay routes for app 2001 and key cp-key to a new local server,
 * starts it, builds a plain activity, inits PayManager on it and sets a listener. The listener
 * records each callback as a string in events, such as "paid:<id>" or "-3:<message>". Tests then
 * call pay with eleven arguments and check the payment page dialog, the order's pay URL and the
 * result codes, waiting by pumping the main looper. The server is stopped after each test.
 */
package com.belnotec.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belnotec.sdk.pay.inner.platform.PlatformManager;
import com.belnotec.sdk.pay.inner.ui.DisplayState;
import com.belnotec.stub.PayServices;
import com.belnotec.stub.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The pay SDK as chinaSDK.doPay drives it: init, listener, pay with its eleven arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayManagerTest {

    /**
     * Extension JSON passed to pay: payCooperation 1 and the user name player1.
     */
    private static final String EXTENSION = "{\"payCooperation\":1,\"userName\":\"player1\"}";

    private SdkServer server;
    private PayServices pay;
    private Activity activity;
    /**
     * A copy-on-write list, so await can read it while a callback running on another thread
     * appends to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field instance = PlatformManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = new SdkServer();
        // Routes are added, then the server starts, then init runs, so init can reach the server.
        pay = new PayServices(server, "2001", "cp-key");
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager pm = PayManager.getInstance();
        pm.init(activity, "2001", "cp-key");
        // initReportsOnInit only passes if init's callback reaches this listener, so that callback
        // has to arrive after setListener returns.
        pm.setListener(new PayCallbackBase() {
            @Override public void onInit() { events.add("init"); }
            @Override public void onResult(int code, String msg) { events.add(code + ":" + msg); }
            @Override public void onPaySuccess(String orderId) { events.add("paid:" + orderId); }
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onIdVerified() { events.add("verified"); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Places an order and waits for a shown dialog. The order's pay URL must be the server URL,
     * then h5pay/, then the id the server last issued, for example <url>h5pay/<id>.
     */
    private void payAndClosePage(String extension) {
        PayManager.getInstance().pay("6", "Server One", "1", "Hero", "r9", "30", "60 gems", 60, "cp-1",
                extension, "");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.url() + "h5pay/" + pay.lastOrderId,
                PlatformManager.getInstance().getUserData().orderInfo.getPayUrl());
    }

    /**
     * Tries up to 1000 rounds, each draining the main looper and then sleeping 10 ms, so it fails
     * after roughly ten seconds plus the work done.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    @Test
    public void initReportsOnInit() {
        await(() -> events.contains("init"));
    }

    @Test
    public void unpaidOrderReportsTheServersMessageThoughAnEarlierOneOfItsPriceWasPaid() throws Exception {
        payAndClosePage(EXTENSION);
        // The first order is marked paid before its page is dismissed, so closing the page must
        // give paid:<id>. The second order has the same price but is not marked, so it must report
        // -3 with the server's message.
        pay.markPaid(pay.lastOrderId);
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> events.contains("paid:" + pay.lastOrderId));
        payAndClosePage(EXTENSION);
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> events.contains("-3:订单未支付"));
    }

    @Test
    public void paidH5OrderReportsOnPaySuccessWithTheOrderId() throws Exception {
        payAndClosePage("{\"payCooperation\":1,\"h5\":true,\"userName\":\"player1\"}");
        pay.markPaid(pay.lastOrderId);
        Dialog page = ShadowDialog.getLatestDialog();
        page.dismiss();
        await(() -> events.contains("paid:" + pay.lastOrderId));
    }

    @Test
    public void serverFailureReportsResult() {
        // With the server down, pay must fail with some -3 code and must never open the page
        // dialog.
        server.stop();
        PayManager.getInstance().pay("6", "Server One", "1", "Hero", "r9", "30", "60 gems", 60, "cp-1",
                EXTENSION, "");
        await(() -> events.stream().anyMatch(e -> e.startsWith("-3:")));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongKeyIsRefusedByTheServer() {
        // Changing the stored key after init must make the server refuse the order, reported as -3
        // with the message shown.
        PlatformManager.getInstance().getUserData().cpLoginKey = "other";
        PayManager.getInstance().pay("6", "Server One", "1", "Hero", "r9", "30", "60 gems", 60, "cp-1",
                EXTENSION, "");
        await(() -> events.contains("-3:签名错误"));
    }

    @Test
    public void logoutWithoutLoginReportsMinusFour() {
        // Logout without a login answers at once, with no await, as code -4 and the message shown.
        PlatformManager.getInstance().logout();
        assertTrue(events.contains("-4:尚未登陆"));
    }

    @Test
    public void recordedDownloadIsInstalled() {
        // Download id 7 is recorded as game.apk. A DOWNLOAD_COMPLETE broadcast with that id must
        // start an install intent for a path ending /download/game.apk and clear the record.
        DisplayState.downloadFileNames.put(7L, "game.apk");
        activity.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE")
                .putExtra("extra_download_id", 7L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/download/game.apk"));
        assertTrue(DisplayState.downloadFileNames.isEmpty());
    }
}
