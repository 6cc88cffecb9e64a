/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): exit callback.
 */
package com.pelmetor.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
