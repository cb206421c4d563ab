/*
 * Shows the trade agreement. The agree and disagree bar is shown only when the caller passes
 * "type" 1. Either button ends the screen with RESULT_OK, and the choice is carried in the "type"
 * extra.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

/**
 * Describe:交易协议。type 1（购买时）可同意或不同意，结果以 type 返回：同意 1，不同意 0；type 0 只供阅读
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.ll_bottom)
    View bottom;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("交易协议");
        showBackButton();
        setStatusBar();
        // A missing "type" extra defaults to 0, which hides the bar and makes the screen
        // read-only. GONE also takes the bar out of the layout.
        bottom.setVisibility(getIntent().getIntExtra("type", 0) == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_disagree, R.id.btn_agree})
    public void onClick(View view) {
        Intent intent = new Intent();
        // Both buttons return RESULT_OK, so a caller has to read "type" (1 for agree, 0 for
        // disagree) rather than the result code to learn the choice.
        intent.putExtra("type", view.getId() == R.id.btn_agree ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
