/*
 * One full session of the example game: init, platform login, role submit, a platform-coin
 * purchase and logout, each step waiting for the callback the game records before going on.
 */
package com.belnotec.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.belnotec.bggameSdk.bggame.param.PayParams;
import com.belnotec.bggameSdk.bggame.param.UserExtraData;
import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.pay.PayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of Program 1 (README): the example game inits the SDK, logs in on the own platform's
 * screen, submits its role, buys with platform coin and logs out, against the server stand-ins.
 * Each callback the SDK reports is printed as "[game] ...".
 */
public class ExampleGameRun extends GameTestBase {

    @Test
    public void run() {
        startGame(true);
        gameLogin();

        UserExtraData role = new UserExtraData();
        role.setDataType(UserExtraData.TYPE_ENTER_GAME);
        role.setServerID("1");
        role.setServerName("Server One");
        role.setRoleID("r9");
        role.setRoleName("Hero");
        role.setRoleLevel("30");
        belno.sdkSubmit(role);

        PayParams purchase = new PayParams();
        purchase.setProductID("60");
        purchase.setProductName("60 gems");
        purchase.setPrice(6);
        purchase.setServerID("1");
        purchase.setServerName("Server One");
        purchase.setRoleID("r9");
        purchase.setRoleName("Hero");
        purchase.setOrderID("cp-1");
        // A balance of 6 equals the price; unlike the other tests no buy count is set.
        platform.setBalance("player1", "6");
        belno.sdkPay(purchase, true);
        // The SDK starts PayActivity from the game; the test builds that activity from the
        // recorded intent.
        final Intent[] started = new Intent[1];
        await("pay activity", () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        Robolectric.buildActivity(PayActivity.class, started[0]).setup();
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = pay.getWindow().getDecorView().findViewById(android.R.id.content);
        // Content, its first child, that child's second child, then its first child is the channel
        // list; entry 2 is clicked.
        ViewGroup channels = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getChildAt(0);
        channels.getChildAt(2).performClick();
        click(pay, "确认充值");
        // Any onPayResult is enough; the order id is not compared.
        await("onPayResult", () -> game.events.stream().anyMatch(e -> e.startsWith("onPayResult")));

        belno.sdkLogout();
        await("onLogout", () -> game.events.contains("onLogout"));
        // Drives the rest of the lifecycle so sdkonPause, sdkonStop and sdkonDestroy are
        // forwarded.
        controller.pause().stop().destroy();
    }
}
