/*
 * Exercises the platform's secondary account screens and its floating menu: password reset with
 * its contact panel, phone registration with its code countdown, the post-login tip and notice,
 * and the menu's pages and logout. Server-side state such as accounts, tip text, notice HTML and
 * issued phone codes is seeded on `platform` before `init()`, so the responses carry it. Each test
 * then opens a dialog through the SDK, finds widgets by their visible text, clicks them and idles
 * the main looper. Results are checked through toasts, the clipboard, the server's account list
 * and the recorded listener events.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.ui.account.ContactDialog;
import com.sdk.inner.ui.floatmenu.MenuItemView;
import com.sdk.inner.ui.notice.NoticeDialog;
import com.sdk.inner.utils.notice.NoticeManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Forgot password, phone register, tip, notice and float menu of the own platform. */
public class PlatformAccountExtrasTest extends PlatformTestBase {

    @Test
    public void forgotPasswordResetsOnTheServerAndLogsInWithTheNewOne() {
        platform.addAccount("player1", "old");
        init();
        sdk.wdLogin("");
        Dialog loginScreen = awaitDialog("登录");
        // The empty second value clears the password field, so only the account name is filled
        // when the reset link is clicked.
        type(loginScreen, "player1", "");
        click(loginScreen, "忘记密码");
        Dialog forget = awaitDialog("重置密码");

        click(forget, "联系客服");
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact instanceof ContactDialog);
        // The first child of each row's parent is taken as that row's icon; a width above zero
        // shows it was laid out rather than collapsed to nothing.
        for (String row : new String[] {"客服QQ：123456789", "客服电话：400-000-0000"}) {
            View icon = ((ViewGroup) findText(contact.getWindow().getDecorView(), row).getParent()).getChildAt(0);
            assertTrue(row, icon.getWidth() > 0);
        }
        // Clicking the row puts only the number after the label on the clipboard: "客服QQ：123456789"
        // gives "123456789".
        click(contact, "客服QQ：123456789");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getText().toString());
        // The first visible ImageView in depth-first order closes the contact panel, after which
        // the reset screen must again be the newest showing dialog.
        all(contact.getWindow().getDecorView(), ImageView.class).get(0).performClick();
        forget = awaitDialog("重置密码");

        type(forget, "player1", "new");
        // `findButton` is used instead of `click` because the same text may also sit on a
        // non-button view such as a title, and `findText` would return whichever comes first.
        findButton(forget, "重置密码").performClick();
        // A successful reset logs in straight away, so `onLoginResult` fires without a second pass
        // through the login screen.
        await("login", () -> loginResult != null);
        assertEquals("player1", loginResult.getUsername());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneCodeCountsDownAndAWrongCodeShowsTheServersMessage() throws Exception {
        init();
        sdk.wdLogin("");
        click(awaitDialog("登录"), "手机注册");
        Dialog phone = awaitDialog("获取验证码");
        type(phone, "13800000000");
        Button codeButton = findButton(phone, "获取验证码");
        codeButton.performClick();
        // While counting down, the button's text ends in "秒" and the button stays disabled, so it
        // cannot request another code.
        await("countdown", () -> codeButton.getText().toString().endsWith("秒"));
        assertFalse(codeButton.isEnabled());

        // The three fields are phone number, code and password; "000000" is refused by the server
        // and no account may be created.
        type(phone, "13800000000", "000000", "pw");
        findButton(phone, "注册").performClick();
        await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(platform.hasAccount("13800000000"));

        // `phoneCode` returns the code the server issued for this number, so this registration
        // succeeds and closes the dialog.
        type(phone, "13800000000", platform.phoneCode("13800000000"), "pw");
        findButton(phone, "注册").performClick();
        await("registered", () -> "手机绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(platform.hasAccount("13800000000"));
        assertFalse(phone.isShowing());
    }

    @Test
    public void countdownEndsAfterTwoMinutes() {
        init();
        sdk.wdLogin("");
        click(awaitDialog("登录"), "手机注册");
        Dialog phone = awaitDialog("获取验证码");
        type(phone, "13900000000");
        Button codeButton = findButton(phone, "获取验证码");
        codeButton.performClick();
        await("countdown", () -> codeButton.getText().toString().endsWith("秒"));
        // Moving the send time back 121 000 ms puts it past the two-minute (120 000 ms) window, so
        // the next countdown tick restores the button without a real wait.
        com.sdk.inner.ui.UiState.codeSentTime -= 121_000L;
        await("end", () -> "获取验证码".equals(codeButton.getText().toString()));
        assertTrue(codeButton.isEnabled());
    }

    /** Native graphics measure the button's text with the device's fonts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tipThenNoticeWhoseCheckboxChoiceIsKept() throws Exception {
        platform.addAccount("player1", "secret");
        // Seeded before `init()`, so the login response carries the tip text and the notice HTML.
        platform.tipInfo = "请牢记您的账号密码";
        platform.notice = "<p>维护公告</p>";
        init();
        sdk.wdLogin("");
        Dialog screen = awaitDialog("登录");
        type(screen, "player1", "secret");
        click(screen, "登录");
        // The tip must be confirmed with "进入游戏" before `onLoginResult` fires.
        click(awaitDialog("请牢记您的账号密码"), "进入游戏");
        await("login", () -> loginResult != null);

        Dialog notice = awaitDialog("我知道了");
        assertTrue(notice instanceof NoticeDialog);
        Button confirm = findButton(notice, "我知道了");
        // The text layout's height plus the top and bottom padding must fit inside the button,
        // meaning the label is not clipped; this depends on the real font metrics from native
        // graphics.
        assertTrue(confirm.getLayout().getHeight() + " in " + confirm.getHeight(), confirm.getLayout().getHeight()
                + confirm.getTotalPaddingTop() + confirm.getTotalPaddingBottom() <= confirm.getHeight());
        // The view with id 2 is taken as the notice's checkbox; after one click the dialog reports
        // it unchecked.
        View checkbox = notice.getWindow().getDecorView().findViewById(2);
        checkbox.performClick();
        assertFalse(((NoticeDialog) notice).isChecked());
        click(notice, "我知道了");
        assertFalse(notice.isShowing());
        NoticeManager saved = NoticeManager.getInstance(activity);
        // Reloading from storage must find exactly one saved notice, which shows the checkbox
        // choice was persisted when the notice closed.
        saved.load();
        assertEquals(1, saved.getNotices().size());

        sdk.wdLogout();
        loginResult = null;
        login("player1", "secret");
        // The absence of a dialog cannot be awaited, so the test watches a fixed window of 50
        // rounds of roughly 10 ms each, and no NoticeDialog may show during it.
        for (int i = 0; i < 50; i++) {
            idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Thread.sleep(10);
        }
    }

    @Test
    public void floatMenuOpensPagesAndLogoutAsksFirst() {
        platform.addAccount("player1", "secret");
        init();
        login("player1", "secret");
        List<MenuItemView> items = all(floatMenu(), MenuItemView.class);
        // The collapsed menu has no visible MenuItemViews, because `all` skips views that are not
        // VISIBLE.
        assertTrue(items.isEmpty());

        // The first ImageView is the menu's handle; tapping it expands the menu to six items.
        all(floatMenu(), ImageView.class).get(0).performClick();
        items = all(floatMenu(), MenuItemView.class);
        assertEquals(6, items.size());
        items.get(0).performClick();
        idle();
        WebView page = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("web/user"));
        // Switching the float menu to index 2 reloads the page in the newest dialog with the
        // "web/news" address.
        sdk.wdSetFloatMenu(2);
        page = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("web/news"));

        all(floatMenu(), ImageView.class).get(0).performClick();
        // Item 5, the last of six, logs out, but only after confirmation; no logout event may
        // appear until the neutral button is pressed.
        all(floatMenu(), MenuItemView.class).get(5).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(events.contains("logout"));
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // Exactly one logout event is expected, and the session is no longer logged in.
        assertEquals(1, events.stream().filter("logout"::equals).count());
        assertFalse(PlatformHelper.getInstance().getSession().isLogin);

        // a menu let go before its service has connected leaves no binding behind
        ControlUI.getInstance().showFloatMenu(activity);
        ControlUI.getInstance().releaseFloatMenu();
        idle();
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /**
     * Searches the windows added through the float service's WindowManager for the FloatMenu root,
     * failing the test if none was added.
     */
    private View floatMenu() {
        ShadowWindowManagerImpl windows = Shadow.extract(floatService.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof com.sdk.inner.ui.floatmenu.FloatMenu) {
                return view;
            }
        }
        throw new AssertionError("no float menu");
    }

    /**
     * Matches on a Button's exact text among the dialog's visible views, returning the first match
     * in depth-first order.
     */
    private static Button findButton(Dialog dialog, String text) {
        for (Button button : all(dialog.getWindow().getDecorView(), Button.class)) {
            if (text.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
