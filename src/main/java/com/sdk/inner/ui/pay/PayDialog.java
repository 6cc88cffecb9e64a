/*
 * Shows a payment dialog with three parts: a title bar with a close button, a left column with one
 * selectable row per supported channel code, and a right panel with account, goods, price and a
 * confirm button. createView, called from onCreate, builds the rows from the channel codes. It
 * keeps in channels only the codes that got a row, and selects the first row through onClick.
 * onClick handles every tap: the confirm button starts the request for the code at selectedIndex,
 * the close button cancels the payment, and a tap on a row moves the selection. While a WeChat
 * payment is pending, regaining window focus closes the dialog and queries the order result.
 */
package com.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sdk.inner.base.PaymentSession;
import com.sdk.inner.log.Logger;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformHelper;
import com.sdk.inner.request.RequestResult;
import com.sdk.inner.service.OrderService;
import com.sdk.inner.ui.UiState;
import com.sdk.inner.ui.uiUtils;
import com.sdk.inner.ui.uiUtils.LAYOUT;
import com.sdk.inner.utils.AppUtils;
import com.sdk.inner.utils.pay.AliPayRequest;
import com.sdk.inner.utils.pay.ChannelPayRequest;
import com.sdk.inner.utils.pay.WechatPayRequest;

import java.util.ArrayList;

public class PayDialog extends Dialog implements OnClickListener {
	private Context context;
	/**
	 * View ids shared by the RelativeLayout rules and by onClick; each must differ from the
	 * others, and onClick tells the confirm and close buttons apart from channel rows, which get
	 * no id, by comparing against them.
	 */
	int titleBarId = 1;
	int closeButtonId = 3;
	int accountLabelId = 4;
	int accountNameId = 5;
	int goodsLabelId = 6;
	int goodsNameId = 7;
	int amountLabelId = 8;
	int amountId = 9;
	int confirmId = 10;

	/**
	 * Read from PlatformHelper at construction; it supplies the display fields below and, later,
	 * the order id and the WeChat wait flags used by queryPayResult.
	 */
	private PaymentSession session;
	private String userName;
	private String price;
	private String goodsName;
	/**
	 * Position of the chosen row, used both as a child index of channelContainer and as an index
	 * into channels; the two line up because rows are added in the same order as their codes.
	 */
	private int selectedIndex;
	/**
	 * Number of children of channelContainer, that is the channel rows plus the blank filler, set
	 * in createView.
	 */
	private int channelCount;
	private ArrayList<String> channels;

	private ArrayList<String> payChannels;

	/**
	 * Code passed to AliPayRequest when the row for code 3 is confirmed.
	 */
	private String defaultChannel = "3";

	private LinearLayout channelContainer;
	/**
	 * Holds only the channel rows, without the filler; its size is the bound onClick uses to tell
	 * a row from the filler.
	 */
	private ArrayList<RelativeLayout> channelViews;
	private Button confirmButton;

	/**
	 * Only WECHAT, ALI, JD, PLATFORM and TICKET get an icon in createChannelView; any other type
	 * leaves the row's image view empty.
	 */
	public static enum PAYTYPE {
		WECHAT, ALI, JD, PLATFORM, TICKET, BANK, CREDIT
	}

	public PayDialog(Context context, ArrayList<String> payChannels) {
		super(context);
		// requestFeature has to run before any content is set, and content is set only later in
		// onCreate, so calling it in the constructor keeps that order.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the views built in createView visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.context = context;
		this.payChannels = payChannels;
		// createView replaces channels with the codes that get a row. Row order and selectedIndex
		// both depend on payChannels not being changed while the dialog is open.
		this.channels=payChannels;
		// Read once here; later changes to payParams do not reach the displayed account, goods or
		// price.
		session = PlatformHelper.getInstance().getSession();
		userName = session.payParams.getUserName();
		price = session.payParams.getPrice();
		goodsName = session.payParams.getGoodsName();


	}

	/**
	 * Builds one row for the channel column: a centered icon and a thin strip along the bottom,
	 * both drawn from state lists so the row's enabled flag, set by setChannelEnabled, switches
	 * their look. Height 0 with weight 1 gives every row the same share of the column's height.
	 */
	private RelativeLayout createChannelView(Context context, PAYTYPE payType) {
		LinearLayout.LayoutParams channelViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		RelativeLayout channelContainerView = new RelativeLayout(context);
		channelContainerView.setBackgroundColor(0xfffafafa);
		channelContainerView.setLayoutParams(channelViewParams);
		ImageView icon = uiUtils.createImageView(context);
		LayoutParams iconParams = new LayoutParams(uiUtils.dpToPx(100),
				uiUtils.scaleSize(25));
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		iconParams.setMargins(0, uiUtils.scaleSize(8), 0, 0);
		icon.setLayoutParams(iconParams);

		switch (payType) {
		case WECHAT:
			// A state list takes the first entry that matches, and the empty state set matches
			// every state, so the enabled image must come first; a disabled row, which is how the
			// selected row is marked, falls through to the second image.
			StateListDrawable wxpayIconSelector = new StateListDrawable();
			wxpayIconSelector.addState(new int[] { android.R.attr.state_enabled },
					new BitmapDrawable(UiState.getImages().get("game_ll_wechatpay")));
			wxpayIconSelector.addState(new int[] {},
					new BitmapDrawable(UiState.getImages().get("game_ll_wechatpay_enable")));
			icon.setImageDrawable(wxpayIconSelector);
			break;
		case ALI:
			StateListDrawable alipayIconSelector = new StateListDrawable();
			alipayIconSelector.addState(new int[] { android.R.attr.state_enabled },
					new BitmapDrawable(UiState.getImages().get("game_ll_alipay")));
			alipayIconSelector.addState(new int[] {},
					new BitmapDrawable(UiState.getImages().get("game_ll_alipay_enable")));
			icon.setImageDrawable(alipayIconSelector);
			break;
		case JD:
			StateListDrawable jdpayIconSelector = new StateListDrawable();
			jdpayIconSelector.addState(new int[] { android.R.attr.state_enabled },
					new BitmapDrawable(UiState.getImages().get("game_ll_jdpay")));
			jdpayIconSelector.addState(new int[] {},
					new BitmapDrawable(UiState.getImages().get("game_ll_jdpay_enable")));
			icon.setImageDrawable(jdpayIconSelector);
			break;
		case PLATFORM:
			StateListDrawable platformpayIconSelector = new StateListDrawable();
			platformpayIconSelector.addState(new int[] { android.R.attr.state_enabled },
					new BitmapDrawable(UiState.getImages().get("game_ll_platform")));
			platformpayIconSelector.addState(new int[] {},
					new BitmapDrawable(UiState.getImages().get("game_ll_platform_enable")));
			icon.setImageDrawable(platformpayIconSelector);
			break;
		case TICKET:
			StateListDrawable ticketpayIconSelector = new StateListDrawable();
			ticketpayIconSelector.addState(new int[] { android.R.attr.state_enabled },
					new BitmapDrawable(UiState.getImages().get("game_ll_ticket")));
			ticketpayIconSelector.addState(new int[] {},
					new BitmapDrawable(UiState.getImages().get("game_ll_ticket_enable")));
			icon.setImageDrawable(ticketpayIconSelector);
			break;
		default:
			break;
		}
		// Strip at the row's bottom: light grey while the row is enabled, orange once it is
		// disabled, that is, while it is the selected row.
		View gap = uiUtils.createBlankView(context);
		LayoutParams gapParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				uiUtils.scaleSize(2));
		gapParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		gap.setLayoutParams(gapParams);
		StateListDrawable gapSelector = new StateListDrawable();
		gapSelector.addState(new int[] { android.R.attr.state_enabled },
				new ColorDrawable(0xfff5f5f5));
		gapSelector.addState(new int[] {}, new ColorDrawable(0xfffea501));
		gap.setBackgroundDrawable(gapSelector);
		channelContainerView.addView(icon);
		channelContainerView.addView(gap);
		return channelContainerView;
	}

	/**
	 * Builds the right panel: three label and value pairs stacked by RelativeLayout rules, then
	 * the confirm button under them, aligned with the labels' left edge.
	 */
	private RelativeLayout createContentView(Context context) {
		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout content = new RelativeLayout(context);
		content.setLayoutParams(contentLayoutParams);

		TextView accountLabel = new TextView(context);
		LayoutParams accountLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountLabelParams
				.setMargins(uiUtils.scaleSize(25), uiUtils.scaleSize(30), 0, 0);
		accountLabel.setText("支付账户 : ");
		accountLabel.setTextColor(0xff737373);
		accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		// Each rule below anchors on another view's id through getId, so setId must run before
		// that view is used as an anchor; otherwise the rule points at no id.
		accountLabel.setId(accountLabelId);
		accountLabel.setLayoutParams(accountLabelParams);

		TextView accountName = new TextView(context);
		LayoutParams accountNameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountNameParams.setMargins(0, uiUtils.scaleSize(30), 0, 0);
		accountName.setSingleLine(true);
		accountName.setEllipsize(TruncateAt.END);
		// A null user name leaves the value view empty beside its label.
		if (userName != null)
			accountName.setText(userName);
		accountName.setTextColor(0xff737373);
		accountName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		accountName.setId(accountNameId);
		accountNameParams.addRule(RelativeLayout.RIGHT_OF, accountLabel.getId());
		accountName.setLayoutParams(accountNameParams);

		TextView goodsLabel = new TextView(context);
		LayoutParams goodsLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsLabelParams.setMargins(0, uiUtils.scaleSize(8), 0, 0);
		goodsLabel.setText("购买商品 : ");
		goodsLabel.setTextColor(0xff737373);
		goodsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		goodsLabel.setId(goodsLabelId);
		goodsLabelParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
		goodsLabelParams.addRule(RelativeLayout.ALIGN_LEFT, accountLabel.getId());
		goodsLabel.setLayoutParams(goodsLabelParams);

		// This local shadows the goodsName field, hence this.goodsName when reading the text.
		TextView goodsName = new TextView(context);
		LayoutParams goodsNameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		goodsNameParams.setMargins(0, uiUtils.scaleSize(8), 0, 0);
		goodsName.setSingleLine(true);
		goodsName.setEllipsize(TruncateAt.END);
		if (this.goodsName != null)
			goodsName.setText(this.goodsName);
		goodsName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		goodsName.setTextColor(0xfff34755);
		goodsName.setId(goodsNameId);
		goodsNameParams.addRule(RelativeLayout.BELOW, accountLabel.getId());
		goodsNameParams.addRule(RelativeLayout.RIGHT_OF, goodsLabel.getId());
		goodsName.setLayoutParams(goodsNameParams);

		TextView amountLabel = new TextView(context);
		LayoutParams amountLabelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountLabelParams.setMargins(0, uiUtils.scaleSize(12), 0, 0);
		amountLabel.setText("充值金额 : ");
		amountLabel.setTextColor(0xff737373);
		amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		amountLabel.setId(amountLabelId);
		amountLabelParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
		amountLabelParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
		amountLabel.setLayoutParams(amountLabelParams);

		TextView amount = new TextView(context);
		LayoutParams amountParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		amountParams.setMargins(0, uiUtils.scaleSize(12), 0, 0);
		amount.setText(this.price + "元");
		amount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		amount.setTextColor(0xfff34755);
		amount.setId(amountId);
		amountParams.addRule(RelativeLayout.BELOW, goodsLabel.getId());
		amountParams.addRule(RelativeLayout.RIGHT_OF, amountLabel.getId());
		amount.setLayoutParams(amountParams);

		GradientDrawable confirmButtonBg = new GradientDrawable();
		confirmButtonBg.setShape(GradientDrawable.RECTANGLE);
		confirmButtonBg.setColor(0xfffea501);
		confirmButtonBg.setStroke(uiUtils.scaleSize(1), 0xffc9c9c9);
		confirmButtonBg.setCornerRadius(3);

		confirmButton = new Button(context);
		LayoutParams confirmParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmParams.setMargins(0, uiUtils.scaleSize(60), 0, 0);
		confirmParams.addRule(RelativeLayout.BELOW, amount.getId());
		confirmParams.addRule(RelativeLayout.ALIGN_LEFT, goodsLabel.getId());
		confirmButton.setText("确认充值");
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setBackgroundDrawable(confirmButtonBg);
		confirmButton.setPadding(uiUtils.scaleSize(60), uiUtils.scaleSize(8),
				uiUtils.scaleSize(80), uiUtils.scaleSize(8));
		confirmButton.setLayoutParams(confirmParams);
		confirmButton.setId(confirmId);
		// Clicks reach onClick, which checks the confirm button's id before anything else.
		confirmButton.setOnClickListener(this);

		content.addView(accountLabel);
		content.addView(accountName);
		content.addView(goodsLabel);
		content.addView(goodsName);
		content.addView(amountLabel);
		content.addView(amount);
		content.addView(confirmButton);
		return content;
	}

	/**
	 * Top bar with id titleBarId, which createView uses to place the content below it; it holds
	 * the close button at the right and a divider of height scaleSize(1) along the bottom.
	 */
	private RelativeLayout createTitleBar(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				uiUtils.scaleSize(40));
		RelativeLayout container = (RelativeLayout) uiUtils.createLayout(context, LAYOUT.RELATIVELAYOUT,
				params);
		container.setBackgroundColor(0xffffffff);
		container.setId(titleBarId);

		ImageView closeButton = uiUtils.createImageView(context);
		LayoutParams imgParams = new LayoutParams(uiUtils.scaleSize(18),
				uiUtils.scaleSize(18));
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
		imgParams.setMargins(0, uiUtils.dpToPx(10), uiUtils.dpToPx(5),
				uiUtils.dpToPx(5));
		closeButton.setImageDrawable(new BitmapDrawable(UiState.getImages().get(
				"game_close")));
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setId(closeButtonId);
		// The close button's clicks go to onClick, which recognises it by closeButtonId.
		bindClickListener(closeButton);
		container.addView(closeButton, imgParams);

		View splitLine = uiUtils.createBlankView(context);
		splitLine.setBackgroundColor(0xffe7e7e7);
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				uiUtils.scaleSize(1));
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		container.addView(splitLine, lineParams);

		return container;
	}

	/**
	 * Must run before onClick handles any tap, since onClick reads channelContainer, channelViews,
	 * channels and confirmButton, all set here or in createContentView.
	 */
	public View createView(Context context) {
		this.context = context;
		LayoutParams parentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout dialogContainer = (RelativeLayout) uiUtils.createLayout(context,
				LAYOUT.RELATIVELAYOUT, parentParams);

		RelativeLayout titleBar = createTitleBar(context);

		LayoutParams contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout contentContainer = (LinearLayout) uiUtils.createLayout(context,
				LAYOUT.LINEARLAYOUT, contentParams);
		// Places the row of columns under the title bar by the title bar's id.
		contentParams.addRule(RelativeLayout.BELOW, titleBarId);

		LinearLayout.LayoutParams leftContainerParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 4);
		channelContainer = (LinearLayout) uiUtils.createLayout(context,
				LAYOUT.LINEARLAYOUT, leftContainerParams);
		channelContainer.setOrientation(LinearLayout.VERTICAL);
		channelViews = new ArrayList<RelativeLayout>();

		Logger.error("payChannel:"+channels);
		// A code with no branch here is skipped and gets no row; channels keeps only the codes that
		// got one, so selectedIndex points at the chosen row's code.
		channels = new ArrayList<String>();
		// Codes 10 and 18 both produce a WeChat row; onClick still tells them apart by the code
		// kept in channels.
		for(String channel:payChannels){
			// Row count before this code, compared after the branches to see whether a row was
			// added.
			int rows = channelViews.size();
			if(channel.equals("3")){
				channelViews.add(createChannelView(context, PAYTYPE.ALI));
			}else if(channel.equals("4")){
				channelViews.add(createChannelView(context, PAYTYPE.TICKET));
			}else if(channel.equals("6")){
				channelViews.add(createChannelView(context, PAYTYPE.PLATFORM));
			}else if(channel.equals("10")){
				channelViews.add(createChannelView(context, PAYTYPE.WECHAT));
			}else if(channel.equals("18")){
				channelViews.add(createChannelView(context, PAYTYPE.WECHAT));
			}
			if (channelViews.size() > rows)
				channels.add(channel);
		}
		for (int i = 0; i < channelViews.size(); i++)
			channelContainer.addView(channelViews.get(i));

		// the blank filler below the channel list shrinks as more channels are shown
		float weight = 0f;
		// The switch counts the rows created. For example, 3 rows of weight 1 give a filler weight
		// of 4.
		switch (channels.size()) {
		// With rows of weight 1, each case makes rows plus filler add up to 7, so a row keeps the
		// same height whether there are one or six of them.
		case 1:
			weight = 6f;
			break;
		case 2:
			weight = 5f;
			break;
		case 3:
			weight = 4f;
			break;
		case 4:
			weight = 3f;
			break;
		case 5:
			weight = 2f;
			break;
		case 6:
			weight = 1f;
			break;
		// No rows, or more than six, fall here and get a filler of weight 2.
		default:
			weight = 2f;
			break;
		}
		FrameLayout blank = new FrameLayout(context);
		// When UiState.orientation is not 0 the filler gets 4 more weight, so the total is 11 and
		// each row shrinks to 1/11 of the column height instead of 1/7.
		if (UiState.orientation == 0) {
			LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, weight);
			channelContainer.addView(blank, blankParams);
		} else {
			LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, weight + 4);
			channelContainer.addView(blank, blankParams);
		}
		// Counts the filler as well as the rows, so the listener loop below and the selection loop
		// in onClick also cover the filler.
		channelCount = channelContainer.getChildCount();
		for (int i = 0; i < channelCount; i++) {
			channelContainer.getChildAt(i).setOnClickListener(this);
		}

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 7.5f);
		FrameLayout rightContentContainer = (FrameLayout) uiUtils.createLayout(context,
				LAYOUT.FRAMELAYOUT, rightParams);
		rightContentContainer.setBackgroundColor(0xffffffff);

		rightContentContainer.addView(createContentView(context));
		contentContainer.addView(channelContainer, leftContainerParams);
		contentContainer.addView(rightContentContainer, rightParams);

		dialogContainer.addView(titleBar);
		dialogContainer.addView(contentContainer);

		// Selects the first row as if it were tapped. This has to come after createContentView,
		// since onClick reads confirmButton's id first. With no rows, child 0 is the filler and
		// the index check leaves selectedIndex at 0.
		onClick(channelContainer.getChildAt(0));
		return dialogContainer;
	}

	private void bindClickListener(View v) {
		v.setOnClickListener(this);
	}

	/**
	 * Sets the enabled flag on a view and, recursively, on every view inside it, so a row's icon
	 * and strip switch drawables with it; a group also gets a light grey background when enabled
	 * and white when disabled.
	 */
	private void setChannelEnabled(View v, boolean enabled) {
		if (v instanceof ViewGroup && enabled)
			v.setBackgroundColor(0xfffafafa);
		else if (v instanceof ViewGroup)
			v.setBackgroundColor(0xffffffff);
		v.setEnabled(enabled);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				setChannelEnabled(((ViewGroup) v).getChildAt(i), enabled);
	}

	/**
	 * Acts only while session.waitingWechatResult is set. It queries the order by id and reports
	 * through PlatformHelper: a null result is a failure and leaves both WeChat flags set, so a
	 * later call queries again; otherwise both flags are cleared first and a code of 1 means
	 * success.
	 */
	public void queryPayResult() {
		Logger.debug("pay dialog dismiss");
		if (session.waitingWechatResult) {
			OrderService service = new OrderService();
			final RequestResult result = service.queryOrder(session.payParams.getOrderId());
			if (result == null) {
				PlatformHelper.getInstance().onPayFail(-3, "微信订单返回为空");
			} else {
				PlatformHelper.getInstance().getSession().waitingWechatResult = false;
				PlatformHelper.getInstance().getSession().wechatPayStarted = false;
				try {
					int state = result.state.optInt("code");
					String tips = result.state.optString("msg");
					if (state == 1) {
						Logger.debug("pay dialog dismiss" + state);
						PlatformHelper.getInstance().onPaySuccess(session.payParams.getOrderId());
					} else {
						// An empty or missing message falls back to a default cancel text.
						tips = TextUtils.isEmpty(tips) ? "微信支付取消" : tips;
						PlatformHelper.getInstance().onPayFail(-3, tips);
					}
				} catch (Throwable e) {
					Logger.debug("pay dialog dismiss" + e);
					e.printStackTrace();
					PlatformHelper.getInstance().onPayFail(-3, "查询微信支付结果出错");
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Confirm maps the selected code to a request. For example, a selected row for code 6
		// gives requestType 3 and a ChannelPayRequest paid with code 6.
		if (v.getId() == confirmButton.getId()) {
			// The selected row's index is used directly as an index into channels, the codes that
			// have a row.
			String payChannel=channels.get(selectedIndex);
			// Stays -1 for a code with no case, and then the second switch does nothing; channels
			// holds only codes that got a row, and every one of those has a case.
			int requestType=-1;
			switch (payChannel) {

				case "3":
					requestType = 0;
					break;
				case "4":
					requestType = 4;
					break;
				case "6":
					requestType = 3;
					break;
				case "10":
					requestType = 1;
					break;
				case "18":
					requestType = 2;
					break;
			}
			switch (requestType) {
			case 0:
				AliPayRequest aliPayRequest = new AliPayRequest(context);
				aliPayRequest.pay(defaultChannel);
				break;
			case 4:
				ChannelPayRequest ticketRequest = new ChannelPayRequest(context);
				ticketRequest.payWithTicket("4");
				break;
			case 3:
				ChannelPayRequest coinRequest = new ChannelPayRequest(context);
				coinRequest.pay("6");
				break;
			// Both WeChat codes, 10 and 18, pay with code 10, and only if WeChat is installed;
			// otherwise a toast is shown and nothing is requested.
			case 1:
			case 2:
				if (AppUtils.isWechatInstalled(context)){
					WechatPayRequest wechatRequest = new WechatPayRequest(context);
					wechatRequest.pay("10");
				}else
					PlatformHelper.getInstance().showToast("未安装微信");
				break;
			default:
				break;
			}
		} else {
			// Close: the dialog is closed through ControlUI and the payment is reported as
			// cancelled with code -3.
			if (v.getId() == closeButtonId) {
				ControlUI.getInstance().closeDialog();
				PlatformHelper.getInstance().onPayFail(-3, "支付取消");
			}
			int index = channelContainer.indexOfChild(v);
			// only a channel row changes the selection; the blank filler below does not
			if (index < channelViews.size()) {
				this.selectedIndex = index;
				// The chosen row is disabled and all other children, the filler included, are
				// enabled; the disabled look marks the selection, and as a disabled view the
				// chosen row does not fire clicks.
				for (int i = 0; i < channelCount; i++) {
					setChannelEnabled(channelContainer.getChildAt(i), index != i);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, when the dialog is first created, with the context saved in the constructor.
		View root = createView(context);
		setContentView(root);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.error("pay dialog onWindowFocusChanged:" + hasFocus);
		// Reapplies fullscreen on every focus change and, from KitKat on, sticky immersive mode
		// with hidden navigation while focused.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Focus coming back while waitingWechatResult is set closes the dialog and then queries
		// the order result.
		if (hasFocus && session.waitingWechatResult) {
			ControlUI.getInstance().closeDialog();
			queryPayResult();
		}
	}

	@Override
	public void show() {
		super.show();
		Logger.error("PayDialog:show()...");
		// The size is applied after super.show(), replacing the size the window was first shown
		// with.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = UiState.dialogWidth;
		params.height = UiState.dialogHeight;
		getWindow().setAttributes(params);
	}
}
