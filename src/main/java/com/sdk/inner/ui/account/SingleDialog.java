/*
 * Shows the server's tip text after login in a dialog that cannot be cancelled, with one button as
 * the way forward. The button marks the session's current account with setTip and writes the whole
 * saved list back through AppUtils.saveLoginInfos. It then closes the dialog, shows the notice and
 * passes the session's login result to PlatformHelper.onLogin. UiState.dialogShowing is set to
 * true on show, and the listener set in the constructor runs on each dismissal.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;
import com.sdk.inner.utils.AppUtils;
import com.sdk.inner.utils.notice.NoticeManager;

/**
 * The tip shown after a login when the server gives one: its text and one button that enters
 * the game. The account is not tipped again.
 */
public class SingleDialog extends BaseDialog implements View.OnClickListener {

    private final String tipInfo;

    public SingleDialog(Context context, String tipInfo) {
        super(TYPE.TIP, context);
        this.tipInfo = tipInfo;
        setOnDismissListener(new ResetFlagDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        TextView title = new TextView(context);
        title.setText("温馨提示");
        title.setTextSize(18);
        TextView message = new TextView(context);
        message.setText(tipInfo);
        Button enter = new Button(context);
        enter.setText("进入游戏");
        enter.setOnClickListener(this);
        root.addView(title);
        // Height 0 with weight 1 gives the message the height left over after the title and the
        // button.
        root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(enter);
        setContentView(root);
        // Neither the back key nor a tap outside closes it, so the button's click is the only path
        // to onLogin here.
        setCancelable(false);
    }

    @Override
    public void show() {
        UiState.dialogShowing = true;
        super.show();
    }

    @Override
    public void onClick(View v) {
        PaymentSession session = PlatformHelper.getInstance().getSession();
        // With no current account nothing is marked or saved, but the dialog still closes and
        // login still goes on.
        if (session.currentLoginInfo != null) {
            session.currentLoginInfo.setTip();
            // The marked entry is also held in session.loginInfos, so the change only reaches
            // storage by rewriting that list.
            AppUtils.saveLoginInfos(context, session.loginInfos);
        }
        dismiss();
        NoticeManager.getInstance(context).showNotice();
        // Reported last, after the dialog is gone and the notice is shown.
        PlatformHelper.getInstance().onLogin(session.loginResult);
    }
}
