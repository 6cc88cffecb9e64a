/*
 * Builds the login form, or the register form in REG mode, in onCreate. The form has account and
 * password fields, a hidden list of saved accounts from the shared session, the submit button and
 * three links. Every button and link calls onClick, which reads both fields first; submit
 * dismisses this dialog and hands the form to ControlUI, and the links open the other account
 * screens through ControlUI. The arrow beside the account field appears only in login mode with
 * saved accounts and toggles the list, whose AccountAdapter rows read session.loginInfos directly.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.LoginInfo;
import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

/**
 * The platform's login screen, and in REG mode its register screen: account and password, the
 * saved accounts under the account field, and the links to the other account screens.
 */
public class SdkBase extends BaseDialog implements View.OnClickListener {

    /**
     * LOGIN or REG; decides the title and labels, which saved values prefill the form, and what
     * submit calls.
     */
    final ControlUI.LOGIN_TYPE mode;
    final String extraInfo;
    /**
     * The shared session; its loginInfos feed the account list and its saved values prefill the
     * form.
     */
    final PaymentSession userData;
    /** The account field. */
    EditText accountText;
    /** The password field. */
    EditText passwordText;
    AccountAdapter adapter;
    private ListView accountList;
    private Button submitButton;
    private TextView switchLink;
    private TextView forgetLink;
    private TextView phoneLink;

    public SdkBase(Context context, ControlUI.LOGIN_TYPE mode, String extraInfo) {
        super(TYPE.LOGIN, context);
        this.mode = mode;
        this.extraInfo = extraInfo;
        this.userData = PlatformHelper.getInstance().getSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login = mode == ControlUI.LOGIN_TYPE.LOGIN;
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        TextView title = new TextView(context);
        title.setText(login ? "账号登录" : "账号注册");
        title.setTextSize(18);
        root.addView(title);

        LinearLayout accountRow = new LinearLayout(context);
        accountText = new EditText(context);
        accountText.setHint("请输入账号");
        accountText.setSingleLine(true);
        accountRow.addView(accountText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(accountRow);

        accountList = new ListView(context);
        accountList.setVisibility(View.GONE);
        adapter = new AccountAdapter(this);
        accountList.setAdapter(adapter);
        root.addView(accountList);
        // The arrow only appears when there is something to list and only in login mode, so the
        // register form never shows the account list.
        if (login && !userData.loginInfos.isEmpty()) {
            ImageView arrow = uiUtils.createImageView(context);
            arrow.setImageBitmap(uiUtils.getBitmap("game_arrow"));
            arrow.setOnClickListener(this);
            int size = uiUtils.dpToPx(32);
            accountRow.addView(arrow, new LinearLayout.LayoutParams(size, size));
        }

        passwordText = new EditText(context);
        passwordText.setHint("请输入密码");
        passwordText.setSingleLine(true);
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordText);

        submitButton = new Button(context);
        submitButton.setText(login ? "登录" : "注册");
        submitButton.setOnClickListener(this);
        root.addView(submitButton);

        LinearLayout links = new LinearLayout(context);
        switchLink = link(links, login ? "注册账号" : "返回登录");
        phoneLink = link(links, "手机注册");
        forgetLink = link(links, "忘记密码");
        root.addView(links);

        // Login mode prefills the current saved login; register mode refills the session's
        // registerAccount and registerPassword when they are set.
        if (login && userData.currentLoginInfo != null) {
            accountText.setText(userData.currentLoginInfo.getU());
            passwordText.setText(userData.currentLoginInfo.getP());
        } else if (!login && userData.registerAccount != null) {
            accountText.setText(userData.registerAccount);
            passwordText.setText(userData.registerPassword);
        }
        setContentView(root);
        // Cancel is off: the back key and outside taps leave the form up.
        setCancelable(false);
    }

    private TextView link(LinearLayout row, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF1E88E5);
        // Padding on the right only spaces the links apart in their row.
        view.setPadding(0, 0, uiUtils.dpToPx(16), 0);
        view.setOnClickListener(this);
        row.addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read for every click, though only submit and the forget link use them.
        String name = accountText.getText().toString().trim();
        String password = passwordText.getText().toString().trim();
        if (v == submitButton) {
            if (name.isEmpty() || password.isEmpty()) {
                Toast.makeText(context, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissed before ControlUI gets the form, so this dialog is gone whatever the
            // result.
            dismiss();
            if (mode == ControlUI.LOGIN_TYPE.LOGIN) {
                ControlUI.getInstance().login(name, password, extraInfo);
            } else {
                ControlUI.getInstance().register(name, password, extraInfo);
            }
        } else if (v == switchLink) {
            // Reopens the login screen in the other mode, keeping the same extra info.
            ControlUI.getInstance().showLogin(context, mode == ControlUI.LOGIN_TYPE.LOGIN
                    ? ControlUI.LOGIN_TYPE.REG : ControlUI.LOGIN_TYPE.LOGIN, extraInfo);
        } else if (v == forgetLink) {
            // The forget screen gets the typed account name in the slot where other screens get
            // extra info.
            ControlUI.getInstance().showDialog(context, ControlUI.LOGIN_TYPE.FORGET, name);
        } else if (v == phoneLink) {
            ControlUI.getInstance().showDialog(context, ControlUI.LOGIN_TYPE.PHONE, extraInfo);
        } else if (accountList.getVisibility() == View.GONE) {
            accountList.setVisibility(View.VISIBLE);
            // Refreshed on opening so rows match the session list as it is now.
            adapter.notifyDataSetChanged();
        } else {
            hideAccountList();
        }
    }

    void hideAccountList() {
        accountList.setVisibility(View.GONE);
    }

    /** The saved accounts: a row fills the form, its delete button asks before removing. */
    public static class AccountAdapter extends BaseAdapter {
        final SdkBase dialog;

        AccountAdapter(SdkBase dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            // Counts the session's list directly, so entries added or removed elsewhere show after
            // the next notifyDataSetChanged.
            return dialog.userData.loginInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return dialog.userData.loginInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on every call; convertView is not reused.
            LoginInfo info = dialog.userData.loginInfos.get(position);
            LinearLayout row = new LinearLayout(dialog.context);
            TextView name = new TextView(dialog.context);
            name.setText(info.getU());
            // The name listener gets this entry's account and password; the delete listener below
            // gets only its account.
            name.setOnClickListener(new FillFormListener(this, info.getU(), info.getP()));
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView delete = uiUtils.createImageView(dialog.context);
            delete.setImageBitmap(uiUtils.getBitmap("game_delete"));
            delete.setOnClickListener(new DeleteConfirmListener(this, info.getU()));
            int size = uiUtils.dpToPx(24);
            row.addView(delete, new LinearLayout.LayoutParams(size, size));
            return row;
        }
    }
}
