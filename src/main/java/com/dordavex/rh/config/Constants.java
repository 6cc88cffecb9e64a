package com.dordavex.rh.config;

/**
 * The RH SDK's fixed settings: its config file in the assets and the channel platform, whose
 * adapter is {@code com.dordavex.rh.channel.<platform without "rh_">.IAdapterImpl}.
 */
public class Constants {
    public static String blend_properties = "pelmetor.properties";
    /**
     * This picks the adapter class Sjyx loads: "rh_jw" loads channel.jw.IAdapterImpl.
     */
    public static String platform = "rh_jw";
    public static final String VERSION = "1.0.0";
}
