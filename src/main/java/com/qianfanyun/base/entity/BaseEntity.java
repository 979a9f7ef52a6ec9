package com.qianfanyun.base.entity;

/** The server's answer: {@code ret} 0 is success, {@code text} says why not, {@code data} is the payload. */
public class BaseEntity<T> {
    private int ret;
    private String text;
    /**
     * Stays null until set, so an answer without a payload reads as null here.
     */
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
