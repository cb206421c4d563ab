package com.lorvalio.cat.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.ResponseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the seconds down on the get-code text after a code is sent, which can't be tapped until
 * the count ends. Shared by the register and password reset screens.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView tvGetCode;

    public CodeCountDownTimer(TextView tvGetCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tvGetCode = tvGetCode;
    }

    /**
     * Checks the mobile, asks the server to send it a code by SMS (SendMess) and, once it is sent,
     * runs onSent and counts down on tvGetCode.
     */
    public static void sendCode(Activity activity, TextView tvGetCode, String mobile, Runnable onSent) {
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtils.show("手机号格式不正确,请重新输入");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        OkUtils.upRequestBody(Utils.createBody(map), "SendMess", new DialogCallback<ResponseModel>(activity) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                if ("ok".equals(response.body().result)) {
                    onSent.run();
                    new CodeCountDownTimer(tvGetCode, 60 * 1000, 990).start();
                }
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvGetCode.setClickable(false);
        tvGetCode.setText(((millisUntilFinished + 15) / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        tvGetCode.setText("获取验证码");
        tvGetCode.setClickable(true);
    }
}
