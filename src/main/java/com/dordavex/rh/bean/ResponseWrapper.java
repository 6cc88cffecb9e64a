/*
 * Holds a parsed model with a status code and a message. isSuccess is true only for code 0, and
 * since 0 is also the default, a wrapper whose code was never set counts as a success.
 */
package com.dordavex.rh.bean;

public class ResponseWrapper<T extends MessageParser> {
    private T data;
    private int code;
    private String msg;

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        switch (code) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }
}
