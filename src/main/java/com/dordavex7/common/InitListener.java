package com.dordavex7.common;

/**
 * The RH core's init answer.
 */
public interface InitListener {
    /**
     * This goes to the channel's init once the RH init succeeds; an RH refusal calls fail
     * directly.
     */
    void Success(String msg);

    void fail(String msg);
}
