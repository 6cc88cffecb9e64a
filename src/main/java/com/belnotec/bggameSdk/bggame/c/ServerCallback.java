package com.belnotec.bggameSdk.bggame.c;

/**
 * One lifecycle call waiting for the SDK's init.
 */
public interface ServerCallback {
    /**
     * Runs once, on the thread that calls ServerConnector.flush.
     */
    void run();
}
