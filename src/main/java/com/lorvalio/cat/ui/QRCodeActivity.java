/*
 * Shows a screen titled with an invite-code caption that has a back button, with the status bar
 * and background both set to color_fbe716 on layout activity_qrcode.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("获取邀请码");
        showBackButton();
        setCustomerBar(R.color.color_fbe716,true);
        setBackground(R.color.color_fbe716);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }
}
