/*
 * Lets the user type a tag for an image and returns it to the caller as the "tag" extra with
 * RESULT_OK.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

/**
 * 给图片添加标签：确定后把输入的文字作为 "tag" 交回
 */
public class AddImageTagActivity extends BaseActivity {

    @BindView(R.id.et_tag)
    EditText etTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_image_tag;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("添加标签");
        showBackButton();
        setStatusBar();
    }

    /**
     * This button is the only path shown that sets a result, so leaving the screen any other way
     * returns no "tag".
     */
    @OnClick(R.id.btn_confirm)
    public void onClick() {
        Intent intent = new Intent();
        // Surrounding spaces are trimmed, and an empty or all-space entry is still returned, as
        // "".
        intent.putExtra("tag", etTag.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
