/*
 * Signs a user in with a phone number and password through two services in sequence. Tapping login
 * checks the input, makes sure a cached access token is current, and asks for the connection
 * status of that phone number. When the status is not "offline" it disconnects first, then posts
 * the credentials to the "Login" endpoint. A non-zero id in the reply leads straight to startMain,
 * or, when auto-login is not set, to a view-model login whose observed result calls startMain on
 * success. startMain saves the id, role type and JWT to preferences and opens MainActivity.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.EMHelper;
import com.lorvalio.cat.OnResourceParseCallback;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.LoginModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.LogUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.EditText_Clear;
import com.lorvalio.cat.viewmodel.LoginViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via phone number/password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Filled by login() and read by startMain, so startMain relies on a successful Login reply
     * having run first.
     */
    private LoginModel loginModel;
    private LoginViewModel loginViewModel;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(R.id.et_password)
    EditText_Clear etPassword;
    @BindView(R.id.et_phone_number)
    EditText_Clear etPhoneNumber;
    /**
     * Captured on each login tap and reused by the later asynchronous steps, so login() sends the
     * values from the moment of the tap.
     */
    private String mobile;
    private String password;
    private boolean isVariationPassword = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Utils.setLengthFilter(etPhoneNumber, 11);
        // The observer is registered here, before any tap, so the view-model's login result
        // reaches this activity.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        setObservable();
        setCustomerBar(R.color.white, true);
        Utils.setInputFilterChinese(etPassword, 32);
        String registerText = "没有账户？" + "立即注册";
        SpannableString spannableString = new SpannableString(registerText);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ActivityUtils.startActivity(SelectRoleActivity.class);//跳转注册页面
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.getColor(R.color.color_1ab2ff));
                ds.setUnderlineText(false);
            }
        };
        // Offset 5 is the length of the five-character prefix, so the coloured, non-underlined
        // clickable span covers only the trailing registration words; changing the prefix text
        // means changing this offset.
        spannableString.setSpan(clickableSpan1, 5, registerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the span's onClick receive taps.
        tvRegister.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegister.setText(spannableString);
        String agreementText = "已阅读并同意以下协议：" + "平台声明、隐私政策";
        SpannableString spannableString2 = new SpannableString(agreementText);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.getColor(R.color.color_1bb2ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
            }
        };
        // Offset 11 is the length of the eleven-character lead-in ending with the full-width
        // colon, so only the agreement names are styled.
        spannableString2.setSpan(clickableSpan2, 11, agreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString2);
    }

    private void setObservable() {
        // observe ties delivery to this activity's lifecycle; parseResource passes the result to
        // the callback's onSuccess or onError.
        loginViewModel.getLoginObservable().observe(this, response ->
                parseResource(response, new OnResourceParseCallback<EaseUser>() {

                    @Override
                    public void onSuccess(@Nullable EaseUser data) {
                        // Setting auto-login here makes later login() replies skip the view-model
                        // step and go straight to startMain.
                        EMHelper.getInstance().setAutoLogin(true);
                        startMain();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Codes 200 and 218 show the same message; any other code shows the
                        // server's message text, and every error is logged as well.
                        if (errorCode == 202) {
                            ToastUtils.show(R.string.demo_error_user_authentication_failed);
                        } else if (errorCode == 200) {
                            ToastUtils.show(R.string.demo_error_user_already_exist);
                        } else if (errorCode == 218) {
                            ToastUtils.show(R.string.demo_error_user_already_exist);
                        } else {
                            ToastUtils.show(message);
                        }
                        LogUtils.e("code: " + errorCode + " message: " + message);
                    }
                }));
    }


    /**
     * 用户不在离线状态时 先断开原有连接再登录
     */
    private void disconnect() {
        String userName = etPhoneNumber.getText().toString();
        // Uses the current field text as the user name, and login() runs only after this
        // disconnect call succeeds.
        OkUtils.disEMConnect(userName, new CommonStringCallBack(true) {
            @Override
            public void onSuccess(Response<String> response) {
                login();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_eyes, R.id.tv_find_passwprd, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eyes:
                isVariationPassword = Utils.setPsdVisible(isVariationPassword, ivEyes, etPassword);
                break;
            case R.id.tv_find_passwprd:
                ActivityUtils.startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.btn_login:
                mobile = etPhoneNumber.getText().toString();
                password = etPassword.getText().toString();
                // Checking stops at the first failure: empty phone, then a phone that is not
                // exactly 11 characters, then an empty password.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (mobile.length() != 11) {
                    ToastUtils.show("手机号格式不正确,请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                // With no saved expiry, the default 0 forces a token fetch, which then continues
                // to the status check; an unexpired token goes to the status check directly.
                if (System.currentTimeMillis() >= SPUtils.getInstance().getLong("token_expires_time", 0)) {
                    getEMToken(mobile);
                } else {
                    getEMStatus(mobile);
                }
                break;
        }
    }

    /**
     * 判断链接状态
     *
     * @param mobile
     */
    private void getEMStatus(String mobile) {
        OkUtils.getEMStatus(mobile, new CommonStringCallBack(true) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A reply without "data" does nothing and leaves the user on the screen with
                    // no message. "offline" for this number goes straight to login, while any
                    // other value, including a missing entry (optString gives ""), disconnects
                    // first.
                    if (jsonObject.has("data")) {
                        if ("offline".equals(jsonObject.optJSONObject("data").optString(mobile + ""))) {
                            login();
                        } else {
                            disconnect();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络请求失败,请稍后重试");
                }
            }
        });
    }

    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        OkUtils.upRequestBody(Utils.createBody(map), "Login",
                new DialogCallback<ResponseModel<LoginModel>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseModel<LoginModel>> response) {
                        loginModel = response.body().data;
                        // An id of 0 is treated as a wrong phone or password and stops here before
                        // anything is saved.
                        if (loginModel.id == 0) {
                            ToastUtils.show("手机号或密码错误,请重新输入");
                            return;
                        }
                        boolean isLogin = EMHelper.getInstance().getAutoLogin();
                        LogUtils.e("isLogin: " + isLogin);
                        //已经登陆EM不在运行登陆
                        if (!isLogin) {
                            // Success arrives through the observer registered in setObservable,
                            // which sets auto-login and then calls startMain.
                            loginViewModel.login(LoginActivity.this.mobile, LoginActivity.this.password, false);
                        } else {
                            startMain();
                        }

                    }
                });
    }

    private void startMain() {
        // Other screens read these preferences, for example GuideActivity's role check reads
        // "type"; they are written before MainActivity starts.
        SPUtils.getInstance().put("id", loginModel.id);
        SPUtils.getInstance().put("type", loginModel.type);
        SPUtils.getInstance().put("Authorization", loginModel.jwttoken);
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    private void getEMToken(String mobile) {
        OkUtils.getToken(new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String access_token = jsonObject.optString("access_token");
                    String expires_in = jsonObject.optString("expires_in");
                    // Stores now plus expires_in as the absolute expiry, and continues to the
                    // status check only after the token is saved; a parse failure ends the flow
                    // with a toast.
                    long expireTime = NumberArithmeticUtils.getLongNum(expires_in);
                    long currentTimeMillis = System.currentTimeMillis();
                    SPUtils.getInstance().put("token_expires_time", expireTime + currentTimeMillis);
                    SPUtils.getInstance().put("token", access_token);
                    getEMStatus(mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络请求失败,请稍后重试");
                }
            }
        });
    }

}
