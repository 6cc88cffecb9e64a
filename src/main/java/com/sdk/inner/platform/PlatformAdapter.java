/*
 * Abstract base class that forwards activity lifecycle events, setup, login, logout, payment,
 * role-data reporting, listener registration, main-thread work and floating-menu requests to the
 * shared PlatformHelper from getInstance(). It keeps no state of its own. Whatever state exists
 * lives in that helper, so every subclass and every instance act on the same one.
 */
package com.sdk.inner.platform;

import android.content.Context;
import android.content.Intent;

import com.sdk.ChannelListener;

public abstract class PlatformAdapter{
	/**
	 * The result triple is passed through unchanged. The helper decides what each request code
	 * means.
	 */
	public void onActivityForResult(int requestCode, int resultCode, Intent data) {
		PlatformHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void onActivityPause() {
		PlatformHelper.getInstance().onActivityPause();
	}
	
	public void onActivityResume() {
		PlatformHelper.getInstance().onActivityResume();
	}
	
	public void onActivityDestroy() {
		PlatformHelper.getInstance().onActivityDestroy();
	}
	 
	/**
	 * 實名認証
	 */
	public void wdIDVerification() {
		PlatformHelper.getInstance().idVerification();
	}
	 /**
	  * 初始化 
	  * @param context: sdk需要的参数，context上下文 
	  */
	 public void wdInital(Context context, String gameIDStr, String gameKeyStr, String extra, String channelType){
		 PlatformHelper.getInstance().init(context, gameIDStr, gameKeyStr, extra, channelType);
	 }
	
	 /**
	  * 登录 
	  */
	 public  void wdLogin(String gameType){
		 PlatformHelper.getInstance().login(gameType);
	 }
	 
	 /** 
	  * 注销 
	  */
	 public void wdLogout(){
		 PlatformHelper.getInstance().logout();
	 }
	 
	 /** 
	  * 充值
	  */
	 public void wdPay(String goodsId, String goodsName, String goodsDesc, String cost, String product_id, String notice_url, String userId,
					    int num, String extra, String serverId, String event) {
		 // Arguments are forwarded by position. Swapping two neighbouring String parameters still
		 // compiles, so this order must stay in step with the helper's pay signature.
		 PlatformHelper.getInstance().pay(goodsId, goodsName, goodsDesc, cost, product_id, notice_url, userId, num, extra, serverId, event);
	 }
	 
  
	 /** 
	  * 数据统计 
	  * 
	  * @param pActionId
	  *            动作id 
	  */
	 public void wdSubExtraData(String pActionId, String serverId,String serverName,String roleId, String roleName, String roleBalance, String roleVip, String roleLevel, String roleRank) {
 		PlatformHelper.getInstance().submitExtraData(pActionId, serverId, serverName, roleId, roleName, roleBalance, roleVip, roleLevel, roleRank);
	 }

	/** 
	 * 设置回调监听 
	 * @param listener
	 */
	 public void wdSetListener(ChannelListener listener){
		 PlatformHelper.getInstance().setListener(listener);
	 }
	 
	 /** 
	  * 在main線程運行操作 
	  * @param runnable：操作 
	  */
	 public void wdRunOnMainThread(Runnable runnable)
	 {
		 PlatformHelper.getInstance().runOnMainThread(runnable);
	 }
	 
	 /** 
	  * 设置浮动按钮事件
	  * @param event 事件代号
	  */
	 public void wdSetFloatMenu(int event) {
		 // Event 1 maps to the account panel, 2 to messages and 3 to help. Any other value matches
		 // no case and does nothing.
		 switch (event) {
		 case 1:
			 PlatformHelper.getInstance().showFloatAccount(); 
			 break;
		 case 2:
			 PlatformHelper.getInstance().showFloatMessage(); 
			 break;
		 case 3:
			 PlatformHelper.getInstance().showFloatHelp(); 
			 break;
		 }
	 }
}
