package com.lorvalio.cat.callback;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.utils.DialogUtils;
import com.obbedex.dialog.MMLoading;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 JSON 解析成调用处声明的类型 T；请求失败时关闭传入的加载框并提示
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();
    private MMLoading loading;

    public JsonCallback() {
    }

    /**
     * The dialog is closed on failure only; on success the caller decides when it goes.
     */
    public JsonCallback(MMLoading loading) {
        this.loading = loading;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The caller's anonymous subclass names T, e.g. new JsonCallback<ResponseModel<Void>>() {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().charStream(), type);
    }

    @Override
    public void onError(Response<T> response) {
        DialogUtils.dismissMMDialog(loading);
        ToastUtils.show("网络请求失败,请稍后重试");
    }
}
