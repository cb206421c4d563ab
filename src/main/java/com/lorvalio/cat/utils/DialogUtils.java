/*
 * Builds a loading dialog that cannot be cancelled, then shows or dismisses it, skipping a null
 * dialog and any call that would show or dismiss it twice.
 */
package com.lorvalio.cat.utils;

import android.content.Context;

import com.obbedex.dialog.MMLoading;

/**
 * 获取加载的进度条对话框
 */
public class DialogUtils {

    public static MMLoading createMMDialog(Context context) {
        MMLoading.Builder builder = new MMLoading.Builder(context);
        // Neither the back key nor a touch outside closes it, so dismissMMDialog must be called to
        // hide it.
        builder.setMessage("加载中...")//设置提示语
                .setCancelable(false)//是否支持取消
                .setCancelOutside(false);
        return builder.create();
    }

    public static void showMMDialog(MMLoading dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissMMDialog(MMLoading dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
