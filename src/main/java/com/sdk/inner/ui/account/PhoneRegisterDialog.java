/*
 * Phone registration screen. Clicking the code button asks the server, on a worker thread, to send
 * a code. On success it records the time and number in UiState and starts a timer whose
 * CountdownTask ticks each second; on failure it stores the server message and signals the
 * handler. The register button checks the code and password and runs PhoneBindRunnable on a new
 * thread, and hideLoading undoes the busy state. Back returns to the login screen.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.ui.UiState;

import java.util.Timer;

/**
 * Phone register/bind: the code button sends a code to the phone and counts down 120 s; the
 * register button registers the phone account with the code and a password on the server.
 */
public class PhoneRegisterDialog extends BaseDialog2 implements View.OnClickListener {

    final String extraInfo;
    /**
     * The worker thread sends its failure signal here instead of touching views itself.
     */
    final CountdownHandler handler = new CountdownHandler(this);
    /**
     * Stays null until the first code is sent successfully; hideLoading reads this to decide
     * whether the code button may be re-enabled.
     */
    Timer timer;
    /**
     * Set on the worker thread just before message 3 is sent, holding the server's msg for that
     * failure.
     */
    String errorMessage = "";
    private EditText phoneField;
    private EditText codeField;
    private EditText passwordField;
    private Button codeButton;
    private Button registerButton;
    private ProgressBar loading;

    public PhoneRegisterDialog(Context context, String extraInfo) {
        super(context);
        this.extraInfo = extraInfo;
        setOnDismissListener(new LoadingDismissListener(this));
    }

    @Override
    protected LinearLayout createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        phoneField = new EditText(context);
        phoneField.setHint("请输入手机号");
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        LinearLayout codeRow = new LinearLayout(context);
        codeField = new EditText(context);
        codeField.setHint("验证码");
        codeButton = new Button(context);
        codeButton.setText("获取验证码");
        codeButton.setOnClickListener(this);
        codeRow.addView(codeField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        codeRow.addView(codeButton);
        passwordField = new EditText(context);
        passwordField.setHint("请设置密码");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        registerButton = new Button(context);
        registerButton.setText("注册");
        registerButton.setOnClickListener(this);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        content.addView(phoneField);
        content.addView(codeRow);
        content.addView(passwordField);
        content.addView(registerButton);
        content.addView(loading);
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setOnClickListener(this);
        // The back key and outside taps cannot close the screen; the bar's back and close buttons
        // are the ways out.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch, so every click but back needs a non-empty phone, including
        // register.
        final String phone = phoneField.getText().toString().trim();
        if (v == backButton) {
            ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.LOGIN, extraInfo);
        } else if (phone.isEmpty()) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (v == codeButton) {
            // Disabled before the request so repeated taps cannot start parallel requests.
            codeButton.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RequestResult result = PlatformHelper.getInstance().getApi().sendPhoneCode(phone);
                    if (result.state.optInt("code") == 1) {
                        UiState.codeSentTime = System.currentTimeMillis();
                        UiState.phoneNumber = phone;
                        timer = new Timer();
                        // Delay 0 and period 1000 ms: the first tick runs at once, then one each
                        // second.
                        timer.schedule(new CountdownTask(PhoneRegisterDialog.this), 0L, 1000L);
                    } else {
                        errorMessage = result.state.optString("msg");
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();
        } else if (v == registerButton) {
            String code = codeField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            if (code.isEmpty() || password.isEmpty()) {
                Toast.makeText(context, "验证码和密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            loading.setVisibility(View.VISIBLE);
            registerButton.setEnabled(false);
            new Thread(new PhoneBindRunnable(this, phone, password, code)).start();
        }
    }

    /** Shows the seconds left on the code button; at 0 it can send again. */
    void updateCountdown(int secondsLeft) {
        // With 5 left the button is disabled and reads 5秒; at 0 or below it is enabled and shows
        // its original label again.
        codeButton.setEnabled(secondsLeft <= 0);
        codeButton.setText(secondsLeft > 0 ? secondsLeft + "秒" : "获取验证码");
    }

    void hideLoading() {
        loading.setVisibility(View.GONE);
        registerButton.setEnabled(true);
        // Once a timer has been started, the code button stays under the countdown's control, so
        // hiding the spinner does not re-enable it early.
        if (timer == null) {
            codeButton.setEnabled(true);
        }
    }
}
