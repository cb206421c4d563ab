/*
 * Shows one cat listing for purchase and sends the buyer on to payment once they accept the trade
 * agreement. Setup reads the buyer id from SPUtils and the listing id from the extras. GetCat then
 * fills in the title, deposit, remaining balance and first attachment, and records the title,
 * price and seller id for later. Confirm is refused until the agreement screen (request 138)
 * returns type 1, after which PayCatActivity is started with the stored values. A separate
 * AddOrder then AgreeOrder chain ends in a blocking dialog that posts event 139, and incoming
 * event 129 closes the screen.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.CatModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.OrderItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseCatActivity extends BaseActivity {

    @BindView(R.id.iv_cat_image)
    ImageView ivCatImage;
    @BindView(R.id.tv_cat_content)
    TextView tvCatContent;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_final_payment)
    TextView tvFinalPayment;
    @BindView(R.id.tv_agreement_state)
    TextView tvAgreementState;

    /**
     * Buyer id read from SPUtils key "id"; it is sent as a string in every request and bundle.
     */
    private int buyid;
    private String id;
    /**
     * Agreement state: it stays 0 until the agreement screen returns a type, and only 1 lets
     * confirm go ahead.
     */
    private int type;
    private String title;
    /**
     * title, price and sellid stay null, null and 0 until GetCat succeeds, and toPay sends
     * whatever they hold at that moment.
     */
    private String price;
    private int sellid;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("购买宠物");
        showBackButton();
        setStatusBar();
        buyid = SPUtils.getInstance().getInt("id");
        final Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        getCat();
    }

    private void getCat() {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String body = Utils.createBody(map);
        OkUtils.upRequestBody(body, "GetCat", new JsonCallback<ResponseModel<CatModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<CatModel>> response) {
                CatModel catModel = response.body().data;
                tvCatContent.setText(catModel.title + "  " + StringUtils.getEmptyChar(catModel.pinzhong));
                title = catModel.title;
                sellid=catModel.mid;
                // Kept as text because it is forwarded to PayCatActivity as a string extra.
                price = catModel.price + "";
                tvDeposit.setText("¥" + catModel.deposit);
                // The remaining balance is price minus deposit, computed on their string forms by
                // safeSubtract and shown with two decimals. For example, price 1500 and deposit
                // 300 give 1200 before formatting.
                final String subNumber = String.valueOf(NumberArithmeticUtils.safeSubtract(String.valueOf(catModel.price), String.valueOf(catModel.deposit)));
                tvFinalPayment.setText("¥" + NumberArithmeticUtils.getDecimals2Num(subNumber, 2));
                final int sizePx = Utils.dipToPx(70);
                final List<FannexModel> fannex = catModel.fannex;
                // Only the first attachment is shown. With none, the image view keeps whatever the
                // layout gives it.
                if (fannex != null && fannex.size() > 0) {
                    final String url = fannex.get(0).fannex;
                    // A filetype of "0" takes the loadImageByVideo path, and any other value takes
                    // the loadNetWorkImage path.
                    boolean image="0".equals(fannex.get(0).filetype);
                    if(image) {
                        GlideUtils.loadImageByVideo(PurchaseCatActivity.this, url, ivCatImage, sizePx, sizePx, R.drawable.default_empty, true);
                    }else{
                        GlideUtils.loadNetWorkImage(PurchaseCatActivity.this, url, ivCatImage, sizePx, sizePx, R.drawable.default_empty, true);
                    }
                }

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchaser_cat;
    }

    /**
     * Registering for EventBus is what lets receiveEvent get event 129.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @OnClick({R.id.rl_trade_agreement, R.id.btn_confirm})
    public void onClick(View view) {
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_trade_agreement:
                bundle.putInt("type", 1);
                // 138: request code for the trade agreement screen
                ActivityUtils.startActivityForResult(bundle, PurchaseCatActivity.this, AgreementActivity.class, 138);
                break;
            case R.id.btn_confirm:
                // type is changed only by the request-138 result, so confirming before visiting
                // the agreement always shows the toast.
                if (type != 1) {
                    ToastUtils.show("请同意交易协议,否则不能正常购买商品!");
                    return;
                }
                toPay();
                break;
        }
    }

    /**
     * Contact and order fields that this screen does not collect go out as empty strings.
     */
    private void toPay() {
        final Bundle bundle = new Bundle();
        bundle.putString("price", price);
        bundle.putString("cid", id);
        bundle.putString("buyid", buyid+"");
        bundle.putString("mobile", "");
        bundle.putString("address", "");
        bundle.putString("name", "");
        bundle.putString("title", title);
        bundle.putString("oid", "");
        bundle.putString("sellid", sellid + "");
        ActivityUtils.startActivity(bundle, PurchaseCatActivity.this, PayCatActivity.class);
    }

    /**
     * Creates an order with buyagree "1". If the server returns a positive order id, it at once
     * records the buyer's agreement for that order. An id of 0 or less stops the chain with no
     * message.
     */
    private void addOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("buyid", buyid + "");
        map.put("cid", id);
        map.put("address", "");
        map.put("mobile", "");
        map.put("name", "");
        map.put("buyagree", "1");

        String body = Utils.createBody(map);
        OkUtils.upRequestBody(body, "AddOrder", new JsonCallback<ResponseModel<OrderItemModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<OrderItemModel>> response) {
                // This local id is the new order id and shadows the listing id field.
                int id = response.body().data.id;
                if (id > 0) {
                    agreeOrder(id);
                }
            }
        });

    }

    private void agreeOrder(final int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("buyid", buyid + "");
        map.put("buyagree", "1");

        String body = Utils.createBody(map);
        // The order id is captured as final so the success handler can pass it on to the dialog.
        OkUtils.upRequestBody(body, "AgreeOrder", new DialogCallback<ResponseModel>(this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                showHintDialog(id);
            }
        });
    }

    /**
     * Back and outside taps cannot dismiss it, so the only way out is the positive button. That
     * button posts event 139 with the order id and then closes the screen.
     */
    private void showHintDialog(final int id) {
        new CircleDialog.Builder()
                .setText("订单已提交,等待卖家同意交易协议,之后您可以点击我的->待付款,支付订单对应订金。")
                .setWidth(0.75f)
                .setMaxHeight(0.5f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusUtil.sendEvent(new Event<>(139, id));
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled agreement screen keeps the previous type. An OK result without a "type"
        // extra resets it to 0 and hides the agreed label.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 138) {
                type = data.getIntExtra("type", 0);
                if (type == 1) {
                    tvAgreementState.setVisibility(View.VISIBLE);
                } else {
                    tvAgreementState.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Any other event code is ignored.
        switch (event.getCode()) {
            case 129:
                finish();
                break;
        }
    }
}
