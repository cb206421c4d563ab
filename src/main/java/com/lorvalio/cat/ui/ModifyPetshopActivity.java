/*
 * Edits the shop name and the WeChat account on one screen, with both fields pre-filled from the
 * launch extras. On confirm it sends UpdateMember with the id and the other profile fields copied
 * from those extras, plus both edited values. On a successful reply it finishes with both values
 * in the result. Unlike ModifyNameActivity, it posts no EventBus event and does not check for
 * empty input.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺名称与微信账号：两个请求码（133 微信、101 店铺名称）传来的内容相同，故两项一起编辑、保存并返回
 */
public class ModifyPetshopActivity extends BaseActivity {

    @BindView(R.id.et_petshop_name)
    EditText etPetshopName;
    @BindView(R.id.et_wechat_account)
    EditText etWechatAccount;
    /**
     * The launch extras, kept so that onClick can resend the profile fields this screen does not
     * edit.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_petshop;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("店铺信息");
        showBackButton();
        setStatusBar();
        bundle = getIntent().getExtras();
        etPetshopName.setText(bundle.getString("name"));
        etWechatAccount.setText(bundle.getString("weixin"));
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Neither field is checked, so either one can be sent and returned as "".
        String name = etPetshopName.getText().toString();
        String weixin = etWechatAccount.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + bundle.getInt("id", 0));
        // "weixin" is left out of this list because its value comes from the edit field below; the
        // same is true of "name".
        for (String key : new String[]{"province", "city", "area", "address", "sex", "jianjie"}) {
            params.put(key, bundle.getString(key));
        }
        params.put("name", name);
        params.put("weixin", weixin);
        OkUtils.upRequestBody(Utils.createBody(params), "UpdateMember", new JsonCallback<ResponseModel<Void>>() {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                // Both values are returned to the caller, as the "name" and "weixin" extras.
                setResult(RESULT_OK, new Intent().putExtra("name", name).putExtra("weixin", weixin));
                finish();
            }
        });
    }
}
