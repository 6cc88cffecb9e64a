/*
 * Shows an update prompt as a title-less dialog whose body is a WebView filled from content, with
 * a row of two buttons below it. Clicks are told apart by integer tags and reported to
 * UpdateDialogListener, which gets the dialog itself and, for the update-now button, the download
 * URL; onClick never dismisses the dialog. When forced is set the postpone button is removed and
 * the dialog can't be cancelled. The view tree is built in onCreate, so webView and both buttons
 * stay null until the dialog is first created.
 */
package com.dordavex.rh.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordavex.rh.utils.LogUtils;
import com.dordavex.rh.utils.RHUtils;
import com.dordavex.rh.utils.ResourceUtils;

/**
 * 自动升级对话框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Tag values 1000000001 and 1000000002, within int range, compared against the clicked view's
     * tag in onClick.
     */
    private final static int NEXT_UPDATE_TAG = 1000 * 1000 * 1000 + 1;
    private final static int NOW_UPDATE_TAG = 1000 * 1000 * 1000 + 2;


    private String content;// 内容
    private String downloadUrl;
    private UpdateDialogListener listener;
    private Button nextButton;

    private boolean forced;// 强制
    private Button updateButton;
    private WebView webView;



    public UpdateDialog(Context context, String downloadUrl, String content, boolean forced, UpdateDialogListener listener) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.content = content;
        this.downloadUrl = downloadUrl;
        this.listener = listener;
        this.forced = forced;
    }

    /**
     * Builds a vertical layout of the WebView above a horizontal button row, and stores the
     * WebView and buttons in fields for onCreate and onClick.
     */
    private View buildContentView() {

        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);

        // The 350 by 200 dp web area sits in a 350 by 250 dp window, leaving 50 dp for the 40 dp
        // button row.
        LinearLayout.LayoutParams contentTextViewLp = new LinearLayout.LayoutParams(RHUtils.dip2px(getContext(), 350), RHUtils.dip2px(getContext(), 200));
        contentTextViewLp.gravity = Gravity.CENTER_HORIZONTAL;
        contentTextViewLp.setMargins(0, 0, 0, 0);
        webView=new WebView(getContext());
        webView.setLayoutParams(contentTextViewLp);
        contentView.addView(webView);

        // Full-width row 40 dp high with 50 dp side margins; both buttons use weight 1, so they
        // split the remaining width evenly.
        LinearLayout.LayoutParams btnParentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, RHUtils.dip2px(getContext(), 40));
        LinearLayout btnParent = new LinearLayout(getContext());
        btnParentLp.setMargins(RHUtils.dip2px(getContext(), 50), 0, RHUtils.dip2px(getContext(), 50), 0);
        btnParent.setLayoutParams(btnParentLp);
        btnParent.setOrientation(LinearLayout.HORIZONTAL);
        nextButton = new Button(getContext());
        nextButton.setText("下次更新");
        nextButton.setTag(NEXT_UPDATE_TAG);
        nextButton.setOnClickListener(this);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setTextSize(14);
        LinearLayout.LayoutParams nextButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
        nextButtonLp.gravity = Gravity.CENTER;
        // This gap is 10 raw pixels, not converted from dp like the other sizes.
        nextButtonLp.rightMargin = 10;
        btnParent.addView(nextButton, nextButtonLp);

        updateButton = new Button(getContext());
        updateButton.setText("立即更新");
        updateButton.setTag(NOW_UPDATE_TAG);
        updateButton.setOnClickListener(this);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setTextSize(14);

        LinearLayout.LayoutParams updateButtonLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
        updateButtonLp.gravity = Gravity.CENTER;
        btnParent.addView(updateButton, updateButtonLp);
        contentView.addView(btnParent);

        // Resources are looked up by name; an id of 0 means none was found, and the button keeps
        // its default look. Lookup errors are only logged.
        try {
            if (ResourceUtils.getResourceId(getContext(), "sj_gray_btn_style", "drawable") != 0) {
                nextButton.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "sj_gray_btn_style", "drawable"));
                nextButton.setTextColor(Color.WHITE);
            }
            if (ResourceUtils.getResourceId(getContext(), "sj_orange_btn_style", "drawable") != 0) {
                updateButton.setBackgroundResource(ResourceUtils.getResourceId(getContext(), "sj_orange_btn_style", "drawable"));
                updateButton.setTextColor(Color.WHITE);

            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return contentView;
    }


    @Override
    public void onClick(View view) {
        Object tag = view.getTag();

        // Clicks are ignored when there is no listener or the tag is not an Integer.
        if (null != listener && tag instanceof Integer) {
            int result = (Integer) tag;
            if (result == NEXT_UPDATE_TAG) {
                listener.onNextUpdate(this);
            } else if (result == NOW_UPDATE_TAG) {
                listener.onUpdateNow(this, downloadUrl);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window size 350 by 250 dp, converted to pixels for this device.
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(RHUtils.dip2px(getContext(), 350), RHUtils.dip2px(getContext(), 250));
        setContentView(buildContentView(), llp);
        // webView exists only after buildContentView has run on the line above.
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        // This later call replaces the NARROW_COLUMNS algorithm set above, so SINGLE_COLUMN is the
        // one in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // 内容可以是网址，也可以是 HTML 文本
        if (RHUtils.checkURL(content)) {
            webView.loadUrl(content);
        } else {
            // Non-URL content is rendered as UTF-8 HTML with no base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        if (forced) {
            // GONE removes the button from the layout, so the update button, also weighted 1,
            // takes the whole row.
            nextButton.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
