/*
 * Builds the body of a contact-information dialog: a vertical column holding a title and three
 * horizontal icon rows (two URL texts, the qqText label, a phone text), separated by blank spacer
 * views. onCreate then hides the close button and makes the dialog non-cancelable. It also routes
 * the back button and qqText taps to onClick. Back hands the stored account name to ControlUI to
 * show the FORGET dialog; tapping qqText copies a fixed number to the clipboard and confirms it
 * with a short toast.
 */
package com.sdk.inner.ui.account;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.uiUtils;

public class ContactDialog extends BaseDialog2 implements View.OnClickListener {

  /**
   * Kept only so that going back can reopen the FORGET dialog with the same account name.
   */
  private String account;
  /**
   * Held as a field because onClick identifies the tapped view by reference, and onCreate attaches
   * the listener to it. It stays null until createContentView runs, so calling setOnClickListener
   * before then would throw.
   */
  private TextView qqText;

  public ContactDialog(Context context, String name) {
    super(context);
    this.account = name;
  }


  @Override
  protected LinearLayout createContentView(Context mContext) {
    LinearLayout content = new LinearLayout(mContext);
    content.setOrientation(LinearLayout.VERTICAL);

    TextView title = uiUtils.createTextView(uiUtils.TEXT.OTHER_TITLE, mContext);
    TextView urlText1 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL1, mContext);
    TextView urlText2 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL2, mContext);
    qqText = uiUtils.createTextView(uiUtils.TEXT.OTHER_QQ, mContext);
    TextView telText = uiUtils.createTextView(uiUtils.TEXT.OTHER_TEL, mContext);

    // The title gets 14 and every other text 12, each passed through the inherited scaleTextSize
    // before use.
    title.setTextSize(scaleTextSize(14));
    urlText1.setTextSize(scaleTextSize(12));
    urlText2.setTextSize(scaleTextSize(12));
    qqText.setTextSize(scaleTextSize(12));
    telText.setTextSize(scaleTextSize(12));

    LinearLayout homeRow = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    homeRow.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout qqRow = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    qqRow.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout telRow = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    telRow.setOrientation(LinearLayout.HORIZONTAL);


    // With a weight sum of 10, any width not claimed by the children's weights stays empty at the
    // trailing edge instead of being spread over them.
    homeRow.setWeightSum(10f);
    qqRow.setWeightSum(10f);
    telRow.setWeightSum(10f);

    homeRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    homeRow.addView(createIcon("game_home", 2f, mContext), iconParams(1f));
    homeRow.addView(urlText1);
    homeRow.addView(urlText2);

    qqRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    qqRow.addView(createIcon("game_qq", 2f, mContext), iconParams(1f));
    qqRow.addView(qqText);

    telRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    telRow.addView(createIcon("game_dialing_light", 2f, mContext), iconParams(1f));
    telRow.addView(telText);


    // The weights handed to rowParams add up to 7 (0.5+1+0.3+1+0.3+1+0.3+1+1.6). The spacers give
    // a small top gap, thin gaps between rows, and a larger bottom gap.
    content.addView(new View(mContext), rowParams(0.5f));
    content.addView(title, rowParams(1f));
    content.addView(new View(mContext), rowParams(0.3f));
    content.addView(homeRow, rowParams(1f));
    content.addView(new View(mContext), rowParams(0.3f));
    content.addView(qqRow, rowParams(1f));
    content.addView(new View(mContext), rowParams(0.3f));
    content.addView(telRow, rowParams(1f));
    content.addView(new View(mContext), rowParams(1.6f));
    return content;
  }


  /**
   * The android.content ClipboardManager used below needs API level 11.
   */
  @TargetApi(11)
  @Override
  public void onClick(View v) {
    if (v == backButton) {
      ControlUI.getInstance().showDialog(context, ControlUI.LOGIN_TYPE.FORGET, account);
    } else if (v == qqText) {
      // setText replaces whatever the clipboard held with plain text; the toast only reports the
      // copy.
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText("123456789");
      Toast.makeText(context, "已复制qq:123456789于剪切板中！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With close hidden and cancel turned off, backButton is the visible way out of this dialog.
    closeButton.setVisibility(View.INVISIBLE);
    this.setCancelable(false);
    backButton.setOnClickListener(this);
    qqText.setOnClickListener(this);
  }
}
