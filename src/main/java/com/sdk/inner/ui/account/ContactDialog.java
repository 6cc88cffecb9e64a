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

/**
 * Contact screen reached from the forgot-password flow. The account name is kept only so the back
 * button can return to that flow with it.
 */
public class ContactDialog extends BaseDialog2 implements View.OnClickListener {

  private String account;
  private TextView qqText;

  public ContactDialog(Context context, String name) {
    super(context);
    this.account = name;
  }


  @Override
  protected LinearLayout createContentView(Context mContext) {
    LinearLayout update_content = new LinearLayout(mContext);
    update_content.setOrientation(LinearLayout.VERTICAL);

    TextView title = uiUtils.createTextView(uiUtils.TEXT.OTHER_TITLE, mContext);
    TextView title1 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL1, mContext);
    TextView title2 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL2, mContext);
    qqText = uiUtils.createTextView(uiUtils.TEXT.OTHER_QQ, mContext);
    TextView title3 = uiUtils.createTextView(uiUtils.TEXT.OTHER_TEL, mContext);

    title.setTextSize(scaleTextSize(14));
    title1.setTextSize(scaleTextSize(12));
    title2.setTextSize(scaleTextSize(12));
    qqText.setTextSize(scaleTextSize(12));
    title3.setTextSize(scaleTextSize(12));

    LinearLayout desc = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    desc.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout desc2 = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    desc2.setOrientation(LinearLayout.HORIZONTAL);

    LinearLayout desc3 = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, mContext);
    desc3.setOrientation(LinearLayout.HORIZONTAL);


    // Each row shares a weight of 10, and the icon takes weight 1 of it.
    desc.setWeightSum(10f);
    desc2.setWeightSum(10f);
    desc3.setWeightSum(10f);

    desc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    desc.addView(createIcon("game_home", 2f, mContext), iconParams(1f));
    desc.addView(title1);
    desc.addView(title2);

    desc2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    desc2.addView(createIcon("game_qq", 2f, mContext), iconParams(1f));
    desc2.addView(qqText);

    desc3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    desc3.addView(createIcon("game_dialing_light", 2f, mContext), iconParams(1f));
    desc3.addView(title3);


    // The blank Views are spacers. Their weights and the four content rows' weights total 7.0,
    // which sets the vertical proportions.
    update_content.addView(new View(mContext), rowParams(0.5f));
    update_content.addView(title, rowParams(1f));
    update_content.addView(new View(mContext), rowParams(0.3f));
    update_content.addView(desc, rowParams(1f));
    update_content.addView(new View(mContext), rowParams(0.3f));
    update_content.addView(desc2, rowParams(1f));
    update_content.addView(new View(mContext), rowParams(0.3f));
    update_content.addView(desc3, rowParams(1f));
    update_content.addView(new View(mContext), rowParams(1.6f));
    return update_content;
  }


  /**
   * The android.content ClipboardManager used below needs API 11.
   */
  @TargetApi(11)
  @Override
  public void onClick(View v) {
    // Back reopens the FORGET dialog with the same account rather than closing outright.
    if (v == backButton) {
      ControlUI.getInstance().showDialog(context, ControlUI.LOGIN_TYPE.FORGET, account);
    } else if (v == qqText) {
      ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // Tapping the QQ line copies the number to the clipboard and confirms with a toast.
      cmb.setText("123456789");
      Toast.makeText(context, "已复制qq:123456789于剪切板中！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Close is hidden and the dialog is not cancelable, so the back button is the only way out.
    closeButton.setVisibility(View.INVISIBLE);
    this.setCancelable(false);
    backButton.setOnClickListener(this);
    // Listeners are set after super.onCreate, once backButton and qqText exist.
    qqText.setOnClickListener(this);
  }
}
