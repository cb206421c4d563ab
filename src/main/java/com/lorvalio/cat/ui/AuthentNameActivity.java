/*
 * Shows the member's verification summary: real name, mobile, WeChat, Alipay, shop name and
 * business license, each paired with a status label. On start it reads the stored member id, posts
 * it to the "GetMmember" endpoint, caches the returned profile fields and fills the views and
 * status labels. Tapping most status labels opens an editing screen for a result, with its own
 * request code. onActivityResult either patches the WeChat account or shop name locally, or
 * refetches the whole record. The cached fields are what onClick forwards, so every edit path has
 * to keep them in step with the views.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 *    Remark: 实名认证
 */
public class AuthentNameActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    TextView tvRealName;    //真实姓名
    @BindView(R.id.tv_name_state)
    TextView tvNameState;   //实名认证状态
    @BindView(R.id.tv_mobile)
    TextView tvMobile;      //手机号码
    @BindView(R.id.tv_mobile_state)
    TextView tvMobileState; //手机号码状态
    @BindView(R.id.tv_wechat_account)
    TextView tvWechatAccount;   //微信账号
    @BindView(R.id.tv_wehchat_state)
    TextView tvWechatState; //微信账号状态
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;      //设置支付宝账户
    @BindView(R.id.tv_alipay_state)
    TextView tvAlipayState; //设置支付宝状态
    @BindView(R.id.tv_petshop_name)
    TextView tvPetshopName; //店铺名称
    @BindView(R.id.tv_petshop_state)
    TextView tvPetshopState;//宠物店名称认证状态
    @BindView(R.id.tv_license_state)
    TextView tvLicenseState;//营业执照
    @BindView(R.id.ll_petshop)
    LinearLayout llPetshop; //宠物店名称布局
    @BindView(R.id.ll_license)
    LinearLayout llLicense; //营业执照布局

    /**
     * Member id from SharedPreferences. It is sent as the request key and forwarded to every
     * editing screen.
     */
    private int id;
    /**
     * These cached fields are filled only by getData's success callback, so a tap before the first
     * response forwards nulls.
     */
    private String realname;
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    private String sex;
    private String jianjie;
    private String mobile;
    private String alipayaccount;
    private String wechataccount;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("实名认证");
        showBackButton();
        setStatusBar();

        // Falls back to 0 when no id has been stored, so the request then asks for member "0".
        id = SPUtils.getInstance().getInt("id", 0);
        getData();
    }


    /**
     * Posts {"id": "<id>"} and, on success, overwrites every cached field and view from the
     * returned member. Runs once at start and again after request codes 134, 135 and 136 return.
     */
    private void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("id", id+"");
        OkUtils.upRequestBody(Utils.createBody(map), "GetMmember", new DialogCallback<ResponseModel<MemberModel>>(this) {

            @Override
            public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                // The fields are read without a null check, so the response must carry a member
                // object, or the reads below throw NullPointerException.
                MemberModel bean = response.body().data;

                realname = bean.realname;
                name = bean.name;
                province = bean.province;
                city = bean.city;
                area = bean.area;
                address = bean.address;
                sex = bean.sex;
                jianjie = bean.jianjie;
                mobile = bean.mobile;
                alipayaccount = bean.alipayaccount;
                // The server's weixin field becomes wechataccount, which onClick forwards back
                // under the key "weixin".
                wechataccount = bean.weixin;

                tvRealName.setText(realname);
                tvMobile.setText(mobile);
                tvPetshopName.setText(bean.name);
                tvWechatAccount.setText(wechataccount);
                tvAlipay.setText(alipayaccount);

                // Each status label is driven by its matching value. The license has no text view,
                // only this status derived from bean.yyzz.
                CatUtils.setMemberState(tvNameState, realname);
                CatUtils.setMemberState(tvMobileState, mobile);
                CatUtils.setMemberState(tvWechatState, wechataccount);
                CatUtils.setMemberState(tvAlipayState, alipayaccount);
                CatUtils.setMemberState(tvPetshopState, name);
                CatUtils.setMemberState(tvLicenseState, bean.yyzz);

                // Both shop rows follow the same isPetShop(type) test. GONE rather than INVISIBLE,
                // so non-shop members get no blank space.
                llPetshop.setVisibility(CatUtils.isPetShop(bean.type) ? View.VISIBLE : View.GONE);
                llLicense.setVisibility(CatUtils.isPetShop(bean.type) ? View.VISIBLE : View.GONE);
            }

        });
    }



    /**
     * Builds one bundle of cached profile fields for every tap. Real name, mobile and Alipay are
     * not included. The request code chosen here decides how onActivityResult handles the return.
     */
    @OnClick({R.id.tv_name_state, R.id.tv_mobile_state,R.id.tv_wehchat_state,
            R.id.tv_alipay_state, R.id.tv_petshop_state, R.id.tv_license_state})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("area", area);
        bundle.putString("address", address);
        bundle.putString("sex", sex);
        bundle.putString("weixin", wechataccount);
        bundle.putString("jianjie", jianjie);

        switch (view.getId()) {
            case R.id.tv_name_state:        //实名认证
                ActivityUtils.startActivityForResult(bundle, this, AuthentIdCardActivity.class, 134);
                break;

            // The mobile status label is bound for clicks, but tapping it does nothing.
            case R.id.tv_mobile_state:      //手机号码

                break;

            case R.id.tv_wehchat_state:     //微信账号
                // WeChat edits use the same screen as shop-name edits, so only request code 133
                // versus 101 tells their results apart.
                ActivityUtils.startActivityForResult(bundle, this, ModifyPetshopActivity.class, 133);
                break;

            case R.id.tv_alipay_state:      //支付宝账户
                // The Alipay screen is started without the profile bundle.
                ActivityUtils.startActivityForResult(this, AlipayBindActivity.class, 135);
                break;

            case R.id.tv_petshop_state:     //店铺名称
                ActivityUtils.startActivityForResult(bundle, this, ModifyPetshopActivity.class, 101);
                break;

            case R.id.tv_license_state:     //营业执照
                ActivityUtils.startActivityForResult(bundle, this, AuthentLicenseActivity.class, 136);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK and a non-null Intent. This holds even for the refetch
        // codes, which read no extras.
        if(resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // The views and the values that onClick forwards are both updated.
                case 133:  //修改微信账号
                    String refreshWechatAccount = data.getStringExtra("weixin");
                    // If the "weixin" extra is missing, getStringExtra returns null and the cached
                    // value and the view are both set to null.
                    wechataccount = refreshWechatAccount;
                    tvWechatAccount.setText(refreshWechatAccount);
                    CatUtils.setMemberState(tvWechatState, refreshWechatAccount); //设置已认证或者未认证状态
                    break;

                case 101:    //修改宠物店名称
                    String refreshName = data.getStringExtra("name");
                    name = refreshName;
                    tvPetshopName.setText(refreshName);
                    CatUtils.setMemberState(tvPetshopState, refreshName); //设置已认证或者未认证状态
                    break;

                // The ID card, Alipay and license results are not patched locally. getData reloads
                // the whole record instead.
                case 134:
                case 136:
                case 135:
                    getData();
                    break;

            }
        }

    }


    /**
     * Layout that holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_authent_name;
    }
}
