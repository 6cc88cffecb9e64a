/*
 * Forwards the init callbacks, Success and fail, to the InitListener given at construction,
 * passing the message unchanged; each call is dropped when that listener is null.
 */
package com.pelmetor.common;

/**
 * Hands the RH core's init answer to the game's listener.
 */
public class InitListenerAdapter implements com.dordavex7.common.InitListener {

    private final InitListener listener;

    public InitListenerAdapter(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void Success(String msg) {
        if (listener != null) {
            listener.Success(msg);
        }
    }

    @Override
    public void fail(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
    }
}
