/*
 * Holds two strings, u and p, and a boolean isTip that starts true. The setters never replace u or
 * p with null, but the constructors store whatever they are given.
 */
package com.sdk.inner.base;

import java.io.Serializable;

/**
 * 登陆信息
 */
public class LoginInfo implements Serializable {

    private String u;

    private String p;

    private boolean isTip = true;

    public LoginInfo() {
        this.u = "";
        this.p = "";
    }

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public LoginInfo(String u, String p, boolean isTip) {
        this(u, p);
        this.isTip = isTip;
    }

    /**
     * Equality looks only at u and ignores p and isTip, and hashCode matches it. If info.u is null
     * this throws NullPointerException.
     */
    @Override
    public boolean equals(Object loginInfo) {
        if (loginInfo instanceof LoginInfo) {
            LoginInfo info = (LoginInfo) loginInfo;
            return info.u.equals(this.u);
        }
        return super.equals(loginInfo);
    }

    @Override
    public int hashCode() {
        return u == null ? 0 : u.hashCode();
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public boolean isTip() {
        return isTip;
    }


    public void setP(String p) {
        if (p != null) {
            this.p = p;
        }
    }

    /**
     * Only clears isTip; once it is false, no member of this class sets it back to true.
     */
    public void setTip() {
        this.isTip = false;
    }

    /**
     * A null argument is ignored and the old value is kept.
     */
    public void setU(String u) {
        if (u != null) {
            this.u = u;
        }
    }
}
