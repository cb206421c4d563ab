/*
 * OkGo callback that hands the raw response body to onSuccess as a string. On error it shows a
 * generic failure toast, unless it was built with hideErrorMsg set to true; the no-argument
 * constructor keeps the toast.
 */
package com.lorvalio.cat.callback;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * 以字符串返回响应内容，由调用处自行解析
 */
public abstract class CommonStringCallBack extends AbsCallback<String> {
    private final boolean hideErrorMsg;

    public CommonStringCallBack() {
        this(false);
    }

    /**
     * @param hideErrorMsg true: a failed request shows no toast
     */
    public CommonStringCallBack(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
        if (!hideErrorMsg) ToastUtils.show("网络请求失败,请稍后重试");
    }
}
