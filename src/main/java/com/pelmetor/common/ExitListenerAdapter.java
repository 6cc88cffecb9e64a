/*
 * Forwards the exit callbacks, ExitSuccess and fail, to the ExitListener given at construction,
 * passing the message unchanged; each call is dropped when that listener is null.
 */
package com.pelmetor.common;

/**
 * Hands the RH core's exit answer to the game's listener.
 */
public class ExitListenerAdapter implements com.dordavex7.common.ExitListener {

    private final ExitListener listener;

    public ExitListenerAdapter(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void ExitSuccess(String msg) {
        if (listener != null) {
            listener.ExitSuccess(msg);
        }
    }

    @Override
    public void fail(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
    }
}
