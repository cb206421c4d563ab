/*
 * Entry screen that offers one of two publishing paths, chosen by the role saved in preferences: a
 * pet-shop role sees the shopping option and any other role sees the mailing option. Shopping
 * opens PurchaserPublishActivity directly. Mailing first fetches the member record and opens
 * SellerPublishActivity only when an Alipay account is bound; otherwise a non-cancellable dialog
 * explains the requirement. When either publish screen returns RESULT_OK this screen closes, and
 * the cancel icon also closes it.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.ll_shopping)
    LinearLayout llShopping;
    @BindView(R.id.ll_mailing)
    LinearLayout llMailing;
    /**
     * Held so the positive button's listener can dismiss the dialog it belongs to; it is replaced
     * each time showBindDialog runs.
     */
    private DialogFragment dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTransParentStatusBar();
        //身份识别 添加对应角色商品
        int type = SPUtils.getInstance().getInt("type");
        // Exactly one of the two options is visible, chosen by CatUtils.isPetShop on the stored
        // type.
        if (CatUtils.isPetShop(type)) {
            llShopping.setVisibility(View.VISIBLE);
            llMailing.setVisibility(View.GONE);
        } else {
            llShopping.setVisibility(View.GONE);
            llMailing.setVisibility(View.VISIBLE);
        }
    }

    private void getMember() {
        // The id saved at login is sent as a string to the endpoint named "GetMmember", spelled as
        // shown.
        int userId = SPUtils.getInstance().getInt("id");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId + "");
        OkUtils.upRequestBody(Utils.createBody(map), "GetMmember", new DialogCallback<ResponseModel<MemberModel>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                String alipayaccount = response.body().data.alipayaccount;
                // An empty account shows the dialog and opens no screen; otherwise request code
                // 112 lets onActivityResult recognise the seller screen's result.
                if (StringUtils.isEmpty(alipayaccount)) {
                    showBindDialog("养户身份必须绑定支付宝账号,请在我的->账号绑定,完成支付宝商户入驻！");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "");
                    ActivityUtils.startActivityForResult(GuideActivity.this, SellerPublishActivity.class, 112);
                }
            }
        });
    }

    private void showBindDialog(String contentText) {
        // Back-press cancel and outside taps are both disabled, so the positive button, which
        // dismisses through the dialog field, is the only way to close it.
        dialog = new CircleDialog.Builder()
                .setMaxHeight(.5f)
                .setTitle("绑定支付宝账号")
                .setText(contentText)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }


    @OnClick({R.id.ll_shopping, R.id.ll_mailing, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shopping://购买宠物
                // Request code 132 lets onActivityResult tell the buyer screen's result apart from
                // the seller screen's 112.
                ActivityUtils.startActivityForResult(this, PurchaserPublishActivity.class, 132);
                break;
            case R.id.ll_mailing:
                getMember();
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from either request finishes this screen; a cancel or any other result
        // leaves the user here to choose again.
        if (requestCode == 132 && resultCode == Activity.RESULT_OK) {//买家求购
            finish();
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {//卖家出售
            finish();
        }
    }
}
