/*
 * Registers and logs in IM accounts, reporting each result as a Resource on its own LiveData. Both
 * results arrive off the main thread, so they are sent with postValue. A successful login opens
 * that user's local database before it publishes an EaseUser.
 */
package com.lorvalio.cat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.lorvalio.cat.EMDbHelper;
import com.lorvalio.cat.MyApplication;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.net.Resource;

/**
 * 环信账号：注册与登录（用户名为手机号），结果以 Resource 发给界面
 */
public class LoginViewModel extends ViewModel {
    private final MutableLiveData<Resource<EaseUser>> loginObservable = new MutableLiveData<>();
    private final MutableLiveData<Resource<String>> registerObservable = new MutableLiveData<>();

    public LiveData<Resource<EaseUser>> getLoginObservable() {
        return loginObservable;
    }

    public LiveData<Resource<String>> getRegisterObservable() {
        return registerObservable;
    }

    /**
     * 登录环信，成功后打开该用户的本地数据库
     *
     * @param isTokenFlag pwd 是否为 token（登录页传 false，以密码登录）
     */
    public void login(String username, String pwd, boolean isTokenFlag) {
        EMClient.getInstance().login(username, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The database is opened before observers hear of the success, so they can read
                // from it right away.
                EMDbHelper.getInstance(MyApplication.getInstance()).initDb(username);
                loginObservable.postValue(new Resource<>(Status.SUCCESS, new EaseUser(username), 0, null));
            }

            @Override
            public void onError(int code, String error) {
                // The error carries the library's code and message and no user.
                loginObservable.postValue(new Resource<>(Status.ERROR, null, code, error));
            }
        });
    }

    /**
     * 注册环信账号
     */
    public void register(String username, String pwd) {
        // createAccount blocks while it waits for the network, so each call runs on a new thread.
        new Thread(() -> {
            try {
                EMClient.getInstance().createAccount(username, pwd);
                registerObservable.postValue(new Resource<>(Status.SUCCESS, username, 0, null));
            } catch (HyphenateException e) {
                // A failure carries the HyphenateException's error code and description.
                registerObservable.postValue(new Resource<>(Status.ERROR, null, e.getErrorCode(), e.getDescription()));
            }
        }).start();
    }
}
