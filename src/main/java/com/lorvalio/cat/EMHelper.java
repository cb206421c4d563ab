/*
 * Wraps the chat SDK client. init points the client at the REST server taken from the
 * im_server_url string resource, and logout passes straight to the client. The auto-login flag is
 * kept in shared preferences under em_auto_login, so it outlasts a restart. Model and
 * getEaseAvatarOptions return fixed chat settings.
 */
package com.lorvalio.cat;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;

/**
 * 环信：在 MyApplication 中初始化 SDK（连接 im_server_url），保存聊天设置，退出登录
 */
public class EMHelper {
    private static final EMHelper instance = new EMHelper();
    /**
     * One Model is created along with the helper, and getModel returns that same object on every
     * call.
     */
    private final Model model = new Model();

    /**
     * 聊天设置
     */
    public static class Model {
        /**
         * 消息保存在聊天服务上，从服务上取历史消息
         */
        public boolean isMsgRoaming() {
            return true;
        }
    }

    private EMHelper() {
    }

    public static EMHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        EMOptions options = new EMOptions();
        options.setRestServer(context.getString(R.string.im_server_url));
        EMClient.getInstance().init(context, options);
    }

    public Model getModel() {
        return model;
    }

    /**
     * 是否已登录环信（登录成功后置为 true，退出登录时置为 false）
     */
    public boolean getAutoLogin() {
        // Returns false when the key has never been written, as on a fresh install.
        return SPUtils.getInstance().getBoolean("em_auto_login", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        SPUtils.getInstance().put("em_auto_login", autoLogin);
    }

    /**
     * 头像为圆形（EaseImageView 的形状 1）
     */
    public EaseAvatarOptions getEaseAvatarOptions() {
        EaseAvatarOptions options = new EaseAvatarOptions();
        options.setAvatarShape(1);
        return options;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
