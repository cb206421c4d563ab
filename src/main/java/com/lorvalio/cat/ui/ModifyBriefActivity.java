/*
 * Edits the user's profile introduction. The intent supplies every profile field, and the form
 * shows only the current introduction. On confirm the whole set, with the new text, is posted to
 * "UpdateMember", so the other fields are sent back unchanged. On success the new text is returned
 * to the caller with RESULT_OK and the screen closes.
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
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ModifyBriefActivity extends BaseActivity {

    @BindView(R.id.et_brief_introduction)
    EditText etBrief;
    /**
     * These fields exist so the update can resend the values the intent passed in; the screen
     * never edits them.
     */
    private int id;
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    private String sex;
    private String weixin;
    private String jianjie;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_brief;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("修改简介");
        showBackButton();
        setStatusBar();

        Bundle bundle = getIntent().getExtras();

        // A missing id reads as 0.
        id = bundle.getInt("id",0);
         name = bundle.getString("name");
         province = bundle.getString("province");
         city = bundle.getString("city");
         area = bundle.getString("area");
         address = bundle.getString("address");
         sex = bundle.getString("sex");
         weixin = bundle.getString("weixin");
         jianjie = bundle.getString("jianjie");
        etBrief.setText(jianjie);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // This local shadows the jianjie field, and the callback sends back this typed text rather
        // than any server value.
        String jianjie = etBrief.getText().toString();
        // Empty input sends nothing and leaves the screen open.
        if(StringUtils.isEmpty(jianjie))return;

        Map<String,String> params = new HashMap<>();
        params.put("id",""+id);
        params.put("name",name);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("address",address);
        params.put("sex",sex);
        params.put("weixin",weixin);
        params.put("jianjie",jianjie);

        OkUtils.upRequestBody(Utils.createBody(params),"UpdateMember",new JsonCallback<ResponseModel<Void>>(){
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                Intent intent = new Intent();
                intent.putExtra("jianjie",jianjie);
                setResult(RESULT_OK,intent);
                // The screen closes only on success; on failure it stays open with the text still
                // entered.
                finish();
            }
        });

    }
}
