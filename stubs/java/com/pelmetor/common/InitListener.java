/*
 * Stand-in for the jw channel SDK's types (outside code that cannot be had here): init callback.
 */
package com.pelmetor.common;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
