/*
 * Runs the phone-number sign-up screen, opened by SelectRoleActivity with a "type" extra. A tap on
 * tv_get_code asks CodeCountDownTimer.sendCode for a code, and its callback records which mobile
 * the code was requested for. A tap on btn_register checks the form locally and posts it to the
 * "WeiXinRegister" endpoint. When that reply is "ok", the same credentials go to
 * LoginViewModel.register. Its register observable then reports the outcome, and on success the
 * screen returns result 100 to its caller and closes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.OnResourceParseCallback;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.model.UserModel;
import com.lorvalio.cat.utils.CodeCountDownTimer;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;
import com.lorvalio.cat.view.EditText_Clear;
import com.lorvalio.cat.viewmodel.LoginViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone_number)
    EditText_Clear etPhoneNumber;
    @BindView(R.id.et_password)
    EditText_Clear etPassword;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_code)
    CircleAngleTitleView tvGetCode;
    @BindView(R.id.btn_register)
    AppCompatButton btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Created in initAllMembersView; its register observable is observed there before any click
     * can call register on it.
     */
    private LoginViewModel viewModel;
    /**
     * Role code taken from the launching intent's extras and sent unchanged as the "type" field of
     * the registration body.
     */
    private String type;
    /**
     * Holds only the "mobile" key, written by the sendCode callback. The register click compares
     * it with the typed number.
     */
    private Map<String, String> msgMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setCustomerBar(R.color.white, true);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; SelectRoleActivity always supplies one holding "type".
        type = getIntent().getExtras().getString("type");
        // Limits the field to 11 characters, which matches the exact-length check in onClick. A
        // pasted longer number is cut to 11 characters rather than rejected.
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        String agreementStr = "已阅读并同意以下协议：" + "平台声明、隐私政策";
        SpannableString spannableString = new SpannableString(agreementStr);
        // The prefix before the agreement names is 11 characters long, so the span from index 11
        // to the end colours only the agreement names.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.getColor(R.color.color_1bb2ff));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }
        }, 11, agreementStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the span would only be drawn, never clicked.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Receives the outcome of viewModel.register, which registerToHx triggers only after the
        // server registration has succeeded. parseResource dispatches to onSuccess or onError.
        viewModel.getRegisterObservable().observe(this, resource -> parseResource(resource, new OnResourceParseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getResources().getString(R.string.em_register_success));
                Intent i = new Intent();
                // SelectRoleActivity checks this value. Result 100 with RESULT_OK makes it finish
                // too, so the user skips back past role selection.
                i.putExtra("result", 100);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                // Code 203 is shown as the "user already exists" string resource; any other code
                // shows the server's message as is.
                if (code == 203) {
                    ToastUtils.show(R.string.demo_error_user_already_exist);
                } else {
                    ToastUtils.show(message);
                }
            }
        }));
    }

    @OnClick({R.id.iv_back, R.id.btn_register, R.id.tv_get_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_register:
                // The checks run in a fixed order (phone present, phone length 11, password, code,
                // phone matches the number the code was requested for). The first failure shows a
                // toast and stops.
                String phoneNumber = etPhoneNumber.getText().toString();
                String code = etVerificationCode.getText().toString();
                String password = etPassword.getText().toString();
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (phoneNumber.length() != 11) {
                    ToastUtils.show("手机号格式不正确,请重新输入");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The code went by SMS to the mobile it was asked for; the server checks it.
                String oldMobile = msgMap.get("mobile");
                // If no code was ever requested, oldMobile is null and equals returns false. The
                // same happens if the number was edited after requesting, so both cases show the
                // code-error toast.
                if (!phoneNumber.equals(oldMobile)) {
                    ToastUtils.show("验证码错误");
                    return;
                }
                registerUser(phoneNumber, password, code);
                break;
            case R.id.tv_get_code:
                String mobile = etPhoneNumber.getText().toString();
                // The number is read at tap time, and the lambda captures that value. If the user
                // later edits the field, msgMap still holds the old number until a new code is
                // requested.
                CodeCountDownTimer.sendCode(this, tvGetCode, mobile, () -> msgMap.put("mobile", mobile));
                break;
            default:
                break;
        }
    }

    private void registerUser(String phoneNumber, String password, String code) {
        // Both "name" and "mobile" carry the phone number. The password is sent twice, as
        // "password" and "password2". "openid" and "yqm" are sent as empty strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", phoneNumber);
            jsonObject.put("mobile", phoneNumber);
            jsonObject.put("openid", "");
            jsonObject.put("type", type);
            jsonObject.put("password", password);
            jsonObject.put("password2", password);
            jsonObject.put("yqm", "");
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DialogCallback is given this activity; only the success path is handled here.
        OkUtils.upRequestBody(Utils.createBody(jsonObject), "WeiXinRegister",
                new DialogCallback<ResponseModel<UserModel>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseModel<UserModel>> response) {
                        // The HTTP call can succeed while the body's result is not "ok". In that
                        // case the raw result is shown and the LoginViewModel step is skipped.
                        if (!"ok".equals(response.body().result)) {
                            ToastUtils.show("注册失败:" + response.body().result);
                            return;
                        }
                        registerToHx(phoneNumber, password);
                    }
                });
    }

    /**
     * The phone number serves as the user id for the LoginViewModel registration; the outcome
     * arrives through the observer set up in initAllMembersView.
     */
    private void registerToHx(String userId, String password) {
        viewModel.register("" + userId, password);
    }
}
