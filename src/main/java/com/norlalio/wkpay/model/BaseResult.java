/*
 * Wraps each typed reply: callers here treat flag 1 as success, msg carries the server's text, and
 * Gson fills data.
 */
package com.norlalio.wkpay.model;

public class BaseResult<T> {
    private int flag;
    private String msg;
    private T data;

    public int getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResult{flag=" + flag + ", msg=" + msg + ", data=" + data + "}";
    }
}
