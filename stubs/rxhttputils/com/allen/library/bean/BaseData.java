/*
 * Stand-in for RxHttpUtils' BaseData (com.allen.library.bean), which no registry here serves: the
 * {code, msg, data} envelope every server answer comes in; Gson fills the fields.
 */
package com.allen.library.bean;

public class BaseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
