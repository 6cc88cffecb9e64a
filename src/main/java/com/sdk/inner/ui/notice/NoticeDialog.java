/*
 * Shows a game notice dialog that cannot be cancelled. onCreate derives every size from
 * dialogWidth and dialogHeight using either the portrait or the landscape ratios. buildContentView
 * then assembles a header image, a scrolling WebView holding the first loaded notice's HTML, a
 * confirm button and an image acting as a checkbox. Tapping the checkbox flips the checked flag
 * and swaps its bitmap. Tapping the button writes the flag to NoticeManager as status "0" when
 * checked or "1" when unchecked, saves it, and asks ControlUI to dismiss the dialog. The sizes
 * must be computed before the views are built, because the builders read those fields.
 */
package com.sdk.inner.ui.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;
import com.sdk.inner.utils.notice.NoticeManager;

/**
 * 游戏公告对话框
 *
 */
public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The constructor sets buttonId to 1 and checkboxId to 2. onClick tells the two views apart
     * only by these ids, and the button's ABOVE rule targets checkboxId, so the two values must
     * stay distinct.
     */
    @IdRes
    int buttonId;
    @IdRes
    int checkboxId;
    private ImageView checkBox;

    /**
     * 勾选状态，默认勾选
     */
    public boolean checked ;
    /**
     * 显示游戏公告的image的width
     */
    private int imageWidth;
    /**
     * 显示游戏公告的image的高度
     */
    private int imageHeight;
    /**
     * The value is used both as the WebView's padding and margin and as the confirm button's side
     * margins.
     */
    private int horizontalPadding;
    private int buttonTopMargin;
    private int buttonWidth;
    private int buttonHeight;
    private int buttonBottomMargin;
    /**
     * dialog底部的CheckBox的图片width
     */
    private int checkboxWidth;
    /**
     * 勾选控件的大小
     */
    private int checkboxSize;
    /**
     * checkbox距离dialog底部的间距
     */
    private int checkboxBottomMargin;
    /**
     * scrollView的高度
     */
    private int scrollHeight;
    /**
     * 图片的高度/dialog的高度
     */
    private final float imageHeightRatio = 0.265f;
    private final float buttonWidthRatio = 0.4f;
    /**
     * scrollView的高度/dialog的高度
     */
    private final float scrollHeightRatio = 0.759f;
    /**
     * 竖屏模式下scrollHeightRatio=0.741
     */
    private final float scrollViewRatio = 0.741f;
    /**
     * 图片的高度/宽度
     */
    private final float imageAspectRatio =0.761f ;
    /**
     * 横屏显示游戏公告的image的width占dialog宽度的比例
     */
    private final float landImageWidthRatio = 0.199f;
    /**
     * 竖屏显示游戏公告的image的width占dialog宽度的比例
     */
    private final float portraitImageWidthRatio = 0.179f;
    /**
     * 横屏水平方向上显示公告的webView距离边界的距离占dialog的width的占比
     */
    private final float landPaddingRatio = 0.03f;
    /**
     * 竖屏水平方向上显示公告的webView距离边界的距离占dialog的width的占比
     */
    private final float portraitPaddingRatio = 0.05f;
    /**
     * 横屏按钮顶部margin占dialog高度的比例
     */
    private final float landButtonTopRatio = 0.055f;
    /**
     * 竖屏按钮顶部margin占dialog高度的比例
     */
    private final float portraitButtonTopRatio = 0.049f;
    /**
     * 横屏按钮底部margin占dialog高度的比例
     */
    private final float landButtonBottomRatio = 0.027f;
    /**
     * 竖屏按钮底部margin占dialog高度的比例
     */
    private final float portraitButtonBottomRatio = 0.03f;
    /**
     * 横屏按钮宽度占dialog宽度的比例
     */
    private final float landButtonWidthRatio = 0.487f;
    /**
     * 横屏按钮高度占dialog高度的比例
     */
    private final float landButtonHeightRatio = 0.1f;
    /**
     * 竖屏按钮宽度占dialog宽度的比例
     */
    private final float portraitButtonWidthRatio = 0.337f;
    /**
     * 竖屏按钮高度占dialog高度的比例
     */
    private final float portraitButtonHeightRatio = 0.137f;
    /**
     * 横屏checkbox距离底部的间距占dialog高度的比例
     */
    private final float landCheckboxBottomRatio = 0.038f;
    /**
     * 竖屏checkbox距离底部的间距占dialog高度的比例
     */
    private final float portraitCheckboxBottomRatio = 0.033f;
    /**
     * 横屏checkbox高度占dialog高度的比例
     */
    private final float landCheckboxSizeRatio = 0.028f;
    /**
     * 竖屏checkbox高度占dialog高度的比例
     */
    private final float portraitCheckboxSizeRatio = 0.039f;
    /**
     * checkbox 宽度:高度 比例
     */
    private final float checkboxAspectRatio = 8.66f;
    /**
     * 勾选的图片
     */
    private Bitmap checkedBitmap;
    /**
     * 未勾选的图片
     */
    private Bitmap uncheckedBitmap;

    /**
     * 游戏公告数据
     */
    private NoticeManager noticeData;


    /**
     * Delegates to the two-argument constructor with TYPE.NOTICE.
     */
    public NoticeDialog(Context context) {
        this(TYPE.NOTICE, context);
    }

    /**
     * Starts with checked set to true, which matches the checked bitmap that buildContentView puts
     * on the checkbox first.
     */
    public NoticeDialog(TYPE type, Context context) {
        super(TYPE.NOTICE, context);
        checked = true;
        buttonId = 1;
        checkboxId = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An orientation of 0 selects the portrait ratios, and any other value selects landscape.
        // For example, a portrait dialogWidth of 600 gives imageWidth (int)(600*0.179)=107 and
        // imageHeight (int)(107*0.761)=81. Each cast truncates toward zero.
        if (UiState.orientation == 0) {
            imageWidth = (int) (dialogWidth * portraitImageWidthRatio);
            imageHeight = (int) (imageWidth * imageAspectRatio);
            horizontalPadding = (int) (dialogWidth * portraitPaddingRatio);
            buttonTopMargin = (int) (dialogHeight * portraitButtonTopRatio);
            buttonWidth = (int) (dialogWidth * portraitButtonWidthRatio);
            buttonHeight = (int) (dialogHeight * portraitButtonHeightRatio);
            buttonBottomMargin = (int) (dialogHeight * portraitButtonBottomRatio);
            checkboxBottomMargin = (int) (dialogHeight * portraitCheckboxBottomRatio);
            checkboxSize = (int) (dialogHeight * portraitCheckboxSizeRatio);
            // The width follows from the height, for example a checkboxSize of 20 gives
            // (int)(20*8.66)=173.
            checkboxWidth = (int)(checkboxSize * checkboxAspectRatio);
            // Portrait uses scrollViewRatio (0.741) here, while landscape uses scrollHeightRatio
            // (0.759).
            scrollHeight = (int)(dialogHeight * scrollViewRatio);
        } else {
            imageWidth = (int) (dialogWidth * landImageWidthRatio);
            imageHeight = (int) (imageWidth * imageAspectRatio);
            horizontalPadding = (int) (dialogWidth * landPaddingRatio);
            buttonTopMargin = (int) (dialogHeight * landButtonTopRatio);
            buttonWidth = (int) (dialogWidth * landButtonWidthRatio);
            buttonHeight = (int) (dialogHeight * landButtonHeightRatio);
            buttonBottomMargin = (int) (dialogHeight * landButtonBottomRatio);
            checkboxBottomMargin = (int) (dialogHeight * landCheckboxBottomRatio);
            checkboxSize = (int) (dialogHeight * landCheckboxSizeRatio);
            checkboxWidth = (int)(checkboxSize * checkboxAspectRatio);
            scrollHeight = (int)(dialogHeight * scrollHeightRatio);
        }

        // The build must run after the branch above, since every size field it reads is still 0
        // until then.
        View contentView = buildContentView(dialogContext);
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Back presses and outside touches cannot close the dialog, so the confirm button's call
        // to dismissDialog is the only way out shown here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    private View buildContentView(Context context) {

        uiUtils.createLayout(uiUtils.LAYOUT.NOTICE, context);

        RelativeLayout relativeLayout = new RelativeLayout(dialogContext);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setClickable(true);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.WHITE);
        backgroundDrawable.setCornerRadius(12.0f);
        relativeLayout.setBackground(backgroundDrawable);


        // The scroll view has no placement rule, so it sits at the top of the root. Its fixed
        // scrollHeight leaves the lower part of the dialog for the button and the checkbox.
        ScrollView scrollView = new ScrollView(dialogContext);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight));
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFocusableInTouchMode(true);

        LinearLayout linearLayout = new LinearLayout(dialogContext);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutParams);

        RelativeLayout imageLayout = new RelativeLayout(dialogContext);
        // The header row's height is 26.5% of dialogHeight, and the notice image is centred inside
        // it at imageWidth by imageHeight.
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dialogHeight * imageHeightRatio));

        ImageView noticeIv = new ImageView(dialogContext);
        RelativeLayout.LayoutParams noticeLayoutParams = new RelativeLayout.LayoutParams(
                imageWidth, imageHeight);
        noticeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bitmap comes from the UiState image map under the key "game_notice".
        noticeIv.setImageBitmap(UiState.getImages().get("game_notice"));
        noticeIv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //游戏公告内容
        WebView noticeWebView = new WebView(dialogContext);
        noticeWebView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The manager must be loaded before getNotices() is read on the next step.
        noticeData = NoticeManager.getInstance(dialogContext);
        //加载游戏公告数据
        noticeData.load();

        // The manager must hold at least one notice after load(), since get(0) is taken with no
        // size check. The notice's content is rendered as UTF-8 HTML with a null base URL.
        noticeWebView.loadDataWithBaseURL(null, noticeData.getNotices().get(0).getContent(), "text/html", "utf-8", null);
        noticeWebView.getSettings().setJavaScriptEnabled(false);

        //游戏公告的显示控件params
        LinearLayout.LayoutParams noticeWebViewlayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeWebViewlayParams.setMargins(horizontalPadding, 0, horizontalPadding, 0);

        Button btn = buildConfirmButton();

        // A plain ImageView serves as the checkbox. It is pinned to the bottom centre of the root,
        // checkboxBottomMargin above the edge, and its id anchors the button's ABOVE rule.
        checkBox = new ImageView(dialogContext);
        checkBox.setId(checkboxId);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(checkboxWidth, checkboxSize);
        checkBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkBoxParams.setMargins(0, 0, 0, checkboxBottomMargin);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //初始化时候是勾选状态
        checkedBitmap = UiState.getImages().get("game_cb_checked");
        uncheckedBitmap = UiState.getImages().get("game_cb_unchecked");
        checkBox.setImageBitmap(checkedBitmap);
        checkBox.setClickable(true);
        imageLayout.addView(noticeIv, noticeLayoutParams);
        linearLayout.addView(imageLayout, imageLayoutParams);
        linearLayout.addView(noticeWebView, noticeWebViewlayParams);

        // RelativeLayout resolves the button's ABOVE rule by sibling id, so the button ends up
        // stacked directly over the checkbox.
        relativeLayout.addView(checkBox, checkBoxParams);
        relativeLayout.addView(btn);

        scrollView.addView(linearLayout);
        relativeLayout.addView(scrollView);
        // The checkbox gets its listener here, while the button's listener is attached in
        // buildConfirmButton. Both route to onClick.
        checkBox.setOnClickListener(this);

        return relativeLayout;
    }

    /**
     * Builds the orange rounded "我知道了" button at buttonWidth by buttonHeight. It is centred
     * horizontally and sits above the checkbox, with buttonBottomMargin as the gap between the
     * two.
     */
    private Button buildConfirmButton() {
        Button buttonNotice = new Button(dialogContext);
        buttonNotice.setText("我知道了");
        buttonNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        buttonNotice.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams buttonNoticeParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonNotice.setId(buttonId);
        buttonNoticeParams.addRule(RelativeLayout.ABOVE, checkboxId);
        buttonNoticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.RECTANGLE);
        // The fill colour is given as ARGB, fully opaque, and the stroke is a 1dp grey border.
        buttonDrawable.setColor(0xFFFEA501);
        buttonDrawable.setStroke(uiUtils.dpToPx(1), 0xFFC9C9C9);
        buttonDrawable.setCornerRadius(10.0f);
        buttonNotice.setBackground(buttonDrawable);
        // The theme's vertical padding would leave the 18sp text less room than the button's height.
        buttonNotice.setPadding(buttonNotice.getPaddingLeft(), 0, buttonNotice.getPaddingRight(), 0);

        buttonNoticeParams.setMargins(horizontalPadding, buttonTopMargin, horizontalPadding, buttonBottomMargin);
        buttonNotice.setLayoutParams(buttonNoticeParams);
        buttonNotice.setOnClickListener(this);
        return buttonNotice;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The two id checks are independent. A checkbox tap only toggles the flag and swaps the
     * bitmap, while a button tap only persists the flag and closes the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == checkboxId) {
            if (isChecked()) {
                checked = false;
                checkBox.setImageBitmap(uncheckedBitmap);
            } else {
                checked = true;
                checkBox.setImageBitmap(checkedBitmap);
            }
        }

        if (view.getId() == buttonId) {
            if (isChecked()) {
                // Status key 1L receives "0" while the box is ticked and "1" once it is unticked.
                // The value is saved before dismissDialog runs.
                noticeData.setStatus(1L, "0");
            } else {
                noticeData.setStatus(1L, "1");
            }
            noticeData.save();
            ControlUI.getInstance().dismissDialog();
        }
    }
}
