/*
 * Stand-in for OkGo's base Request (com.lzy.okgo, not served by any registry): collects the headers
 * and runs the call on OkHttp's dispatcher.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * Builds an OkHttp call from the url, the headers, and the subclass's method and body, then
 * enqueues it. It posts onSuccess or onError, then onFinish, to the main looper; a non-2xx status
 * or a throwing convertResponse ends in onError.
 */
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    private final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    protected abstract okhttp3.RequestBody body();

    protected String method() {
        return "POST";
    }

    public void execute(AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).headers(headers.build())
                .method(method(), body()).build();
        OkGo.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    result = Response.success(callback.convertResponse(r));
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
