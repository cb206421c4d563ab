/*
 * Shows one order and lets the buyer go on to pay the remainder or cancel it. On creation the
 * order id comes from the launching intent and the buyer id from shared preferences, and getData()
 * sends both to "GetOrder". Its reply fills the image, title, deposit, remainder and full price,
 * and is kept in data for the confirm button. Confirm forwards price, ids and title to
 * PayCatActivity. Cancel sends the same two ids to "CancelOrder", then on success posts an event
 * and closes the screen.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.tools.SPUtils;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.OrderResult;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PayFinalPaymentActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_cat_image)
    RoundedImageView ivCatImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_final_payment)
    TextView tvFinalPayment;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Order id from the intent extra "oid"; sent as "id" to both GetOrder and CancelOrder, and
     * forwarded to PayCatActivity.
     */
    private String oid;
    /**
     * Buyer id read from the shared-preference key "id"; sent as "buyid" with every request.
     */
    private int buyid;
    /**
     * Last GetOrder result; stays null until that request succeeds, which is what the confirm
     * button checks.
     */
    private OrderResult data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_final_payment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("购买宝贝");
        showBackButton();
        setStatusBar();
        buyid = SPUtils.getInstance().getInt("id");
        // The launching intent must carry extras with "oid"; getExtras() returns null when it has
        // none, and this line would then throw.
        oid = getIntent().getExtras().getString("oid");
        getData();
    }

    private void getData() {
        // 70 dp converted to pixels, used as both width and height of the loaded order image.
        int size = Utils.dipToPx(70);
        Map<String, String> param = new HashMap<>();
        param.put("id", oid);
        param.put("buyid", ""+buyid);
        String body = Utils.createBody(param);
        OkUtils.upRequestBody(body, "GetOrder", new DialogCallback<ResponseModel<OrderResult>>(PayFinalPaymentActivity.this) {
            @Override
            public void onSuccess(Response<ResponseModel<OrderResult>> response) {
                // The fields below are read from this object without a null check, so a successful
                // reply must contain data.
                data = response.body().data;
                GlideUtils.loadNetWorkImage(PayFinalPaymentActivity.this,data.images,ivCatImage,size,size,R.drawable.default_empty,true);
                tvTitle.setText(data.title);
                tvDeposit.setText("\u00a5"+NumberArithmeticUtils.getDecimals2Num(String.valueOf(data.deposit), 2));
                // Remainder is price minus deposit. It is concatenated directly as a double rather
                // than passed through getDecimals2Num like the other two amounts, so a result of
                // 800 prints as "¥800.0".
                double finalPayment = NumberArithmeticUtils.safeSubtract(String.valueOf(data.price),String.valueOf(data.deposit));
                tvFinalPayment.setText("\u00a5"+finalPayment);
                tvPrice.setText("\u00a5"+NumberArithmeticUtils.getDecimals2Num(String.valueOf(data.price), 2));
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancelOrder();
                break;
            case R.id.btn_confirm:
                // Until GetOrder has succeeded there is nothing to forward, so a tap on confirm is
                // ignored.
                if (data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("price",""+data.price);
                    bundle.putString("cid",""+data.cid);
                    bundle.putString("buyid",""+buyid);
                    // Mobile, address and name are passed empty; PayCatActivity gets only the
                    // order's price, ids and title from here.
                    bundle.putString("mobile","");
                    bundle.putString("address","");
                    bundle.putString("name","");
                    bundle.putString("title",data.title);
                    bundle.putString("oid",oid);
                    bundle.putString("sellid",""+data.sellid);//出售者ID
                    ActivityUtils.startActivity(bundle,this, PayCatActivity.class);
                }
                break;
        }
    }

    private void cancelOrder() {
        Map<String, String> param = new HashMap<>();
        param.put("id", oid);
        param.put("buyid", ""+buyid);
        String body = Utils.createBody(param);
        OkUtils.upRequestBody(body, "CancelOrder", new DialogCallback<ResponseModel>(PayFinalPaymentActivity.this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // The event post and finish() run only inside onSuccess, so the screen stays open
                // unless CancelOrder succeeds.
                EventBusUtil.sendEvent(new Event<>(140,1));//取消订单
                finish();
            }
        });
    }
}
