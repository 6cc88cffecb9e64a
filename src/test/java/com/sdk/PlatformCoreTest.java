/*
 * Covers the platform's main account flow through `ChannelSDK`: init success and failure, login
 * with and without errors, registration, the saved-account list, an account supplied through an
 * encrypted cache file, logout, role data and real-name verification. Outcomes are read from the
 * event strings that PlatformTestBase's listener records, such as "-2:密码错误", and from the server's
 * records (`hasAccount`, `lastRole`). Tests that log in more than once reset `loginResult` to null
 * in between, because `login()` waits for it to become non-null.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sdk.inner.ui.account.IdVerificationDialog;
import com.sdk.inner.utils.AppUtils;

import com.sdk.inner.utils.LocalCacheUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

/** Init, login, register, saved accounts, logout, role data and real-name of the own platform. */
public class PlatformCoreTest extends PlatformTestBase {

    @Test
    public void initReportsOnInit() {
        init();
        // The whole event list must be exactly one "init", so no error result came with it.
        assertEquals("[init]", events.toString());
    }

    @Test
    public void initFailuresReportResultMinusOne() {
        // A wrong key is refused by the server as "-1:签名错误". With the server stopped, a second
        // init must fail with some -1 result, making it the second event.
        sdk.wdInital(activity, APP_ID, "wrong-key", "", "");
        await("refusal", () -> events.contains("-1:签名错误"));
        server.stop();
        sdk.wdInital(activity, APP_ID, APP_KEY, "", "");
        await("unreachable", () -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("-1:"));
    }

    @Test
    public void loginScreenLogsInWithTheServersExtension() throws Exception {
        platform.addAccount("player1", "secret");
        init();
        login("player1", "secret");
        assertEquals("player1", loginResult.getUsername());
        // The login extension is JSON from the server and carries the username.
        assertEquals("player1", new JSONObject(loginResult.getExtension()).getString("username"));
    }

    @Test
    public void wrongPasswordReportsTheServersMessageAndEmptyFieldIsRefused() {
        platform.addAccount("player1", "secret");
        init();
        sdk.wdLogin("");
        Dialog screen = awaitDialog("登录");
        type(screen, "player1", "");
        click(screen, "登录");
        // An empty password is refused locally with a toast, before any request is made, and the
        // screen stays open.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isShowing());

        type(screen, "player1", "nope");
        click(screen, "登录");
        // The server's refusal arrives as onResult -2 with its message, and the login screen is
        // shown again.
        await("refusal", () -> events.contains("-2:密码错误"));
        awaitDialog("登录");
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        init();
        sdk.wdLogin("");
        click(awaitDialog("登录"), "注册账号");
        Dialog register = awaitDialog("注册");
        type(register, "newbie", "pw123");
        click(register, "注册");
        // A successful registration logs in directly with the new account.
        await("login", () -> loginResult != null);
        assertTrue(platform.hasAccount("newbie"));
        assertEquals("newbie", loginResult.getUsername());
    }

    @Test
    public void savedAccountsFillTheFormAndDeleteAsksFirst() {
        platform.addAccount("first", "pw1");
        platform.addAccount("second", "pw2");
        init();
        // Logging in as "first" and then "second" saves both accounts, with "second" as the most
        // recent.
        login("first", "pw1");
        sdk.wdLogout();
        loginResult = null;
        login("second", "pw2");
        sdk.wdLogout();

        sdk.wdLogin("");
        Dialog screen = awaitDialog("登录");
        View root = screen.getWindow().getDecorView();
        // The account field is prefilled with the most recent account.
        assertEquals("second", all(root, EditText.class).get(0).getText().toString());
        // The first visible ImageView is the dropdown arrow that opens the saved-account list.
        ImageView arrow = all(root, ImageView.class).get(0);
        arrow.performClick();
        ListView list = all(root, ListView.class).get(0);
        assertEquals(2, list.getAdapter().getCount());

        // Each row is built from the adapter: child 0 selects the account, child 1 deletes it.
        ViewGroup firstRow = (ViewGroup) list.getAdapter().getView(0, null, list);
        firstRow.getChildAt(0).performClick();
        assertEquals("first", all(root, EditText.class).get(0).getText().toString());
        assertEquals("pw1", all(root, EditText.class).get(1).getText().toString());
        // Choosing an account fills both fields and closes the list, so no visible ListView
        // remains.
        assertTrue(all(root, ListView.class).isEmpty());

        firstRow.getChildAt(1).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Deletion waits for confirmation; both saved accounts are still present until the
        // positive button is pressed.
        assertEquals(2, AppUtils.getLoginInfos(activity).size());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, AppUtils.getLoginInfos(activity).size());
        assertEquals("second", AppUtils.getLoginInfos(activity).get(0).getU());
    }

    @Test
    public void accountSwitchedInFromTheCacheFileIsOffered() throws Exception {
        // The PEM header and footer lines and all whitespace are stripped, leaving the Base64
        // PKCS#8 body that KeyFactory decodes.
        String pem = new String(getClass().getResourceAsStream("/key/platform_private.pem").readAllBytes(), "UTF-8")
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String json = "{\"user\":\"switched\",\"pwd\":\"pw9\"}";
        // The layers are JSON, then Base64, then RSA with the private key, then Base64 again for
        // the stored text, so the file can be opened with the matching public key.
        byte[] sealed = cipher.doFinal(Base64.getEncoder().encode(json.getBytes("UTF-8")));
        // The cache file is initialised before it is written.
        LocalCacheUtils.init("YYBSwitchPT.txt");
        LocalCacheUtils.writeLocalCache("YYBSwitchPT.txt", Base64.getEncoder().encodeToString(sealed), true);

        init();
        sdk.wdLogin("");
        List<EditText> form = all(awaitDialog("登录").getWindow().getDecorView(), EditText.class);
        // The login form is prefilled from the decrypted file: "switched" and "pw9".
        assertEquals("switched", form.get(0).getText().toString());
        assertEquals("pw9", form.get(1).getText().toString());
    }

    @Test
    public void logoutRoleDataAndRealName() throws Exception {
        platform.addAccount("player1", "secret");
        init();
        sdk.wdLogout();
        // Logging out while not logged in reports -4 rather than onLogout.
        await("not logged in", () -> events.contains("-4:当前未登录"));
        login("player1", "secret");

        sdk.wdSubExtraData("3", "s1", "Server One", "r9", "Hero", "100", "2", "30", "1");
        await("role data", () -> events.contains("enterGame"));
        // The server records the submitted role, and the name "Hero" must reach it.
        assertEquals("Hero", platform.lastRole.getString("roleName"));

        sdk.wdIDVerification();
        idle();
        Dialog verification = ShadowDialog.getLatestDialog();
        assertTrue(verification instanceof IdVerificationDialog);
        View go = findText(verification.getWindow().getDecorView(), "前往完善");
        ViewGroup root = (ViewGroup) go.getParent();
        // The button's right edge must stay inside its parent's padding, so it does not run off
        // the dialog.
        assertTrue(go.getRight() + " > " + root.getWidth(), go.getRight() <= root.getWidth() - root.getPaddingRight());
        click(verification, "前往完善");
        // The page dialog is recognised as soon as a dialog other than the verification dialog
        // becomes the newest.
        await("page", () -> ShadowDialog.getLatestDialog() != verification);
        WebView page = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("web/id_verification"));

        sdk.wdLogout();
        await("logout", () -> events.contains("logout"));
    }
}
