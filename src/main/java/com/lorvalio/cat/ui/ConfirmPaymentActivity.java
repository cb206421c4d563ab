/*
 * Static screen that only sets a fixed title, a back button and the status bar; all of its content
 * comes from its layout.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

public class ConfirmPaymentActivity extends BaseActivity {

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("我的买到");
        showBackButton();
        setStatusBar();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_payment;
    }
}
