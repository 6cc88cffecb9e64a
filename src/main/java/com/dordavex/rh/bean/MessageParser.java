/*
 * parse turns a JSON string into a model of type T.
 */
package com.dordavex.rh.bean;

public interface MessageParser<T extends MessageParser> {
    public T parse(String jsonString);
}
