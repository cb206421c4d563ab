/*
 * Lets a user reset the account password using a phone number, a new password typed twice and a
 * verification code. On start it fetches a fresh access token when the stored expiry time has
 * passed, and saves the token and its expiry in shared preferences. Pressing complete checks the
 * inputs in a fixed order and posts them to the "UpdatePwd" endpoint. Only on an "ok" result does
 * it go on to set the same password for that phone number through updateEMPsd, and the screen
 * closes when that second call succeeds. The two eye icons toggle visibility of their own password
 * fields independently.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CodeCountDownTimer;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;
import com.lorvalio.cat.view.EditText_Clear;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_eyes)
    ImageView ivEyes;
    @BindView(R.id.iv_eyes2)
    ImageView ivEyes2;
    /**
     * Each flag tracks whether its own password field is masked; Utils.setPsdVisible returns the
     * new state, which is written back on every toggle.
     */
    private boolean isPasswordHidden = true;
    private boolean isPassword2Hidden = true;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.et_phone_number)
    EditText_Clear etPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_code)
    CircleAngleTitleView tvGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("设置新密码");
        showBackButton();
        setStatusBar();
        // Caps phone input at 11 characters, which matches the exact-length check made on submit.
        Utils.setLengthFilter(etPhoneNumber, 11);
        Utils.setInputFilterChinese(etPassword, 32);
        Utils.setInputFilterChinese(etPassword2, 32);
        // The stored expiry defaults to 0, so when nothing is saved this check passes and a token
        // is fetched; otherwise a token is fetched only once the current time reaches the saved
        // expiry.
        if (System.currentTimeMillis() >= SPUtils.getInstance().getLong("token_expires_time", 0)) {
            getToken();
        }
    }

    private void getToken() {
        OkUtils.getToken(new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String access_token = jsonObject.optString("access_token");
                    String expires_in = jsonObject.optString("expires_in");
                    // The expiry is stored as an absolute time: an expires_in of "7200" received
                    // when currentTimeMillis is 1000 stores 8200, and later checks compare
                    // System.currentTimeMillis() against that.
                    long expireTime = NumberArithmeticUtils.getLongNum(expires_in);
                    long currentTimeMillis = System.currentTimeMillis();
                    SPUtils.getInstance().put("token_expires_time", expireTime + currentTimeMillis);
                    SPUtils.getInstance().put("token", access_token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_eyes, R.id.iv_eyes2, R.id.btn_complete, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eyes:
                isPasswordHidden = Utils.setPsdVisible(isPasswordHidden, ivEyes, etPassword);
                break;
            case R.id.iv_eyes2:
                isPassword2Hidden = Utils.setPsdVisible(isPassword2Hidden, ivEyes2, etPassword2);
                break;
            case R.id.btn_complete:
                String password = etPassword.getText().toString();
                String password2 = etPassword2.getText().toString();
                String phone = etPhoneNumber.getText().toString();
                // Checks run in this order and stop at the first failure, each with its own toast:
                // phone present, phone exactly 11 characters, first password present, second
                // present, both equal, then code present.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show("手机号格式不正确,请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(password2)) {
                    ToastUtils.show("请再次输入密码");
                    return;
                }
                if (!password.equals(password2)) {
                    ToastUtils.show("两次输入密码不一致,请重新输入");
                    return;
                }
                String code = etVerificationCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("password", password);
                // The second password field carries the first entry, which is identical to the
                // second one once the equality check above has passed.
                map.put("password2", password);
                map.put("code", code);
                OkUtils.upRequestBody(Utils.createBody(map), "UpdatePwd", new DialogCallback<ResponseModel>(this) {
                    @Override
                    public void onSuccess(Response<ResponseModel> response) {
                        // Any result other than the exact string "ok" is shown to the user after
                        // the failure message, and the follow-up password update is skipped.
                        if (!"ok".equals(response.body().result)) {
                            ToastUtils.show("修改密码失败:" + response.body().result);
                            return;
                        }
                        updateEMPsd(password, phone);
                    }
                });
                break;
            case R.id.tv_get_code:
                // The phone text is passed exactly as typed, and the completion callback is empty,
                // so nothing else happens on this screen after the send.
                CodeCountDownTimer.sendCode(this, tvGetCode, etPhoneNumber.getText().toString(), () -> {
                });
                break;
            default:
                break;
        }
    }

    /**
     * Posts the new password to the path "users/<phone>/password" through upEMRequestBody, with
     * the phone number as the username. The screen closes only when this call succeeds, so a
     * failure here leaves the user on the form even though UpdatePwd has already succeeded.
     */
    private void updateEMPsd(String password, String username) {
        Map<String, String> map = new HashMap<>();
        map.put("newpassword", password);
        OkUtils.upEMRequestBody(Utils.createBody(map), "users/" + username + "/password", new CommonStringCallBack(true) {
            @Override
            public void onSuccess(Response<String> response) {
                finish();
            }
        });
    }
}
