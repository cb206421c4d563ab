/*
 * Sends HTTP requests through OkGo to two servers. Business calls go to server_url plus an
 * operation name, with the stored Authorization value as a header. IM REST calls go to
 * im_server_url plus a path, with a Bearer token. Every method runs its request at once and leaves
 * the reply to the caller's AbsCallback.
 */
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

    /**
     * Base for every business request; the header is read from SPUtils on each call, so a value
     * saved after login applies to the next request. No separator is added: op user/info is
     * appended directly after server_url.
     */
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

    private static String imUrl(String path) {
        return MyApplication.getInstance().getString(R.string.im_server_url) + path;
    }

    /**
     * Reads the IM token under the key token on every call; this key is separate from the business
     * Authorization key.
     */
    private static String bearer() {
        return "Bearer " + SPUtils.getInstance().getString("token");
    }

    /**
     * 环信管理员 token：返回 access_token 与 expires_in（秒）
     */
    public static void getToken(AbsCallback<String> callback) {
        // Asks for the admin token with a client-credentials grant and sends no Authorization
        // header.
        OkGo.<String>post(imUrl("token")).upJson("{\"grant_type\":\"client_credentials\"}").execute(callback);
    }

    /**
     * 环信用户在线状态：{"data":{"用户名":"online"|"offline"}}
     */
    public static void getEMStatus(String username, AbsCallback<String> callback) {
        OkGo.<String>get(imUrl("users/" + username + "/status")).headers("Authorization", bearer()).execute(callback);
    }

    /**
     * 断开环信用户的连接
     */
    public static void disEMConnect(String username, AbsCallback<String> callback) {
        OkGo.<String>get(imUrl("users/" + username + "/disconnect")).headers("Authorization", bearer()).execute(callback);
    }

    /**
     * 以 JSON 提交环信 REST 接口（path 相对于 im_server_url），如修改密码 users/{用户名}/password
     */
    public static void upEMRequestBody(String json, String path, AbsCallback<String> callback) {
        OkGo.<String>put(imUrl(path)).headers("Authorization", bearer()).upJson(json).execute(callback);
    }

    /**
     * 上传文件（视频），表单字段 forkeyid、type 与文件 file
     */
    public static <T> void upLoadFile(String op, String forkeyid, String type, String path, AbsCallback<T> callback) {
        // Sends forkeyid and type as text fields and the file at path as a file parameter, along
        // with the business Authorization header that post adds.
        OkUtils.<T>post(op).params("forkeyid", forkeyid).params("type", type).params("file", new File(path))
                .execute(callback);
    }
}
