package com.lorvalio.cat.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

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
