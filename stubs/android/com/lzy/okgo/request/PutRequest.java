/*
 * Stand-in for OkGo's PutRequest (com.lzy.okgo, not served by any registry): a PUT with a body as a POST has.
 */
package com.lzy.okgo.request;

public class PutRequest<T> extends PostRequest<T> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
