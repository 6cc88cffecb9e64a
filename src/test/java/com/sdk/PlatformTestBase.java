/*
 * Shared set-up and helpers for the platform tests. Before each test it starts an SdkServer with a
 * PlatformServices account store, builds a host activity, and wires a FloatMenuService so binds
 * reach it. It also registers a listener that turns every SDK callback into a string in `events`.
 * Tests drive dialogs by their visible text using `all`, `findText`, `type` and `click`, and wait
 * with `await`, which alternates idling the main looper with short sleeps so background requests
 * to the server can finish. After each test it logs out if needed, destroys the SDK's activity
 * state and stops the server.
 */
package com.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnotec.stub.PlatformServices;
import com.belnotec.stub.SdkServer;
import com.sdk.inner.base.LoginResult;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.ui.floatmenu.FloatMenuService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Drives the own platform through {@link ChannelSDK} as ChannelSdkImpl does, against the server
 * stand-in, in a plain host activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class PlatformTestBase {

    /**
     * The pair registered with PlatformServices; `init()` sends the same pair, so the server
     * accepts it.
     */
    protected static final String APP_ID = "1001";
    protected static final String APP_KEY = "key-1001";

    protected SdkServer server;
    protected PlatformServices platform;
    protected Activity activity;
    protected final ChannelSDK sdk = ChannelSDK.getInstance();
    /**
     * The listener appends while `await` predicates read; copy-on-write lets them read without a
     * ConcurrentModificationException.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * volatile because it is read in polling predicates and written by a callback, which may run
     * on another thread.
     */
    protected volatile LoginResult loginResult;
    protected FloatMenuService floatService;

    @Before
    public void startPlatform() throws Exception {
        server = new SdkServer();
        platform = new PlatformServices(server, APP_ID, APP_KEY);
        // The server starts before any SDK call can reach it.
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is created directly; its binder is then registered, so a bind to
        // FloatMenuService connects to this instance.
        FloatMenuService service = Robolectric.buildService(FloatMenuService.class).create().get();
        floatService = service;
        Intent bind = new Intent(activity, FloatMenuService.class);
        shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(activity, FloatMenuService.class), service.onBind(bind));
        sdk.wdSetListener(new ChannelListener() {
            // Each callback becomes one string, for example onResult(-2, "密码错误") gives "-2:密码错误"
            // and onPayResult("42") gives "pay:42".
            @Override public void onInit() { events.add("init"); }
            @Override public void onLoginResult(LoginResult r) { loginResult = r; events.add("login"); }
            @Override public void onLogout() { events.add("logout"); }
            @Override public void onPayResult(String extension) { events.add("pay:" + extension); }
            @Override public void onResult(int code, String message) { events.add(code + ":" + message); }
            @Override public void onEnterGameResult() { events.add("enterGame"); }
            @Override public void onIDVerification() { events.add("idVerification"); }
        });
    }

    @After
    public void stopPlatform() {
        // Logout runs only for a live session, since logging out otherwise reports -4.
        if (PlatformHelper.getInstance().getSession().isLogin) {
            sdk.wdLogout();
        }
        sdk.onActivityDestroy();
        // Idling runs the work posted during destruction before the server goes away.
        idle();
        server.stop();
    }

    protected void init() {
        sdk.wdInital(activity, APP_ID, APP_KEY, "", "");
        await("init", () -> events.contains("init"));
    }

    /** Opens the login screen and logs in through it. */
    protected void login(String account, String password) {
        sdk.wdLogin("");
        Dialog screen = awaitDialog("登录");
        type(screen, account, password);
        click(screen, "登录");
        // Waits on `loginResult`, so callers that log in twice must reset it to null first.
        await("login", () -> loginResult != null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done}, letting the worker threads reach the server. */
    protected static void await(String what, BooleanSupplier done) {
        // Up to 1000 rounds with 10 ms sleeps, about ten seconds plus idle time, before the test
        // fails; the sleep gives background threads time to reach the server.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The newest showing dialog with a view whose text is {@code text}. */
    protected static Dialog awaitDialog(final String text) {
        // The array carries the match out of the lambda.
        final Dialog[] found = new Dialog[1];
        await("dialog with " + text, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only the newest dialog is checked; an older dialog that still shows the text does
            // not count.
            if (latest != null && latest.isShowing() && findText(latest.getWindow().getDecorView(), text) != null) {
                found[0] = latest;
                return true;
            }
            return false;
        });
        return found[0];
    }

    protected static void type(Dialog dialog, String... values) {
        List<EditText> fields = all(dialog.getWindow().getDecorView(), EditText.class);
        // Fills visible EditTexts in depth-first order; fewer values leave later fields untouched,
        // and more values than fields throws IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    protected static void click(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, view);
        view.performClick();
        // Idling afterwards runs what the click posted, so the next lookup sees the result.
        idle();
    }

    protected static View findText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            // EditTexts are excluded so typed input never matches a label; the first match in
            // depth-first order wins, and null means none was found.
            if (text.equals(view.getText().toString()) && !(view instanceof EditText)) {
                return view;
            }
        }
        return null;
    }

    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with its whole subtree; matches come in
        // pre-order, with a parent before its children.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
