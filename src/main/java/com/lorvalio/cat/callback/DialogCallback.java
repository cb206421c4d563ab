/*
 * Adds a loading dialog to JsonCallback. The dialog is created from the Activity, shown when the
 * request starts, and dismissed in onFinish, which OkGo calls after both success and failure.
 */
package com.lorvalio.cat.callback;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;
import com.lorvalio.cat.utils.DialogUtils;
import com.obbedex.dialog.MMLoading;

/**
 * 请求期间显示加载框，结束后（成功或失败）关闭
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final MMLoading dialog;

    public DialogCallback(Activity activity) {
        dialog = DialogUtils.createMMDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        DialogUtils.showMMDialog(dialog);
    }

    @Override
    public void onFinish() {
        DialogUtils.dismissMMDialog(dialog);
    }
}
