/*
 * Bundles one result into a single object: the status, the payload, and an error code and message
 * for failures. Only the message is private and is read through getMessage.
 */
package com.lorvalio.cat.net;

import com.lorvalio.cat.enums.Status;

/**
 * 一次请求的状态、数据与错误信息
 */
public class Resource<T> {
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
