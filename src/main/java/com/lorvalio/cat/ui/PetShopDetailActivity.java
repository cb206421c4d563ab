/*
 * Shows one purchase listing and lets the user favourite it, contact the poster or open the shop
 * page. Data loads in a fixed chain: getCat() fetches the listing, and its success calls
 * getCollect() for the favourite state. That success in turn calls getFannex() for images and
 * video, so a failure at any step stops the later ones. getFannex() chooses a video or a plain
 * layout, and the activity lifecycle methods pause, resume and release the player. The favourite
 * toggle uses isCollected and returns RESULT_OK with the id after each change.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.fragment.CarShowImageFragment;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.FollowModel;
import com.lorvalio.cat.model.PurchaseDetailModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.MTimeUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 宠物店详情
 */
public class PetShopDetailActivity extends BaseActivity {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_expiration_time)
    TextView tvExpirationTime;
    @BindView(R.id.tv_negotiated_state)
    TextView tvNegotiatedState;
    @BindView(R.id.tv_postage_state)
    TextView tvPostageState;
    @BindView(R.id.iv_head_image)
    CircleImageView ivHeadImage;
    @BindView(R.id.tv_petshop_name)
    TextView tvPetshopName;
    @BindView(R.id.iv_authent_state)
    ImageView ivAuthentState;
    @BindView(R.id.tv_createtime)
    TextView tvCreatetime;
    @BindView(R.id.tv_pinzhong)
    TextView tvPinzhong;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;

    /**
     * Poster name, shown as the shop name; comes from the intent, not from the listing reply.
     */
    private String name;
    /**
     * Current user's id from shared preferences, sent as "mid" in the favourite requests.
     */
    private int mid;
    /**
     * Listing id from the intent; used for GetPurchase, as "fmid" for favourites and as "forkeyid"
     * for attachments.
     */
    private String id;
    /**
     * Mirrors the checkbox state after the last successful IsFollow, add or remove call, and
     * decides which of those two requests a tap sends.
     */
    private boolean isCollected;//是否收藏

    @BindView(R.id.gsy_vv)
    StandardGSYVideoPlayer gsyVv;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    private OrientationUtils orientationUtils;
    private String userface;
    /**
     * Value 1 selects the authenticated icon; any other value shows the unverified one.
     */
    private int sfzstate;
    private int conversationId;
    /**
     * The poster's mobile, passed on as "mobile" and also used as the chat's conversationId.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_shop_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mid = SPUtils.getInstance().getInt("id");
        // Extras must be present, or getExtras() returns null and the reads below throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        sfzstate = bundle.getInt("sfzstate");
        name = bundle.getString("name");
        userface = bundle.getString("userface");
        mobile = bundle.getString("mobile");
        getCat();
    }

    /**
     * Sets up and starts the video player for the given path; called only from getFannex when the
     * attachments contain a video.
     */
    private void initVideoPlayer(String path) {
        gsyVv.setUp(path, true, "");
        //隐藏title
        gsyVv.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        gsyVv.getBackButton().setVisibility(View.GONE);
        //根据视频尺寸选择全屏方向
        gsyVv.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        gsyVv.setReleaseWhenLossAudio(false);
        // orientationUtils exists only after a video was set up, which is why onDestroy checks it
        // for null.
        orientationUtils = new OrientationUtils(this, gsyVv);
        //设置全屏按键功能
        gsyVv.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        gsyVv.setIsTouchWiget(true);
        gsyVv.startPlayLogic();
    }

    private void getCat() {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        String body = Utils.createBody(param);
        OkUtils.upRequestBody(body, "GetPurchase", new JsonCallback<ResponseModel<PurchaseDetailModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<PurchaseDetailModel>> response) {
                PurchaseDetailModel data = response.body().data;
                // With no listing data the chain stops here, so favourite state and attachments
                // are never requested.
                if (data == null) return;
                getCollect();//获取收藏状态
                tvPetshopName.setText(name);
                tvPinzhong.setText(data.contents);
                // The breed text row is hidden when contents is empty, so no blank line is left.
                tvPinzhong.setVisibility(StringUtils.isNotEmpty(data.contents)?View.VISIBLE:View.GONE);
                ivAuthentState.setBackgroundResource(sfzstate == 1 ? R.drawable.icon_authenticated : R.drawable.icon_unverified);
                // createtime is parsed with the full date-time pattern and printed back with only
                // the day part.
                Date date = MTimeUtils.strToDate(data.createtime, "yyyy-MM-dd HH:mm:ss");
                String dateStr = MTimeUtils.dateToStr(date, "yyyy-MM-dd");
                // A listing without a fbdd value shows a fixed placeholder area instead.
                String address = StringUtils.isNotEmpty(data.fbdd) ? data.fbdd : "未知区域";
                tvCreatetime.setText(dateStr + " | " + address);
                int size = Utils.dipToPx(35);
                GlideUtils.loadNetWorkImage(PetShopDetailActivity.this, userface, ivHeadImage, size, size, R.drawable.icon_personal, true);
                tvNum.setText(data.num + "只");
                tvPrice.setText("\u00a5"+data.price);
                tvDeliverTime.setText(data.fhtime+"天");//交货时间
                // Zero means urgent; any other value is shown as days, so 5 prints "5天".
                tvExpirationTime.setText(data.xqjzrq==0?"急需":data.xqjzrq+"天");//要求截止日期
                // yijia 0 means negotiable; every other value shows not negotiable.
                tvNegotiatedState.setText(data.yijia == 0 ? "可议价" : "不议价");//是否议价
                tvPostageState.setText(CatUtils.getPostageState(data.tuoyun));//是否支持托运
            }
        });
    }

    private void getCollect() {
        Map<String, String> param = new HashMap<>();
        param.put("mid", mid + "");
        param.put("fmid", id);
        // Type "4" is sent by all three favourite requests (IsFollow, AddFollowRecord,
        // CanelFollowRecord), so they refer to the same kind of record.
        param.put("type", "4");
        String body = Utils.createBody(param);
        OkUtils.upRequestBody(body, "IsFollow", new JsonCallback<ResponseModel<FollowModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<FollowModel>> response) {
                // Attachments are requested before the reply is examined, so they load whether or
                // not the listing is already a favourite.
                getFannex();//获取详情图片视频
                FollowModel data = response.body().data;
                // A non-null data object is treated as already favourited; a null one as not.
                if (data != null) {
                    isCollected = true;//已收藏
                    cbCollect.setChecked(true);
                } else {
                    isCollected = false;//未收藏
                    cbCollect.setChecked(false);
                }
            }
        });
    }

    private void getFannex() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "2");
        param.put("forkeyid", id);
        String body = Utils.createBody(param);
        OkUtils.upRequestBody(body, "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> data = response.body().data;
                // The whole attachment list, possibly including a video entry, is handed to the
                // image fragment, starting at position 0.
                CarShowImageFragment carShowImageFragment = CarShowImageFragment.newInstance(data, 0);
                // Replaced, not added, so a repeated load does not stack fragments. commitNow
                // attaches the fragment synchronously, also when the answer comes after the screen stopped.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_cat_image, carShowImageFragment)
                        .commitNowAllowingStateLoss();

                // The video and plain layouts differ in status bar, title-bar icons and
                // background, so each branch sets all of them to keep the bar consistent.
                if (CatUtils.isHaveVideo(data)) {//包含视频
                    setTransParentStatusBar();
                    flVideo.setVisibility(View.VISIBLE);
                    String videoPath = CatUtils.getVideoPathFromFannxex(data);
                    initVideoPlayer(videoPath);
                    showLeftButton(R.drawable.icon_white_back);//设置标题栏左侧按钮图片
                    showRightButton(R.drawable.icon_white_share);//设置标题栏右侧按钮图片
                    setBackground(R.color.black);//设置标题栏背景色
                } else {//不包含视频
                    setStatusBar();
                    flVideo.setVisibility(View.GONE);
                    showLeftButton(R.drawable.icon_back);//设置标题栏左侧按钮图片
                    showRightButton(R.drawable.icon_share_black);//设置标题栏右侧按钮图片
                    setBackground(R.color.white);//设置标题栏背景色
                }
            }
        });
    }


    @OnClick({R.id.tv_to_pay, R.id.ll_check, R.id.rl_shop})
    public void onClick(View view) {
        // Every button target receives "mobile"; only the pay case adds id, conversation id and
        // chat type.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        switch (view.getId()) {
            case R.id.tv_to_pay:
                // The user type stored in preferences must pass CatUtils.isPetShop, otherwise a
                // toast is shown and no chat opens.
                int type = SPUtils.getInstance().getInt("type");
                if (!CatUtils.isPetShop(type)) {
                    ToastUtils.show("没有权限做此操作");
                    return;
                }
                bundle.putString("id", id);
                bundle.putString("conversationId", mobile);
                bundle.putInt("chatType", 1);
                ActivityUtils.startActivity(bundle, this, ConversationActivity.class);
                break;
            case R.id.ll_check:
                // The request follows isCollected, not the checkbox, so the result holds even if
                // the box was toggled before the reply.
                if (isCollected) {
                    delCollcet();
                } else {
                    addCollcet();
                }
                break;
            case R.id.rl_shop:
                ActivityUtils.startActivity(bundle, this, PetShopOrFarmersDetailActivity.class);
                break;
        }
    }

    private void addCollcet() {
        Map<String, String> param = new HashMap<>();
        param.put("mid", "" + mid);
        param.put("fmid", id);
        param.put("type", "4");
        String body = Utils.createBody(param);
        // The progress dialog is closed only in onSuccess.
        showDialog();
        OkUtils.upRequestBody(body, "AddFollowRecord", new JsonCallback<ResponseModel<Void>>() {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                disDialog();
                cbCollect.setChecked(true);
                ToastUtils.show("已收藏");
                isCollected = true;
                // Setting RESULT_OK with the listing id lets the caller update its list entry
                // after either add or remove.
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
            }
        });
    }

    private void delCollcet() {
        Map<String, String> param = new HashMap<>();
        param.put("mid", "" + mid);
        param.put("fmid", id);
        param.put("type", "4");
        String body = Utils.createBody(param);
        showDialog();
        OkUtils.upRequestBody(body, "CanelFollowRecord", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                disDialog();
                cbCollect.setChecked(false);
                ToastUtils.show("已取消收藏");
                isCollected = false;
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player view is always bound, so pause and resume run even when no video was set up.
        gsyVv.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gsyVv.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player managed by GSYVideoManager, not just this view's.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player callbacks are cleared after the back press has been handled.
        gsyVv.setVideoAllCallBack(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the video fills the screen; in portrait it uses a 16:9 frame.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        } else {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        }
    }
}
