/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo, not served by any registry): a JSON body, form
 * fields with files (multipart), or no body at all.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private String json;
    private MultipartBody.Builder form;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Text fields alone already make the body multipart in this stub, while OkGo sends them
     * urlencoded unless a file is added or multipart is forced.
     */
    public PostRequest<T> params(String key, String value) {
        form().addFormDataPart(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        form().addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        return this;
    }

    private MultipartBody.Builder form() {
        if (form == null) form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        return form;
    }

    @Override
    protected RequestBody body() {
        if (form != null) return form.build();
        return RequestBody.create(json == null ? "" : json, MediaType.get("application/json; charset=utf-8"));
    }
}
