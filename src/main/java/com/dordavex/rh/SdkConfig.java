package com.dordavex.rh;

/**
 * The game's RH settings given at init, and the server's "open self" switch.
 */
public class SdkConfig {

    /**
     * One shared instance: Sjyx.initInterfaceByJw fills it and every server call reads it.
     */
    private static final SdkConfig instance = new SdkConfig();

    public int gameNo;
    public String appKey = "";
    public String agent = "";
    public boolean debug = false;
    private String ifOpenSelf = "";

    public static SdkConfig getInstance() {
        return instance;
    }

    public String getIfOpenSelf() {
        return ifOpenSelf;
    }

    public void setIfOpenSelf(String ifOpenSelf) {
        this.ifOpenSelf = ifOpenSelf;
    }
}
