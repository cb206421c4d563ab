/*
 * Decides at launch whether to show a consent dialog or go straight to MainActivity, using the
 * "is_first" preference. The dialog text carries two clickable spans that open
 * UserAgreementActivity and WebviewActivity. The dialog cannot be dismissed by back or by tapping
 * outside, and the refuse button only shows a toast, so confirming is the only way forward.
 * Confirming, like the already-agreed path, runs startMainActivity. That method writes the
 * preference, opens MainActivity and finishes this activity after a short delay.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseInitActivity;

public class SplashActivity extends BaseInitActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        setFitSystemForTheme(true, R.color.white);
        setStatusBarTextColor(true);
        // The stored flag defaults to false and is set to true only in startMainActivity. The
        // first launch therefore shows the dialog, and later launches skip it.
        boolean is_first = SPUtils.getInstance().getBoolean("is_first", false);
        if (is_first) {
            startMainActivity();
        } else {
            showHintDialog();
        }
    }


    private void showHintDialog() {
        // The hard-coded offsets below index into this exact string, so changing any of its
        // wording means recounting them.
        String content = "本应用尊重并保护用户的个人隐私权,为了给您提供更准确,更有个性的服务,本应用按照隐私政策的规定使用和披露您的个人信息,可阅读"
                + "《服务协议》"
                + "和"
                + "《隐私政策》"
                + "各条款,如您同意,请点击\"同意\"开始我们的服务";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Span indices are start inclusive and end exclusive; 62..68 covers six characters.
        spannableString.setSpan(foregroundColorSpan, 62, 68, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 69, 75, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan1, 62, 68, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan2, 69, 75, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        // This span only receives taps because the body TextView is given a LinkMovementMethod
        // below.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(SplashActivity.this, UserAgreementActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, including the underline; the color set
                // next overrides its link color.
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.getColor(R.color.color_fd4c50));
            }
        };

        spannableString.setSpan(clickableSpan1, 62, 68, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(SplashActivity.this, WebviewActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ColorUtils.getColor(R.color.color_fd4c50));
            }
        };
        spannableString.setSpan(clickableSpan2, 69, 75, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Width and maximum height are fractions of the screen; body text that needs more than
        // half the height scrolls.
        new CircleDialog.Builder()
                .setWidth(0.85F)//宽度比例
                .setMaxHeight(0.5F)//最大高度比例,超出自动滚动
                .setCanceledOnTouchOutside(false)//点击外部是否关闭
                .setCancelable(false)//是否可取消
                .setBodyView(R.layout.dialog_private_agreement, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        TextView tv_message = (TextView) holder.findViewById(R.id.tv_message);
                        // A fully transparent highlight hides the background that
                        // LinkMovementMethod would otherwise paint on a tapped span.
                        tv_message.setHighlightColor(Color.parseColor("#00FFFFFF"));
                        tv_message.setMovementMethod(new LinkMovementMethod());
                        tv_message.setText(spannableString);
                        holder.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog stays open after a refusal; there is no other exit
                                // from it.
                                ToastUtils.show("您需要同意" + "《服务协议》" + "和" + "《隐私政策》" + "才能继续使用我们的服务哦");
                            }
                        });

                        holder.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One tap, one navigation: a second tap finds the button disabled.
                                v.setEnabled(false);
                                // The dialog is not dismissed here; it goes away when finish runs
                                // after the delay.
                                startMainActivity();
                            }
                        });

                    }
                })
                .show(getSupportFragmentManager());
    }

    private void startMainActivity() {
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // here. The preference is written only when the runnable runs, so if the activity dies
        // within the 500 ms the dialog appears again on the next launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SPUtils.getInstance().put("is_first", true);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash screen from the back stack, so back from
                // MainActivity does not return here.
                finish();
            }
        }, 500);
    }
}
