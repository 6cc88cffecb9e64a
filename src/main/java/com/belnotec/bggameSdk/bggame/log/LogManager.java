package com.belnotec.bggameSdk.bggame.log;

/**
 * Switches the SDK's log output; released when the application terminates.
 */
public class LogManager {

    /**
     * volatile, so a release on one thread stops logging on every other thread.
     */
    static volatile boolean released = false;

    /** No log lines after this. */
    public static void release() {
        released = true;
    }
}
