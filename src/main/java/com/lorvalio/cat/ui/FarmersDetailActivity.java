/*
 * Shows the details of one cat listing. The listing id and seller details come in through the
 * intent extras, and the rest is loaded from the server in a fixed chain. GetCat fills the text
 * views and then starts IsFollow. Its callback starts GetFannex, which puts an image fragment in
 * place; when the media include a video, it also switches to a dark, transparent header and starts
 * the player. The isCollected flag and the collect checkbox are set by the follow check and by the
 * add or cancel request that the collect click chooses between.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.fragment.CarShowImageFragment;
import com.lorvalio.cat.model.CatModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.MTimeUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 繁育基地猫详情
 */
public class FarmersDetailActivity extends BaseActivity {



    @BindView(R.id.fl_video) FrameLayout flVideo;
    @BindView(R.id.gsy_vv) StandardGSYVideoPlayer gsyVv;

    @BindView(R.id.iv_head_image) CircleImageView ivHeadImage;//头像
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.iv_authent_state) ImageView ivAuthentState;
    @BindView(R.id.tv_createtime) TextView tvCreatetime;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_negotiated_state) CircleAngleTitleView tvNegotiatedState;//是否可议价
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_full_price) TextView tvFullPrice;
    @BindView(R.id.tv_deposit) TextView tvDeposit;

    @BindView(R.id.tv_negotiated_state1) TextView tvNegotiatedState1;//是否可议价
    @BindView(R.id.tv_postage_state) TextView tvPostageState;
    @BindView(R.id.tv_pinzhong) TextView tvPinzhong;
    @BindView(R.id.tv_parasite_state) TextView tvParasiteState;
    @BindView(R.id.tv_vaccine) TextView tvVaccine;
    @BindView(R.id.tv_health_state) TextView tvHealthState;
    @BindView(R.id.tv_promise) TextView tvPromise;
    @BindView(R.id.tv_other) TextView tvOther;
    @BindView(R.id.tv_aftersale) TextView tvAftersale;

    @BindView(R.id.cb_collect) CheckBox cbCollect;

    /**
     * Seller mobile from the intent extras; every click bundle carries it, and the shop screen
     * receives it.
     */
    private String mobile;
    private String id;
    /**
     * Read from saved preferences under the key id and sent as mid in the follow check and in both
     * collect requests.
     */
    private int mid;
    /**
     * Only the value 1 shows the authenticated icon; any other value shows the unverified one,
     * including the 0 that getInt returns for a missing extra.
     */
    private int sfzstate;
    private String name;
    private String userface;
    /**
     * The large price label is built from this extra, not from the loaded model, whose price fills
     * the full-price label instead.
     */
    private String mPrice;
    /**
     * Created only once a video is found, so it stays null for listings without one, which is why
     * onDestroy checks it.
     */
    private OrientationUtils orientationUtils;
    private CatModel catModel;
    /**
     * Chooses between the cancel and add requests on the collect click; set by the follow check
     * and after each successful toggle.
     */
    private boolean isCollected;//是否收藏
    /**
     * Taken from the loaded model's mobile and handed to the conversation screen.
     */
    private String conversationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_farmers_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        createMMDialog(this);
        mid = SPUtils.getInstance().getInt("id");
        // getExtras() must return a bundle here, so the starting screen has to supply extras or
        // this line throws.
        id=getIntent().getExtras().getString("id");
        sfzstate=getIntent().getExtras().getInt("sfzstate");
        name=getIntent().getExtras().getString("name");
        userface=getIntent().getExtras().getString("userface");
        mobile=getIntent().getExtras().getString("mobile");
        mPrice=getIntent().getExtras().getString("price");
        // Starts the request chain; the detail views stay empty until GetCat answers.
        getCat();
    }


    private void getCat() {
        Map<String,String> map =new HashMap<>();
        map.put("id",id);
        OkUtils.upRequestBody(Utils.createBody(map), "GetCat", new DialogCallback<ResponseModel<CatModel>>(FarmersDetailActivity.this) {
            @Override
            public void onSuccess(Response<ResponseModel<CatModel>> response) {
                // catModel stays null until this callback runs (and when the cat is gone); the
                // tv_provide branch of onClick reads it.
                catModel=response.body().data;
                if (catModel == null) return;
                // getCollect is started before the views are filled, so the follow check and then
                // the media request are already on their way while this callback goes on.
                getCollect();
                conversationId=catModel.mobile;
                userface=catModel.userface;
                String mPriceStr = NumberArithmeticUtils.formatToNumber(mPrice);
                SpannableString spannableString=new SpannableString("¥"+mPriceStr);
                RelativeSizeSpan sizeSpan=new RelativeSizeSpan(0.58f);
                // The span covers index 0 to 1, which is only the ¥ sign, so the sign is drawn at
                // 0.58 of the text size while the number keeps full size.
                spannableString.setSpan(sizeSpan,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);
                tvName.setText(name);
                tvCreatetime.setText(catModel.createtime);
                ivAuthentState.setBackgroundResource(sfzstate == 1 ? R.drawable.icon_authenticated : R.drawable.icon_unverified);

                // Parses createtime with the full date-time pattern and keeps only the date part.
                // The result, joined with fbdd or with 未知区域 when fbdd is empty, replaces the text
                // set from createtime above.
                String createTime = MTimeUtils.dateToStr(MTimeUtils.strToDate(catModel.createtime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd");
                String fbdd = StringUtils.isNotEmpty(catModel.fbdd)?catModel.fbdd:"未知区域";
                tvCreatetime.setText(createTime+" | "+fbdd);

                // 35 dp converted to pixels and used as both width and height of the avatar
                // request.
                int headImageWidth = Utils.dipToPx(35);//头像尺寸
                GlideUtils.loadNetWorkImage(FarmersDetailActivity.this, userface, ivHeadImage, headImageWidth, headImageWidth, R.drawable.icon_personal, true);
                tvContent.setText(catModel.title);
                tvFullPrice.setText("¥"+catModel.price);
                tvDeposit.setText("¥"+catModel.deposit);
                // A yijia of 0 shows 可议价, and any other value shows 不议价; both labels get the same
                // text.
                tvNegotiatedState.setText(catModel.yijia == 0 ? "可议价" : "不议价");
                tvNegotiatedState1.setText(catModel.yijia == 0 ? "可议价" : "不议价");
                tvPostageState.setText(CatUtils.getPostageState(catModel.tuoyun));
                tvPinzhong.setText(catModel. pinzhong);
                tvParasiteState.setText(CatUtils.getParasiteState(catModel.isqc));
                tvVaccine.setText(CatUtils.getVaccineNum(catModel.isyimiao));
                tvHealthState.setText(CatUtils.getHealthState(catModel.isjk));
                tvPromise.setText(catModel.grcn);
                tvOther.setText(catModel.grcnqt);
                tvAftersale.setText(CatUtils.getAfterSale(catModel.tysh));
            }
        });
    }

    private void getCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("fmid", id);
        map.put("type", "3");
        OkUtils.upRequestBody(Utils.createBody(map), "IsFollow", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // GetFannex is started before the follow state is read, so the images load
                // whatever that state is.
                getFannex();
                String sfyguanzhu = response.body().state;
                // The flag and the checkbox are true only when state is exactly the string 1; any
                // other value, null included, leaves both unchecked.
                isCollected = "1".equals(sfyguanzhu);
                cbCollect.setChecked("1".equals(sfyguanzhu));
            }
        });
    }

    private void getFannex() {
        Map<String,String> map =new HashMap<>();
        map.put("type","0");
        map.put("forkeyid",id);
        OkUtils.upRequestBody(Utils.createBody(map), "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> fannexModels=response.body().data;
                CarShowImageFragment imageFragment= CarShowImageFragment.newInstance(fannexModels,0);
                // commitNow attaches the fragment synchronously, before the status bar and
                // background are switched below, also when the answer comes after the screen stopped.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_cat_image, imageFragment).commitNowAllowingStateLoss();
                // The video branch and the plain branch each set the status bar, background and
                // both header icons, so every field is set on either path.
                if (CatUtils.isHaveVideo(fannexModels)) {
                    setTransParentStatusBar();//设置透明状态栏
                    setBackground(R.color.black);//设置显示视频时的背景
                    showLeftButton(R.drawable.icon_white_back);//左按钮显示白色箭头
                    showRightButton(R.drawable.icon_white_share);//右按钮显示白色分享图标
                    String videoPath = CatUtils.getVideoPathFromFannxex(fannexModels);//从轮播图中获取视频地址
                    initVideoPlayer(videoPath);//初始化视频播放器
                    flVideo.setVisibility(View.VISIBLE);
                } else {
                    setStatusBar();//设置状态栏不透明
                    setBackground(R.color.white);//设置无视频时的背景
                    showLeftButton(R.drawable.icon_back);//左按钮显示返回箭头
                    showRightButton(R.drawable.icon_share_black);//右按钮显示黑色分享图标
                    flVideo.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initVideoPlayer(String videoPath) {
        // An empty title is passed, and the title view is hidden on the next line.
        gsyVv.setUp(videoPath, true, "");
        gsyVv.getTitleTextView().setVisibility(View.GONE);
        gsyVv.getBackButton().setVisibility(View.GONE);
        gsyVv.setAutoFullWithSize(true);
        gsyVv.setReleaseWhenLossAudio(false);
        // Bound to this activity and the player; the fullscreen button passes its clicks to
        // resolveByClick, which handles the rotation.
        orientationUtils = new OrientationUtils(this, gsyVv);
        gsyVv.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        gsyVv.setIsTouchWiget(true);
        // Playback starts as soon as the media answer arrives, with no tap needed.
        gsyVv.startPlayLogic();
    }


    @OnClick({R.id.rl_shop, R.id.tv_provide, R.id.ll_check})
    public void onClick(View view) {
        // The mobile extra goes into the bundle for every branch.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        switch (view.getId()) {
            case R.id.rl_shop://进入店铺
                ActivityUtils.startActivity(bundle,this,PetShopOrFarmersDetailActivity.class);
                break;
            case R.id.tv_provide:
                // Only an account whose saved type is 1 may open the conversation; any other
                // account gets a no-permission toast and nothing else happens.
                if(1 != SPUtils.getInstance().getInt("type")){
                    ToastUtils.show("没有权限做此操作");
                    return;
                }
                // Guards against clicks that arrive before GetCat has answered, or after it
                // returned no cat.
                if (catModel == null) return;

                bundle.putString("id", id);
                bundle.putString("name", catModel.name);
                bundle.putString("price", catModel.price + "");
                // Only the first media entry is passed on. With an empty list, fannex is an empty
                // string and filetype is left out.
                if (catModel.fannex.size()>0) {
                    bundle.putString("fannex", catModel.fannex.get(0).fannex);
                    bundle.putString("filetype", catModel.fannex.get(0).filetype+"");
                }else{
                    bundle.putString("fannex","");
                }
                bundle.putString("conversationId", conversationId+"");
                bundle.putInt("chatType", 1);
                bundle.putString("userface", userface);
                bundle.putBoolean("is_show_pay", true);
                ActivityUtils.startActivity(bundle, FarmersDetailActivity.this, ConversationActivity.class);
                break;
            case R.id.ll_check://收藏
                if (isCollected) {
                    delCollcet();
                } else {
                    addCollcet();
                }
                break;
        }
    }

    private void delCollcet() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("fmid", id);
        map.put("type", "3");
        String requestBody = Utils.createBody(map);
        // The loading dialog is shown before the request and closed in onSuccess; on success the
        // checkbox, the toast and the flag all follow the new state.
        showDialog();
        OkUtils.upRequestBody(requestBody, "CanelFollowRecord", new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                disDialog();
                cbCollect.setChecked(false);
                ToastUtils.show("已取消收藏");
                isCollected = false;
                // Each successful toggle sets RESULT_OK with the id for a caller that started this
                // screen for a result; the latest toggle's result is the one returned.
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
            }
        });
    }

    private void addCollcet() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("fmid", id);
        map.put("type", "3");
        showDialog();
        OkUtils.upRequestBody(Utils.createBody(map), "AddFollowRecord", new JsonCallback<ResponseModel<Void>>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                disDialog();
                cbCollect.setChecked(true);
                ToastUtils.show("已收藏");
                isCollected = true;
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Runs whether or not setUp was ever called, because the player view is always bound.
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
        // releaseAllVideos is a static call on the shared manager, so playback is stopped even
        // though the view itself is not released here.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Callbacks are cleared only after super has begun finishing the activity.
        gsyVv.setVideoAllCallBack(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        } else {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        }
    }
}
