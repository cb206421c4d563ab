/*
 * Callback base in which only onSuccess is required. onError, onLoading and hideLoading do nothing
 * by default, and hideErrorMsg stays false unless set.
 */
package com.lorvalio.cat;

/**
 * parseResource 的回调：成功必须处理，错误、加载中与隐藏加载可选
 */
public abstract class OnResourceParseCallback<T> {
    public boolean hideErrorMsg;

    public OnResourceParseCallback() {
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
