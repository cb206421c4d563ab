package com.lorvalio.cat.utils;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.lorvalio.cat.MyApplication;
import com.lorvalio.cat.R;

import java.io.File;

/**
 * 网络请求：业务接口发往 server_url + 接口名，并带上登录得到的 Authorization
 */
public class OkUtils {

    private static <T> PostRequest<T> post(String op) {
        return OkGo.<T>post(MyApplication.getInstance().getString(R.string.server_url) + op)
                .headers("Authorization", SPUtils.getInstance().getString("Authorization"));
    }

    /**
     * 以 JSON 提交业务接口
     */
    public static <T> void upRequestBody(String json, String op, AbsCallback<T> callback) {
        OkUtils.<T>post(op).upJson(json).execute(callback);
    }

    /**
     * 无参数的业务接口
     */
    public static <T> void postRequest(String op, AbsCallback<T> callback) {
        OkUtils.<T>post(op).execute(callback);
    }

    /**
     * 绑定支付宝账户（商家入驻）
     */
    public static <T> void bindAlipayAccount(String json, String op, AbsCallback<T> callback) {
        upRequestBody(json, op, callback);
    }

    /**
     * 上传文件（视频），表单字段 forkeyid、type 与文件 file
     */
    public static <T> void upLoadFile(String op, String forkeyid, String type, String path, AbsCallback<T> callback) {
        OkUtils.<T>post(op).params("forkeyid", forkeyid).params("type", type).params("file", new File(path))
                .execute(callback);
    }
}
