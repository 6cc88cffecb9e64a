package com.dordavex7.common;

/**
 * The RH core's exit answer.
 */
public interface ExitListener {
    /**
     * The channel adapter's exit answers through one of these two.
     */
    void ExitSuccess(String msg);

    void fail(String msg);
}
