/*
 * Base plugin contract that lets callers ask by name whether a method is supported.
 */
package com.belnotec.bggameSdk.bggame;

public interface IPlugin {

    /**
     * 方法是否支持
     */
    boolean isSupportMethod(String func);
}
