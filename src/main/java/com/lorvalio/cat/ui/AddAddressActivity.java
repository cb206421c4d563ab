/*
 * Creates or edits a shipping address and posts it to the server. initAllMembersView picks the
 * mode from the intent; with an id it prefills the form, region included, from the passed
 * AddressItemModel. The region picker parses province.json on its first open into three
 * index-aligned lists. A pick stores province, city and area through setRegion for save to read.
 * save checks the form, sends ADD_ADDRESS or EDIT_ADDRESS, and on an ok result finishes with
 * RESULT_OK.
 */
package com.lorvalio.cat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Api;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.AddressItemModel;
import com.lorvalio.cat.model.JsonBean;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑收货地址：无参数为添加；带 String id 与 Serializable data（AddressItemModel）为编辑
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;

    /**
     * Null in add mode; when set it is sent as id and also selects the edit endpoint.
     */
    private String id;
    private int mid;
    /**
     * Written only through setRegion; save stops while province is empty, so an address cannot be
     * sent without a chosen region.
     */
    private String province;
    private String city;
    private String area;
    /**
     * The three lists are kept aligned by index: options2Items.get(i) holds the cities of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the areas of that city.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Missing extras mean add mode, the same as extras without an id.
        id = bundle == null ? null : bundle.getString("id");
        setMainTitle(id == null ? "添加收货地址" : "编辑收货地址");
        showBackButton();
        setStatusBar();
        mid = SPUtils.getInstance().getInt("id");
        if (id != null) {
            // Edit mode expects the data extra next to id; an isdefault above 0 ticks the
            // checkbox.
            AddressItemModel model = (AddressItemModel) bundle.getSerializable("data");
            etName.setText(model.name);
            etMobile.setText(model.mobile);
            etAddress.setText(model.address);
            cbDefault.setChecked(model.isdefault > 0);
            setRegion(model.province, model.city, model.area);
        }
    }

    private void setRegion(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
        // Shows the three parts joined by spaces, so province A, city B and area C show as "A B
        // C".
        tvRegion.setText(province + " " + city + " " + area);
    }

    @OnClick({R.id.tv_region, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_region://所在地区
                showPickerView();
                break;
            case R.id.btn_save://保存
                save();
                break;
        }
    }

    private void initJsonData() {//解析省市区数据
        // Runs at most once per activity, since showPickerView calls it only while options1Items
        // is still empty.
        ArrayList<JsonBean> jsonBean = Utils.parseData(Utils.getJson(this, "province.json"));
        // Replaced, not appended, so the city and area lists built below line up with it by index.
        options1Items = jsonBean;
        for (JsonBean bean : jsonBean) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaLists = new ArrayList<>();
            for (JsonBean.CityBean cityBean : bean.getCityList()) {
                cityList.add(cityBean.getName());
                ArrayList<String> areaList = new ArrayList<>();
                // A city without areas gets one blank entry, so the third column always has an
                // item and index 0 stays valid.
                if (cityBean.getArea() == null || cityBean.getArea().isEmpty()) {
                    areaList.add("");
                } else {
                    areaList.addAll(cityBean.getArea());
                }
                areaLists.add(areaList);
            }
            options2Items.add(cityList);
            options3Items.add(areaLists);
        }
    }

    private void showPickerView() {
        // Parses on the first open only; later opens reuse the lists.
        if (options1Items.isEmpty()) initJsonData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices address the aligned lists: selections 2, 0, 3 take province 2,
                // its city 0 and that city's area 3.
                setRegion(options1Items.get(options1).getPickerViewText(), options2Items.get(options1).get(options2),
                        options3Items.get(options1).get(options2).get(options3));
            }
        })
                .setTitleText("所在地区")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The second and third lists are indexed by the selections to their left, which is why
        // they are nested lists.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void save() {
        // Trimmed first, so input made only of spaces fails the checks below.
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in form order and stop at the first missing value with a toast; the region
        // check looks only at province because setRegion always sets all three together.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入收货人姓名");
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(province)) {
            ToastUtils.show("请选择所在地区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Present only when editing, where it names the address to change.
        if (id != null) map.put("id", id);
        map.put("mid", "" + mid);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("address", address);
        // The default flag is sent as 1 or 0.
        map.put("isdefault", cbDefault.isChecked() ? "1" : "0");
        OkUtils.upRequestBody(Utils.createBody(map), id == null ? Api.ADD_ADDRESS : Api.EDIT_ADDRESS,
                new DialogCallback<ResponseModel>(this) {
                    @Override
                    public void onSuccess(Response<ResponseModel> response) {
                        // Success needs result "ok" in the body; any other result shows a toast
                        // and keeps the form open for another try.
                        if ("ok".equals(response.body().result)) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show("保存失败,请稍后重试!");
                        }
                    }
                });
    }
}
