package com.dordavex.rh.config;

/**
 * Values the RH server handed out last: the advert switch of init and the login's tokens.
 */
public class WatchDog {
    /**
     * Static and shared by the whole process; each is "" until set.
     */
    public static String adv = "";
    public static String paytoken = "";
    public static String cid = "";
    public static String CidToken = "";
}
