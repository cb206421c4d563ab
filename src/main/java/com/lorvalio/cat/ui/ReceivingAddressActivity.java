/*
 * Lists the member's saved delivery addresses and lets the user pick, edit, set as default, delete
 * or add one. initAllMembersView reads the "flag" extra and the member id stored under "id" in
 * SPUtils, attaches AddressAdapter over the data list and loads it with the "GetAddress" request.
 * Tapping an item returns that address to the caller only when flag is positive. Child taps go to
 * AddAddressActivity, to the "SetDefaultAddress" request, or to a confirm dialog that ends in
 * "DelAddress". Adding and editing both open AddAddressActivity with request code 116, and any
 * result for that code reloads the whole list.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.AddressAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.AddressItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class ReceivingAddressActivity extends BaseActivity {
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    /**
     * Backing list for the adapter; the listeners reassign it to adapter.getData() before
     * indexing, so positions match what is on screen.
     */
    private List<AddressItemModel> data = new ArrayList<>();
    /**
     * Read from the "flag" extra, defaulting to 0; any positive value puts the screen in pick
     * mode, where tapping an item returns it.
     */
    private int flag;
    /**
     * Member id from SPUtils key "id"; every request sends it as "mid".
     */
    private int mid;
    private AddressAdapter adapter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("收货地址");
        showBackButton();
        setStatusBar();
        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced directly, so callers must always pass an extras bundle, even
        // when flag is not set.
        flag = bundle.getInt("flag", 0);
        mid = SPUtils.getInstance().getInt("id");
        RecyclerViewUtils.setLinearLayout(rvAddress, this, 0, RecyclerView.VERTICAL, true);
        adapter = new AddressAdapter(R.layout.item_address, data);
        rvAddress.setAdapter(adapter);
        getData();
        setListener();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", "" + mid);
        // Replaces the adapter's whole list with the server result. It runs on first load and
        // again after every return from AddAddressActivity.
        OkUtils.upRequestBody(Utils.createBody(map), "GetAddress", new DialogCallback<ResponseModel<List<AddressItemModel>>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<List<AddressItemModel>>> response) {
                data = response.body().data;
                adapter.setList(data);
            }
        });
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshes the field from the adapter so position indexes the displayed list,
                // including after removeAt calls.
                data = adapter.getData();
                //选择收货地址
                AddressItemModel model = data.get(position);
                // With flag 0 the tap does nothing; the list is only for management.
                if (flag > 0) {
                    Intent intent = new Intent();
                    // The extra joins province, city and area with no separator, then adds a space
                    // and the street address. For example, parts A, B, C and street D give "ABC
                    // D".
                    String address = model.province + model.city + model.area;
                    address = address + " " + model.address;
                    String mobile = model.mobile;
                    String name = model.name;
                    // buyid comes from the address's mid field, not from its id.
                    String buyid = model.mid + "";
                    intent.putExtra("address", address);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("name", name);
                    intent.putExtra("buyid", buyid);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                data = adapter.getData();
                AddressItemModel model = data.get(position);
                switch (view.getId()) {
                    case R.id.fl_edit://编辑收货地址
                        Bundle bundle = new Bundle();
                        bundle.putString("id", model.id + "");
                        bundle.putSerializable("data", model);
                        // Editing sends the address id as a string and the whole model as a
                        // Serializable, using the same request code 116 as adding, so
                        // onActivityResult refreshes in both cases.
                        ActivityUtils.startActivityForResult(bundle, ReceivingAddressActivity.this, AddAddressActivity.class, 116);
                        break;
                    case R.id.ll_check://是否为默认收货地址
                        // Only a non-default address sends the request; tapping the current
                        // default is ignored.
                        if (model.isdefault == 0) {
                            SetDefaultAddress(model);
                        }
                        break;
                    case R.id.tv_item_delete://删除收货地址
                        showDelDialog(model.id, position);
                        break;
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch; only the positive button
     * starts the deletion.
     */
    private void showDelDialog(int id, int position) {
        new CircleDialog.Builder().setMaxHeight(0.5f).setTitle("是否删除当前地址")
                .setCancelable(false).setCanceledOnTouchOutside(false).setNegative("取消", null).setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAddress(id + "", position);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 删除收货地址
     */
    private void delAddress(String id, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("mid", "" + mid);
        // On success the row is removed locally at the position captured when the dialog opened,
        // with no refetch.
        OkUtils.upRequestBody(Utils.createBody(map), "DelAddress", new DialogCallback<ResponseModel>(this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                adapter.removeAt(position);
            }
        });
    }


    /**
     * 设置默认收货地址
     */
    private void SetDefaultAddress(AddressItemModel item) {
        // Sends every field of the address back with isdefault set to "1", rather than just its
        // id.
        Map<String, String> map = new HashMap<>();
        map.put("id", item.id + "");
        map.put("name", item.name);
        map.put("mobile", item.mobile);
        map.put("address", item.address);
        map.put("province", item.province);
        map.put("city", item.city);
        map.put("area", item.area);
        map.put("mid", mid + "");
        map.put("isdefault", "1");
        showDialog();
        OkUtils.upRequestBody(Utils.createBody(map), "SetDefaultAddress", new DialogCallback<ResponseModel>(this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // Clears the flag on every local entry and then sets it on the tapped one, so only
                // that address shows as default without reloading from the server.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isdefault = 0;
                }
                item.isdefault = 1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_add_address)
    public void onClick() {
        //添加收货地址
        ActivityUtils.startActivityForResult(this, AddAddressActivity.class, 116);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including a cancel, as long as the request code is 116.
        if (requestCode == 116) {
            getData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiving_address;
    }
}
