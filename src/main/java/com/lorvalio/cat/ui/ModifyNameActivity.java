/*
 * Edits the member's nickname. The launch extras are kept for the life of the screen because
 * UpdateMember is sent the whole profile: on confirm the id and the other profile fields are
 * copied from those extras, and only "name" comes from the edit field. The screen reacts only to a
 * successful reply. It then posts the new name on the EventBus first, sets it as the result and
 * finishes, so the caller and any subscribers both see it.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称：UpdateMember 带回其余资料原样，成功后发 Event(101, name) 并返回 name
 */
public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    /**
     * The launch extras, held so that onClick can resend the unchanged fields.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("修改昵称");
        showBackButton();
        setStatusBar();
        bundle = getIntent().getExtras();
        // Pre-fills the field with the current nickname taken from the extras.
        etName.setText(bundle.getString("name"));
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        String name = etName.getText().toString();
        // If StringUtils.isEmpty judges the text empty, nothing is sent and no message is shown.
        // The text is not trimmed before this check.
        if (StringUtils.isEmpty(name)) return;

        Map<String, String> params = new HashMap<>();
        // A missing id is sent as "0".
        params.put("id", "" + bundle.getInt("id", 0));
        // Each value is copied from the extras unchanged; a key missing from the extras puts null
        // into the map.
        for (String key : new String[]{"province", "city", "area", "address", "sex", "weixin", "jianjie"}) {
            params.put(key, bundle.getString(key));
        }
        params.put("name", name);
        OkUtils.upRequestBody(Utils.createBody(params), "UpdateMember", new JsonCallback<ResponseModel<Void>>() {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                // Event id 101 with the name as payload reaches bus subscribers; the same name
                // also goes back to the caller as the "name" result extra.
                EventBusUtil.sendEvent(new Event<>(101, name));
                setResult(RESULT_OK, new Intent().putExtra("name", name));
                finish();
            }
        });
    }
}
