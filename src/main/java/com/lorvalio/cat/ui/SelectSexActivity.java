/*
 * Edits the member's sex, taking the current profile fields (id, name, sex, address, jianjie) from
 * the launching intent's extras. It shows two options, pre-checks the one matching the incoming
 * sex, and keeps a single checked row as the user taps. Confirm posts all the profile fields, with
 * the chosen sex, to "UpdateMember". On a successful reply it returns the new sex to the caller
 * and closes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.SexAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.model.RoleItemModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSexActivity extends BaseActivity {
    @BindView(R.id.rv_sex)
    RecyclerView rvSex;
    /**
     * Only these two rows exist, and their ids "0" and "1" are the values sent as "sex".
     */
    private List<RoleItemModel> data = new ArrayList<>();
    private SexAdapter adapter;
    /**
     * Starts as the value passed in, so confirming without a tap resubmits the current sex. It is
     * null only if none was given.
     */
    private String sex;
    private String address;
    /**
     * Defaults to 0 when the extras hold no "id"; it is sent as a string in the update.
     */
    private int id;
    private String name;
    private String jianjie;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("性别");
        showBackButton();
        setStatusBar();
        // getExtras() is used directly, so the caller must pass a bundle. Missing string keys
        // become null.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id", 0);
        name = bundle.getString("name");
        sex = bundle.getString("sex");
        address = bundle.getString("address");
        jianjie = bundle.getString("jianjie");

        data.add(new RoleItemModel("0", "男"));
        data.add(new RoleItemModel("1", "女"));
        for (int i = 0; i < data.size(); i++) {
            // This local id is the row's string id and shadows the int field id inside the loop.
            String id = data.get(i).getId();
            // If sex is, for example, "1", only the second row starts checked. For an empty or
            // unmatched sex, no row is checked.
            if (StringUtils.isNotEmpty(sex) && sex.equals(id)) {
                data.get(i).isChecked = true;
            }
        }


        RecyclerViewUtils.setLinearLayout(rvSex, this, R.drawable.divider_common, 1, false);
        adapter = new SexAdapter(R.layout.item_sex, data);
        rvSex.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every row, then checks the tapped one, so exactly one stays checked
                // after any tap.
                data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = false;
                }
                data.get(position).isChecked = true;
                adapter.notifyDataSetChanged();
                sex = data.get(position).getId();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        if (StringUtils.isEmpty(sex)){
            ToastUtils.show("请选择性别");
            return;
        }

        // The other fields are sent back unchanged with the new sex, since the update posts the
        // whole profile.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("sex", sex);
        map.put("address", address);
        map.put("jianjie", jianjie);
        map.put("id", id + "");
        OkUtils.upRequestBody(Utils.createBody(map), "UpdateMember", new JsonCallback<ResponseModel<Void>>() {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                // The caller gets the chosen sex under "sex" with RESULT_OK; this happens only on
                // the success callback.
                Intent i = new Intent();
                i.putExtra("sex", sex);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
}
