/*
 * Carries one server answer (payload, message and result code), filled through the constructor or
 * the setters, with httpCheck telling success by code 200.
 */
package com.velviria.almanac.base.bean;

/** The app server's answer (code 200 on success) with its payload and message. */
public class BaseHttpBean<T> {
    private T data;
    private String msg;
    /**
     * Boxed, so an answer without a code stays null instead of reading as 0.
     */
    private Integer code;

    public BaseHttpBean() {
    }

    public BaseHttpBean(T data, String msg, Integer code) {
        this.data = data;
        this.msg = msg;
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public boolean httpCheck() {
        // A null code counts as failure, and the null test runs first so the comparison never
        // unboxes null.
        return code != null && code == 200;
    }
}
