/*
 * Shows the service agreement screen: a titled page with a back button whose body is the
 * user_agreement string resource, rendered from HTML markup into styled text.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

/**
 * Describe:用户服务协议
 */
public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("服务协议");
        showBackButton();
        setStatusBar();

        String htmlText = getString(R.string.user_agreement);
        // Html.fromHtml turns the resource's tags into styled spans; setting the raw string would
        // show the tags as plain text.
        tvMessage.setText(Html.fromHtml(htmlText));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }
}
