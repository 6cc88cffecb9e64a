/*
 * Password reset screen. Reset checks that the account and new password are filled, stores the
 * account in the shared session, shows the spinner and runs ResetPasswordRunnable on a new thread
 * with the password; stopLoading restores the button. Back reopens the login screen with the
 * session's gameType as its extra info, and the contact line opens the contact screen for the
 * typed account.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;

/**
 * Forgot password: sets a new password for an account on the server, then logs in with it. Back
 * returns to the login screen; the contact line opens the contact screen.
 */
public class ResetPasswordDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * The shared session from PlatformHelper; this screen writes its account field.
     */
    final PaymentSession session;
    final String extraInfo;
    final ResetResultHandler handler = new ResetResultHandler(this);
    String errorMessage = "";
    private final String accountName;
    private EditText accountField;
    private EditText passwordField;
    private Button resetButton;
    private TextView contactLink;
    private ProgressBar loading;

    public ResetPasswordDialog(Context context, String accountName) {
        super(context);
        this.session = PlatformHelper.getInstance().getSession();
        // Read once at construction, so the login screen reopened by back gets the gameType as it
        // stood then.
        this.extraInfo = session.gameType;
        this.accountName = accountName;
        setOnDismissListener(new ResetDismissListener(this));
    }

    @Override
    protected LinearLayout createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("重置密码");
        accountField = new EditText(context);
        accountField.setHint("请输入账号");
        // The field starts with the account handed in, which the user may still edit.
        accountField.setText(accountName);
        passwordField = new EditText(context);
        passwordField.setHint("请输入新密码");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        resetButton = new Button(context);
        resetButton.setText("重置密码");
        resetButton.setOnClickListener(this);
        contactLink = new TextView(context);
        contactLink.setText("联系客服");
        contactLink.setTextColor(0xFF1E88E5);
        contactLink.setOnClickListener(this);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        content.addView(title);
        content.addView(accountField);
        content.addView(passwordField);
        content.addView(resetButton);
        content.addView(loading);
        content.addView(contactLink);
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setOnClickListener(this);
        // Cancel is off, so only the bar's buttons leave the screen.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.LOGIN, extraInfo);
        } else if (v == contactLink) {
            // Passes whatever is in the account field now, which may differ from the name given to
            // the constructor.
            ControlUI.getInstance().showContact(context, accountField.getText().toString().trim());
        } else if (v == resetButton) {
            String name = accountField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            if (name.isEmpty() || password.isEmpty()) {
                Toast.makeText(context, "账号和新密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Written before the thread starts, so the runnable already sees the new account in
            // the session when it runs.
            session.account = name;
            loading.setVisibility(View.VISIBLE);
            // Disabled until stopLoading, so repeated taps do not start more requests while one
            // runs.
            resetButton.setEnabled(false);
            new Thread(new ResetPasswordRunnable(this, password)).start();
        }
    }

    void stopLoading() {
        loading.setVisibility(View.GONE);
        resetButton.setEnabled(true);
    }
}
