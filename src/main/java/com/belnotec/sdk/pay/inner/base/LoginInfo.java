/*
 * Serializable holder for a username, password and tip flag. The no-argument constructor starts
 * both strings empty, while the two-argument one stores whatever it is given, null included. setU
 * and setP ignore null, and setTip can only clear the flag, which starts true.
 */
package com.belnotec.sdk.pay.inner.base;

import java.io.Serializable;

//存储登录相关信息
public class LoginInfo implements Serializable {
	private String username,	//用户名
				password;		//密码
	private boolean isTip = true;
	//以不带参数的方式创建对象
	public LoginInfo(){
		username = "";
		password = "";
	}
	//以参数指定的方式创建对象
	public LoginInfo(String username, String password) {
		this.username = username;
		this.password = password;
	}
	public LoginInfo(String username, String password, boolean tip) {
		this(username,password);
		this.isTip = tip;
	}

	public String getP() {
		return password;
	}

	public String getU() {
		return username;
	}

	public boolean isTip() {
		return isTip;
	}

	public void setP(String pwd) {
		if(pwd!=null)
			this.password = pwd;
	}

	public void setTip() {
		this.isTip = false;
	}

	public void setU(String uname) {
		if(uname!=null)
			this.username = uname;
	}

}
