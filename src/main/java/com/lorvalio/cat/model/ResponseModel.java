package com.lorvalio.cat.model;

import java.io.Serializable;

/**
 * Wraps any server reply: data carries the payload typed by T, and the other fields are read under
 * their own names. Java serialization of a response succeeds only if the runtime data object is
 * serializable.
 */
public class ResponseModel<T> implements Serializable {
    public String id;
    public String result;
    public String state;
    public T data;
    public int count;
    public String code;
    public String errcode;
}
