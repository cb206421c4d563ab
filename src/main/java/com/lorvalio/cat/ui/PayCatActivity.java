/*
 * Pays for a single order. Launch extras fill the order values and the shown address. Tapping the
 * address row opens ReceivingAddressActivity for request 115, and its result replaces the address
 * fields and buyid. Pay follows one of two paths. If oid is set, it calls GetAppPay at once. If
 * not, it first runs AddOrder, stores the new order id in oid, and then calls GetAppPay.
 * GetAppPay's reply fills a WeChat PayReq, which is sent with api.sendReq, and tvPayState then
 * shows whether WeChat could be opened.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.OrderItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单：选择收货地址，没有订单（oid 为空）时先下单（AddOrder），再取支付参数（GetAppPay）交给微信支付。
 * 微信不在时订单保持未支付
 */
public class PayCatActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    /**
     * All values are kept as strings. An empty oid means no order exists yet. It is set once
     * AddOrder succeeds, so any later Pay tap goes straight to GetAppPay and no second order is
     * created.
     */
    private String price, cid, buyid, mobile, address, name, title, oid, sellid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_cat;
    }

    @Override
    protected boolean isCreateWXAPI() {
        return true;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("支付订单");
        showBackButton();
        setStatusBar();
        // A key missing from the extras leaves its field null.
        Bundle bundle = getIntent().getExtras();
        price = bundle.getString("price");
        cid = bundle.getString("cid");
        buyid = bundle.getString("buyid");
        mobile = bundle.getString("mobile");
        address = bundle.getString("address");
        name = bundle.getString("name");
        title = bundle.getString("title");
        oid = bundle.getString("oid");
        sellid = bundle.getString("sellid");
        // Called here and again after an address is picked, so both paths fill the same three
        // views.
        showAddress();
        tvTitle.setText(title);
        // The price is shown exactly as passed, with a ¥ prefix; for example "99.00" becomes
        // "¥99.00".
        tvPrice.setText("¥" + price);
    }

    private void showAddress() {
        tvName.setText(name);
        tvMobile.setText(mobile);
        tvAddress.setText(address);
    }

    @OnClick({R.id.ll_address, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Bundle bundle = new Bundle();
                // The flag value of 1 is passed to the address screen, and request code 115 is the
                // code that onActivityResult matches.
                bundle.putInt("flag", 1);
                ActivityUtils.startActivityForResult(bundle, this, ReceivingAddressActivity.class, 115);
                break;
            case R.id.btn_pay:
                // 已有订单（付尾款）时地址随订单已定
                if (!StringUtils.isEmpty(oid)) {
                    getAppPay();
                } else if (StringUtils.isEmpty(address)) {
                    ToastUtils.show("请选择收货地址");
                } else {
                    addOrder();
                }
                break;
        }
    }

    private void addOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("buyid", buyid);
        map.put("cid", cid);
        map.put("sellid", sellid);
        map.put("address", address);
        map.put("mobile", mobile);
        map.put("name", name);
        map.put("buyagree", "1");
        OkUtils.upRequestBody(Utils.createBody(map), "AddOrder", new DialogCallback<ResponseModel<OrderItemModel>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<OrderItemModel>> response) {
                // Null data means no order was created. The server's result text is shown, and oid
                // stays empty, so the next tap tries AddOrder again.
                if (response.body().data == null) {
                    ToastUtils.show("下单失败:" + response.body().result);
                    return;
                }
                // The numeric id becomes the string that GetAppPay sends; for example 123 becomes
                // "123".
                oid = response.body().data.id + "";
                getAppPay();
            }
        });
    }

    private void getAppPay() {
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        map.put("buyid", buyid);
        OkUtils.upRequestBody(Utils.createBody(map), "GetAppPay", new DialogCallback<ResponseModel<Map<String, String>>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<Map<String, String>>> response) {
                Map<String, String> data = response.body().data;
                // Without data nothing is sent to WeChat and the pay label stays unchanged, so the
                // user can tap Pay again.
                if (data == null) {
                    ToastUtils.show("获取支付信息失败:" + response.body().result);
                    return;
                }
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                // The keys are read with the capitalisation shown here (Partnerid, Prepayid,
                // Noncestr, Timestamp, Sign); a missing key leaves that request field null.
                req.partnerId = data.get("Partnerid");
                req.prepayId = data.get("Prepayid");
                // WeChat Pay app requests use the fixed package value "Sign=WXPay".
                req.packageValue = "Sign=WXPay";
                req.nonceStr = data.get("Noncestr");
                req.timeStamp = data.get("Timestamp");
                req.sign = data.get("Sign");
                // 支付结果由微信回到本应用；微信不在时 sendReq 返回 false，订单未支付
                tvPayState.setText(api.sendReq(req) ? "已打开微信支付,完成后订单状态以服务器为准" : "无法打开微信支付,订单未支付");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 115 that carries data changes anything; cancelling
        // keeps the current address.
        if (requestCode == 115 && resultCode == RESULT_OK && data != null) {
            address = data.getStringExtra("address");
            mobile = data.getStringExtra("mobile");
            name = data.getStringExtra("name");
            // buyid is replaced too, so AddOrder and GetAppPay use the value returned with the
            // chosen address; if that extra is missing, buyid becomes null.
            buyid = data.getStringExtra("buyid");
            showAddress();
        }
    }
}
