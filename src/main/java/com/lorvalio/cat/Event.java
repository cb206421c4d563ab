/*
 * Pairs an int code that tells events apart with a typed payload, both fixed at construction.
 */
package com.lorvalio.cat;

/**
 * 事件总线传递的消息：code 区分事件，data 为携带的数据
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
