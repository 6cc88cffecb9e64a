/*
 * Example host activity for the Sjyx facade. onCreate sets the user listener, calls initInterface
 * with game number 7001, its key and its agent, then forwards onCreate. Each lifecycle method,
 * onNewIntent and onActivityResult is passed on to Sjyx. Every callback goes through report, which
 * prints it with a [game] prefix and appends it to events, where tests wait for exact strings.
 */
package com.pelmetor.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmetor.common.InitListener;
import com.pelmetor.common.Sjyx;
import com.pelmetor.common.UserActionResult;
import com.pelmetor.common.UserApiListenerInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's part of Program 2: a game activity that sets the account listener, calls
 * initInterface and forwards its lifecycle to the Sjyx facade. Each callback is printed and kept.
 */
public class ExampleSjyxActivity extends Activity {

    public static final int GAME_NO = 7001;
    public static final String APP_KEY = "rh-key-7001";
    public static final String AGENT = "agent9";

    /**
     * Tests poll this list for strings built by the listeners below, such as "init init success"
     * or "user action 1".
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void report(String event) {
        System.out.println("[game] " + event);
        events.add(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initInterface, so account actions reported during or after init already have
        // a listener.
        Sjyx.setUserListener(new UserApiListenerInfo() {
            @Override public void onSuccess(UserActionResult result) { report("user action " + result.getAction()); }
            @Override public void onError(int code, String msg) { report("user error " + code + " " + msg); }
        });
        // Init's outcome arrives as "init <msg>" on success or as "init fail <msg>".
        Sjyx.initInterface(this, GAME_NO, APP_KEY, AGENT, true, new InitListener() {
            @Override public void Success(String msg) { report("init " + msg); }
            @Override public void fail(String msg) { report("init fail " + msg); }
        });
        Sjyx.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sjyx.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sjyx.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sjyx.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy tell Sjyx before the superclass runs; create, start, restart and
        // resume tell it afterwards.
        Sjyx.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Sjyx.onstop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Sjyx.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sjyx.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sjyx.onActivityResult(this, requestCode, resultCode, data);
    }
}
