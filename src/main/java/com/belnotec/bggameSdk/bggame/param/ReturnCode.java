package com.belnotec.bggameSdk.bggame.param;

/**
 * The result codes the SDK reports through {@code onResult}.
 */
public class ReturnCode {

    /** Init failed (the channel info or the channel's init). */
    public static final int CODE_INIT_FAIL = -10;
    /** The channel refused the login. */
    public static final int CODE_LOGIN_FAIL = -30;
    /** Role data before login. */
    public static final int CODE_NO_LOGIN = -40;
    /** The order or the payment failed. */
    public static final int CODE_PAY_FAIL = -50;
    /** The SDK server refused the channel's login token. */
    public static final int CODE_VERIFY_FAIL = -60;
    /** Logout failed (nobody logged in). */
    public static final int CODE_LOGOUT_FAIL = -70;
}
