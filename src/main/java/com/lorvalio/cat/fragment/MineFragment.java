/*
 * Shows the account screen. init reads the stored user id and either shows the login prompt or
 * requests the member record. That record fills in the name, the masked mobile number, the
 * verification badge and the avatar, and its type picks the seller or purchaser menu. Taps open
 * other activities, and many pass the saved type plus a state code in a Bundle, so those entries
 * depend on getData having succeeded first. Logout goes through a confirm dialog and then the chat
 * SDK logout; only on success is the stored session cleared and reset run on the UI thread.
 */
package com.lorvalio.cat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.lorvalio.cat.EMDbHelper;
import com.lorvalio.cat.EMHelper;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.MyApplication;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.AlipayBindActivity;
import com.lorvalio.cat.ui.AuthentNameActivity;
import com.lorvalio.cat.ui.LoginActivity;
import com.lorvalio.cat.ui.MineAppraiseActivity;
import com.lorvalio.cat.ui.MineCollectActivity;
import com.lorvalio.cat.ui.MinePublishActivity;
import com.lorvalio.cat.ui.MineTradingActivity;
import com.lorvalio.cat.ui.MineTranspondActivity;
import com.lorvalio.cat.ui.ModifyInformationActivity;
import com.lorvalio.cat.ui.PermissionSettingActivity;
import com.lorvalio.cat.ui.QRCodeActivity;
import com.lorvalio.cat.ui.ReceivingAddressActivity;
import com.lorvalio.cat.ui.SuggestionBackActivity;
import com.lorvalio.cat.ui.UserAgreementActivity;
import com.lorvalio.cat.ui.WebviewActivity;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {

    @BindView(R.id.fl_login)
    FrameLayout flLogin;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.iv_authent_state)
    ImageView ivAuthentState;
    @BindView(R.id.ll_purchaser)
    LinearLayout llPurchaser;
    @BindView(R.id.ll_seller)
    LinearLayout llSeller;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_info_degree)
    TextView tvInfoDegree;


    /**
     * Member type copied from the last successful GetMmember reply. It stays 0 until that reply
     * arrives, so trading, agreement and appraise screens opened earlier receive type 0.
     */
    private int type;
    /**
     * Set when a reply carries code 401 and never cleared in this class. While true, the profile
     * and modify taps open LoginActivity even though an id is still stored.
     */
    private boolean isUnAuth;


    @Override
    protected void init() {
        // A stored id above zero counts as logged in. logOut writes 0 back, so after logout the
        // next init takes the else branch.
        int userId = SPUtils.getInstance().getInt("id");
        if (userId > 0) {
            flLogin.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
            tvAddressName.setVisibility(View.VISIBLE);
            tvInfoDegree.setVisibility(View.VISIBLE);
            // The user views are shown before the reply arrives; a 401 in the reply hides them
            // again in the callback.
            getData(userId);
        } else {
            flLogin.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            tvInfoDegree.setVisibility(View.GONE);
            // 56dp in pixels, the same size used for every avatar load so the placeholder and the
            // remote image match.
            int imageSize = Utils.dipToPx(56);
            GlideUtils.loadLocalImage(mActivity, R.drawable.icon_personal, ivHeadImage, imageSize, imageSize);
        }
    }

    /**
     * Posts the id as a request body to GetMmember with a DialogCallback bound to the activity.
     * The reply's data field drives the whole profile section.
     */
    private void getData(final int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        OkUtils.upRequestBody(Utils.createBody(map), "GetMmember", new DialogCallback<ResponseModel<MemberModel>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                MemberModel model = response.body().data;
                int imageSize = Utils.dipToPx(56);
                // A 401 inside the member data falls back to the logged-out layout but keeps the
                // stored id and leaves tvAddressName visible. isUnAuth is what later routes
                // profile taps to login.
                if (model.code == 401) {
                    isUnAuth = true;
                    flLogin.setVisibility(View.VISIBLE);
                    llUser.setVisibility(View.GONE);
                    tvInfoDegree.setVisibility(View.GONE);
                    GlideUtils.loadLocalImage(mActivity, R.drawable.icon_personal, ivHeadImage, imageSize, imageSize);
                    ToastUtils.show("授权未通过,请重新登录");
                } else {
                    tvNickname.setText(model.name);
                    // Only the masked form of the mobile number from str2Star is displayed.
                    tvIdcard.setText("ID: " + Utils.str2Star(model.mobile));

                    // Any positive sfzstate shows the authenticated badge; zero or a negative
                    // value shows the unverified one.
                    if (model.sfzstate > 0) {
                        ivAuthentState.setBackgroundResource(R.drawable.icon_authenticated);
                    } else {
                        ivAuthentState.setBackgroundResource(R.drawable.icon_unverified);
                    }
                    // type is stored for onClick before the menu choice. Pet shop types get the
                    // purchaser menu and every other type the seller menu, so exactly one is
                    // visible after a successful load.
                    type = model.type;
                    if (CatUtils.isPetShop(type)) {
                        llSeller.setVisibility(View.GONE);
                        llPurchaser.setVisibility(View.VISIBLE);
                    } else {
                        llSeller.setVisibility(View.VISIBLE);
                        llPurchaser.setVisibility(View.GONE);
                    }
                    // An empty userface uses the bundled placeholder. Otherwise the network load
                    // also names that placeholder as its fallback.
                    if (StringUtils.isEmpty(model.userface)) {
                        GlideUtils.loadLocalImage(mActivity, R.drawable.icon_personal, ivHeadImage, imageSize, imageSize);
                    } else {
                        GlideUtils.loadNetWorkImage(mActivity, model.userface, ivHeadImage, imageSize, imageSize, R.drawable.icon_personal, true);
                    }
                }
            }
        });
    }

    /**
     * A single handler serves all bound views. Each case fills the shared Bundle with only the
     * extras its target activity reads.
     */
    @OnClick({R.id.rl_info, R.id.tv_modify, R.id.tv_authentication, R.id.tv_sale, R.id.tv_buy, R.id.tv_purchase, R.id.tv_seller_publish
            , R.id.tv_go_payment, R.id.tv_transpond, R.id.tv_seller_collect, R.id.tv_seller_appraise, R.id.tv_statement
            , R.id.tv_suggest, R.id.tv_qrcode, R.id.tv_address_name, R.id.tv_permission, R.id.tv_private_agreement
            , R.id.tv_account_bind, R.id.tv_exit, R.id.tv_purchaser_agreement, R.id.tv_purchaser_collect
            , R.id.tv_purchaser_appraise, R.id.tv_seller_trading, R.id.tv_agreement, R.id.tv_purchaser_trading
            , R.id.tv_info_degree, R.id.tv_share})
    public void onClick(View view) {
        // A new Bundle is made for each tap, so extras from one target never reach another.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_info:
            case R.id.tv_modify:    // 修改资料
                // Three outcomes: no stored id opens login, a stored id with a failed
                // authorization opens login, and a valid session opens the edit screen.
                if (SPUtils.getInstance().getInt("id") > 0) {
                    if (isUnAuth) { // 授权未通过,去登录
                        ActivityUtils.startActivity(LoginActivity.class);
                    } else {
                        ActivityUtils.startActivity(ModifyInformationActivity.class);
                    }
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_authentication:    // 实名认证
                ActivityUtils.startActivity(AuthentNameActivity.class);
                break;
            case R.id.tv_sale:
            case R.id.tv_buy:
                // state selects the trading list: 3 here, 2 for ongoing trades, 0 for pending
                // payment and for agreements.
                bundle.putInt("type", type);
                bundle.putInt("state", 3);
                ActivityUtils.startActivity(bundle, MineTradingActivity.class);
                break;
            case R.id.tv_purchase:  // 我的求购
                // MinePublishActivity gets a fixed type (1 here, 0 for the seller entry) rather
                // than the member type.
                bundle.putInt("type", 1);
                ActivityUtils.startActivity(bundle, MinePublishActivity.class);
                break;
            case R.id.tv_seller_publish:    // 发布宠物
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, MinePublishActivity.class);
                break;
            case R.id.tv_seller_trading:    // 正在进行的交易中
            case R.id.tv_purchaser_trading: // 正在购买的宠物
                bundle.putInt("type", type);
                bundle.putInt("state", 2);
                ActivityUtils.startActivity(bundle, MineTradingActivity.class);
                break;
            case R.id.tv_go_payment:    // 待付款
                bundle.putInt("type", type);
                bundle.putInt("state", 0);
                ActivityUtils.startActivity(bundle, MineTradingActivity.class);
                break;
            case R.id.tv_transpond:
                ActivityUtils.startActivity(MineTranspondActivity.class);
                break;
            case R.id.tv_seller_collect:    // 收藏
            case R.id.tv_purchaser_collect: // 收藏
                // The collect screens receive an empty Bundle.
                ActivityUtils.startActivity(bundle, MineCollectActivity.class);
                break;
            case R.id.tv_agreement: // 销售协议
            case R.id.tv_purchaser_agreement:   // 购买协议(买家)
                bundle.putInt("type", type);
                bundle.putInt("state", 0);
                // sellagreeid 1 is the only difference from the pending-payment case, which sends
                // the same type and state 0 without it.
                bundle.putInt("sellagreeid", 1);
                ActivityUtils.startActivity(bundle, MineTradingActivity.class);
                break;
            case R.id.tv_seller_appraise:   // 卖家评价
            case R.id.tv_purchaser_appraise:    // 买家评价
                bundle.putInt("type", type);
                ActivityUtils.startActivity(bundle, MineAppraiseActivity.class);
                break;
            case R.id.tv_statement:
                ActivityUtils.startActivity(UserAgreementActivity.class);
                break;
            case R.id.tv_suggest:   // 意见反馈
                ActivityUtils.startActivity(SuggestionBackActivity.class);
                break;
            case R.id.tv_qrcode:    // 二维码
                ActivityUtils.startActivity(QRCodeActivity.class);
                break;
            case R.id.tv_address_name:
                // This entry always opens the address screen with flag 0.
                bundle.putInt("flag", 0);
                ActivityUtils.startActivity(bundle, ReceivingAddressActivity.class);
                break;
            case R.id.tv_permission:    // 权限设置
                ActivityUtils.startActivity(PermissionSettingActivity.class);
                break;
            case R.id.tv_private_agreement: // 隐私协议
                ActivityUtils.startActivity(WebviewActivity.class);
                break;
            case R.id.tv_account_bind:  // 账号绑定
                ActivityUtils.startActivity(AlipayBindActivity.class);
                break;
            case R.id.tv_exit:  // 退出当前登录账号
                // Logout needs confirmation first.
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // The dialog cannot be cancelled by back or by an outside touch, so only its two buttons
        // close it. It is shown through the child fragment manager.
        new CircleDialog.Builder()
                .setTitle("退出登录?")
                .setText("是否退出当前登录账号?")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button acts; the negative button has a null listener
                        // and just closes the dialog.
                        logOut();
                    }
                }).show(getChildFragmentManager());
    }

    /**
     * Nothing is cleared unless the chat SDK is initialised and has a previous login. When the
     * chat logout fails, its message is shown, the stored id, type and Authorization are kept and
     * the screen does not change.
     */
    private void logOut() {
        if (EMClient.getInstance().isSdkInited()) {
            if (EMClient.getInstance().isLoggedInBefore()) {
                // Local storage is changed only inside onSuccess, after the chat logout has
                // finished.
                EMHelper.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // These values match what init tests: id 0 makes the next init show the
                        // login prompt.
                        SPUtils.getInstance().put("id", 0);
                        SPUtils.getInstance().put("type", -1);
                        SPUtils.getInstance().put("Authorization", "");
                        EMHelper.getInstance().setAutoLogin(false);
                        // 关闭环信数据库
                        EMDbHelper.getInstance(MyApplication.getInstance()).closeDb();
                        // The SDK callback may run off the main thread, so the view changes are
                        // posted to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reset();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.show(error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        }
    }

    /**
     * Unlike the logged-out branch of init, this also hides both role menus and the address entry,
     * which a logged-in session had shown. type and isUnAuth keep their old values.
     */
    private void reset() {
        llSeller.setVisibility(View.GONE);
        llPurchaser.setVisibility(View.GONE);
        tvAddressName.setVisibility(View.GONE);
        llUser.setVisibility(View.GONE);
        tvInfoDegree.setVisibility(View.GONE);

        flLogin.setVisibility(View.VISIBLE);
        int imageSize = Utils.dipToPx(56);
        GlideUtils.loadLocalImage(mActivity, R.drawable.icon_personal, ivHeadImage, imageSize, imageSize);
    }

    @Override
    protected void receiveEvent(Event event) {
        // For both handled codes the event data is cast to String; other codes are ignored.
        switch (event.getCode()) {
            case 101:    // 修改昵称
                String nickname = (String) event.getData();
                tvNickname.setText(nickname);
                break;
            case 107:  // 修改头像
                String iconPath = (String) event.getData();
                // Same 56dp size as elsewhere, here computed with ScreenUtils.dip2px instead of
                // Utils.dipToPx.
                int imageSize = ScreenUtils.dip2px(mActivity, 56);
                // The event carries a path, which is resolved through getMediaPath and loaded as a
                // local image rather than a network URL.
                GlideUtils.loadLocalImage(mActivity, Utils.getMediaPath(mActivity, iconPath), ivHeadImage, imageSize, imageSize);
                break;
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment into event bus registration, through which
        // receiveEvent gets its nickname and avatar updates.
        return true;
    }
}
