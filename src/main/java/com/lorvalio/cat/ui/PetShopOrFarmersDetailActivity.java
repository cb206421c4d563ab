/*
 * Shows the profile page of another member, found by the mobile number in the launching intent.
 * Loading runs as a chain of server requests, each started from the previous one's success: first
 * the member record, then the total deal count, then the follow state, and for type 1 the filing
 * images. The member record fills fmid and type, and every later request and the follow and
 * unfollow actions read them. The member's type also decides which tabs and pages are built; type
 * 1 adds the business licence row, a single purchase tab and the info block. The arrow button
 * folds and unfolds a content block with a short height animation, and the follow button toggles a
 * follow record.
 */
package com.lorvalio.cat.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.PetBuyFragmentAdapter;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.fragment.PetShopAppraiseFragment;
import com.lorvalio.cat.fragment.PetShopBuyFragment;
import com.lorvalio.cat.model.BuyTypeModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.FollowModel;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.WrapViewpager;
import com.lorvalio.cat.view.ZoomPagerTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 养猫人 、 店铺 详情
 */
public class PetShopOrFarmersDetailActivity extends BaseActivity {
    @BindView(R.id.tv_loginname)//昵称
    TextView tvLoginname;
    @BindView(R.id.tv_mobile)//手机号
    TextView tvMobile;
    @BindView(R.id.iv_head_image)//头像
    CircleImageView ivHeadImage;

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    WrapViewpager viewpager;


    @BindView(R.id.tv_total_deal_count)
    TextView tvTotalDealCount;//累计交易

    @BindView(R.id.tv_attention)
    TextView tvAttention;//关注
    @BindView(R.id.tv_plus_sign)
    TextView tvPlusSign;//关注

    @BindView(R.id.ll_license)//营业执照
    View vLicense;

    @BindView(R.id.tv_percent)
    TextView tvPercent;//认证完成百分比
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;//认证完成百分比
    @BindView(R.id.rv_petshop_image)
    RecyclerView rvPetshopImage;


    @BindView(R.id.ll_petshop_info)
    View vPetshopInfo;
    @BindView(R.id.tv_brief_introduction)
    TextView tvBriefIntroduction;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    // 认证
    @BindView(R.id.iv_realname)//实名认证
    ImageView ivRealname;
    @BindView(R.id.iv_mobile)//手机认证
    ImageView ivMobile;
    @BindView(R.id.iv_wechat)//微信认证
    ImageView ivWechat;
    @BindView(R.id.iv_idcard)//身份认证
    ImageView ivIdcard;
    @BindView(R.id.iv_license)//营业执照认证
    ImageView ivLicense;

    /**
     * Tab titles for the indicator. getData fills them in the same order as the pages that
     * initViewpager creates, so entry i labels page i.
     */
    private List<BuyTypeModel> typeModelList = new ArrayList<>();
    private String mobile;
    private int mid;//登录用户id
    /**
     * fmid and type stay 0 until GetMmemberByMobile succeeds; the tab pages and the follow
     * requests use them, so they hold real values only after that.
     */
    private int fmid;//查看店铺id
    private int type;//查看店铺的 type
    /**
     * Tracks whether the viewed member is followed. The follow state query sets it, each
     * successful follow or unfollow flips it, and the follow button reads it to choose which
     * request to send.
     */
    private boolean isCollected;
    private PhotoAlbumAdapter photoAlbumAdapter;
    /**
     * This list is shared with photoAlbumAdapter; getFannexData appends to it and the preview
     * click reads it.
     */
    private List<PhotoMultiItem> photoData = new ArrayList<>();
    @BindView(R.id.iv_arrows)
    ImageView titleImg;
    @BindView(R.id.ll_content)
    View contentLayout;
    @BindView(R.id.rl_parent)
    View parentView;
    /**
     * Length in milliseconds of the arrow rotation and of both height animations.
     */
    private long duration = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_shop_buy;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        showBackButton();
        showRightButton();
        setStatusBar();
        // A tag of false marks the content block as expanded; each arrow tap in onClick flips it.
        titleImg.setTag(false);
        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        mobile = getIntent().getExtras().getString("mobile");
        mid = SPUtils.getInstance().getInt("id");
        rvPetshopImage.setLayoutManager(new GridLayoutManager(this, 2));
        photoAlbumAdapter = new PhotoAlbumAdapter(photoData);
        photoAlbumAdapter.setSize(140, 94);//备案图片
        rvPetshopImage.setAdapter(photoAlbumAdapter);
        // Starts the request chain. The listener set next reads photoData only when an item is
        // tapped, so it does not depend on the loading order.
        getData();//数据
        setListener();
    }

    private void setListener() {
        photoAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only network pictures are collected. getFannexData adds no other kind, so the
                // tapped adapter position is also the right index into selectList.
                List<LocalMedia> selectList = new ArrayList<>();
                for (int i = 0; i < photoData.size(); i++) {
                    PhotoMultiItem item = photoData.get(i);
                    if (item.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                        LocalMedia localMedia = new LocalMedia();
                        // Attachment paths are relative and load through getHttpUrl.
                        localMedia.setPath(StringUtils.getHttpUrl(item.getPath()));
                        selectList.add(localMedia);
                    }
                }
                GlideUtils.previewPhoto(PetShopOrFarmersDetailActivity.this, position, selectList);

            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", mobile);
        // Looks up the member whose login name equals the passed mobile; everything else on the
        // page is driven from this response.
        OkUtils.upRequestBody(Utils.createBody(map), "GetMmemberByMobile", new JsonCallback<ResponseModel<MemberModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                MemberModel memberModel = response.body().data;
                // Both values must be set before initViewpager, initIndicator and the later
                // requests run, because all of them read these fields.
                fmid = memberModel.id;
                type = memberModel.type;
                // Members whose type is not 1 have no business licence share, so that part of the
                // sum stays "0".
                String businessLicense = "0";
                if (type == 1) {
                    vLicense.setVisibility(View.VISIBLE);
                    businessLicense = CatUtils.getUserPercent(memberModel.yyzz, type);
                    // The titles added here must match, one for one and in order, the pages that
                    // initViewpager adds for the same type.
                    typeModelList.add(new BuyTypeModel("求购", 0));
                } else {
                    vLicense.setVisibility(View.GONE);
                    typeModelList.add(new BuyTypeModel("精品零售", 0));
                    typeModelList.add(new BuyTypeModel("普通批发", 0));
                }
                String realName = CatUtils.getUserPercent(memberModel.realname, type);
                String mobileCode = CatUtils.getUserPercent(memberModel.mobile, type);
                String openId = CatUtils.getUserPercent(memberModel.openid, type);
                String idCard = CatUtils.getUserPercent(memberModel.idcard, type);
                // The progress is the sum of the five per-item shares, which arrive as strings; it
                // is shown both on the bar and as a percent label.
                int progress = NumberArithmeticUtils.safeAddInt(realName, mobileCode, openId, idCard, businessLicense);
                progressBar.setProgress(progress);
                tvPercent.setText(progress + "%");
                // The appraisal tab always comes last, matching PetShopAppraiseFragment, which
                // initViewpager adds last.
                typeModelList.add(new BuyTypeModel("评价", 1));
                initViewpager();
                initIndicator();
                tvLoginname.setText(memberModel.name);
                tvMobile.setText("ID: " + memberModel.mobile);
                tvAddress.setText(memberModel.province + memberModel.city);
                tvBriefIntroduction.setText(memberModel.jianjie);
                // The introduction line is hidden when the introduction text is empty.
                tvBriefIntroduction.setVisibility(StringUtils.isNotEmpty(memberModel.jianjie) ? View.VISIBLE : View.GONE);
                // Loads the avatar as a 69dp square and falls back to the default personal icon.
                int imageWidth = Utils.dipToPx(69);
                GlideUtils.loadNetWorkImage(PetShopOrFarmersDetailActivity.this, memberModel.userface, ivHeadImage, imageWidth, imageWidth, R.drawable.icon_personal, true);


                // Each badge's image is set from the matching member field by CatUtils.
                CatUtils.setImageAuthtenRes(ivRealname, memberModel.realname);
                CatUtils.setImageAuthtenRes(ivWechat, memberModel.openid);
                CatUtils.setImageAuthtenRes(ivLicense, memberModel.yyzz);
                CatUtils.setImageAuthtenRes(ivMobile, memberModel.mobile);
                CatUtils.setImageAuthtenRes(ivIdcard, memberModel.idcard);
                // Next link in the chain: the deal count request, whose success then queries the
                // follow state.
                getDealCount(memberModel.id);
            }
        });
    }

    private void getFannexData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Asks for the attachments keyed by the viewed member's id.
        map.put("forkeyid", "" + fmid);
        OkUtils.upRequestBody(Utils.createBody(map), "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> mlist = response.body().data;
                // A null or empty list adds nothing, but setList still runs, so the adapter shows
                // photoData as it stands.
                if (mlist != null && mlist.size() > 0) {
                    for (int i = 0; i < mlist.size(); i++) {
                        String url = mlist.get(i).fannex;
                        PhotoMultiItem item = new PhotoMultiItem(url, PhotoMultiItem.TYPE_NETWORK_PICTURE);
                        item.id = "" + mlist.get(i).id;
                        item.isShowCancelIcon = false;
                        photoData.add(item);
                    }
                }
                photoAlbumAdapter.setList(photoData);
            }
        });
    }

    /**
     * This parameter hides the field of the same name; the caller passes memberModel.id, the same
     * value getData stored in the field.
     */
    private void getFollowState(int fmid) {
        Map<String, String> map = new HashMap<>();
        map.put("mid", "" + mid);
        map.put("fmid", "" + fmid);
        map.put("type", "" + type);
        OkUtils.upRequestBody(Utils.createBody(map), "IsFollow", new JsonCallback<ResponseModel<FollowModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<FollowModel>> response) {
                FollowModel model = response.body().data;
                // A non-null record counts as followed, and null data counts as not followed.
                if (model != null) {
                    isCollected = true;
                    tvPlusSign.setVisibility(View.GONE);
                    tvAttention.setText("已关注");
                    tvAttention.setTextColor(ColorUtils.getColor(R.color.white));
                } else {
                    isCollected = false;
                    tvPlusSign.setVisibility(View.VISIBLE);
                    tvAttention.setText("关注");
                    tvAttention.setTextColor(ColorUtils.getColor(R.color.color_033333));
                }
                // The info block and the filing images are loaded only when type is 1; other types
                // hide the block and make no attachment request.
                if (type == 1) {//类型为店铺显示信息界面
                    vPetshopInfo.setVisibility(View.VISIBLE);
                    getFannexData();
                } else {
                    vPetshopInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * fuid is the viewed member's id, and the type is always sent as "0".
     */
    private void getDealCount(int fuid) {
        Map<String, String> map = new HashMap<>();
        map.put("mid", "" + fuid);
        map.put("type", "0");
        OkUtils.upRequestBody(Utils.createBody(map), "GetLjjyl", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                int totalDealCount = response.body().count;
                tvTotalDealCount.setText("累计交易" + totalDealCount + "次");
                // The follow state request waits for this reply, which keeps the calls in
                // sequence.
                getFollowState(fuid);
            }
        });
    }

    /**
     * The page order must match typeModelList. For type 1 there is one GetMyPurchase page;
     * otherwise there are two GetMyCat pages, told apart by their title argument. The appraisal
     * page comes last in both cases.
     */
    private void initViewpager() {
        List<Fragment> mFragments = new ArrayList<>();
        if (type == 1) {
            mFragments.add(PetShopBuyFragment.newInstance(fmid, 0, "", "GetMyPurchase"));
        } else {
            mFragments.add(PetShopBuyFragment.newInstance(fmid, 1, "精品零售", "GetMyCat"));
            mFragments.add(PetShopBuyFragment.newInstance(fmid, 1, "普通批发", "GetMyCat"));
        }


        mFragments.add(PetShopAppraiseFragment.newInstance(type, fmid));
        // With this behavior only the visible page reaches the resumed state, and the other pages
        // stop at started.
        PetBuyFragmentAdapter adapter = new PetBuyFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setFragments(mFragments);
        viewpager.setAdapter(adapter);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Without adjust mode, each title keeps its own width, and the bar scrolls if the titles
        // overflow.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeModelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ZoomPagerTitleView titleView = new ZoomPagerTitleView(context);
                titleView.setText(typeModelList.get(index).title);
                titleView.setSelectedColor(ColorUtils.getColor(R.color.color_333));
                titleView.setNormalColor(ColorUtils.getColor(R.color.color_a3a3a3));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title keeps its own page number for its click.
                        viewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline; the selection shows only through the title
                // colors.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected title in step with the pages the user swipes to.
        ViewPagerHelper.bind(indicator, viewpager);
    }

    @OnClick({R.id.tv_attention, R.id.iv_arrows})
    public void onClick(View v) {
        int id = v.getId();
        // A tag of true or a missing tag means the block is folded, so the tap unfolds it and
        // turns the arrow to -180. A tag of false folds the block and turns the arrow back to 0.
        // After init the tag is false, so the first tap folds the block.
        if (id == R.id.iv_arrows) {
            int rotate = 0;
            if (titleImg.getTag() == null || titleImg.getTag().equals(true)) {
                titleImg.setTag(false);
                rotate = -180;
                expand(contentLayout, parentView);
            } else {
                titleImg.setTag(true);
                collapse(contentLayout, parentView);
            }
            titleImg.animate().setDuration(duration).rotation(rotate).start();
        } else if (id == R.id.tv_attention) {
            // The button sends the opposite of the current follow state; isCollected changes only
            // when that request succeeds.
            if (isCollected) {
                delCollcet();
            } else {
                addCollcet();
            }
        }
    }

    private void collapse(final View contentLayout, final View anchorView) {
        // Starts from the height measured in the last layout pass. For example, with 300px and
        // interpolatedTime 0.5, the height becomes 300 - 150 = 150.
        final int numheight = contentLayout.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the block is hidden rather than set to height 0. The height
                // left on its params is overwritten on every frame of the next expand.
                if (interpolatedTime == 1) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.getLayoutParams().height = numheight - (int) (numheight * interpolatedTime);
                    contentLayout.requestLayout();
                }
            }
        };

        animation.setDuration(duration);
        // The animation runs on the anchor view only to get frames; each frame resizes the content
        // block.
        anchorView.startAnimation(animation);
    }

    private void expand(final View contentLayout, View anchorView) {
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Measuring with zero specs, which is UNSPECIFIED, gives the block's full natural height
        // even while it is hidden or squeezed.
        contentLayout.measure(0, 0);
        final int numheight = contentLayout.getMeasuredHeight();
        // The block is made visible before the first frame so that its growing height shows. For
        // example, with 300px, at interpolatedTime 0.25 the height is 75.
        contentLayout.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    contentLayout.getLayoutParams().height = numheight;
                } else {
                    contentLayout.getLayoutParams().height = (int) (numheight * interpolatedTime);
                }
                contentLayout.requestLayout();
            }
        };
        animation.setDuration(duration);
        anchorView.startAnimation(animation);

    }

    private void delCollcet() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", "" + mid);
        map.put("fmid", "" + fmid);
        map.put("type", "" + type);
        // Shows the progress dialog, which the success handler hides again.
        showDialog();
        // The label, the plus sign and isCollected change only in this success handler.
        OkUtils.upRequestBody(Utils.createBody(map), "CanelFollowRecord", new DialogCallback<ResponseModel<Void>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                disDialog();
                tvAttention.setTextColor(ColorUtils.getColor(R.color.color_033333));
                tvPlusSign.setVisibility(View.VISIBLE);
                tvAttention.setText("关注");
                ToastUtils.show("已取消关注");
                isCollected = false;
            }
        });
    }

    private void addCollcet() {
        Map<String, String> map = new HashMap<>();
        map.put("mid", "" + mid);
        map.put("fmid", "" + fmid);
        map.put("type", "" + type);
        showDialog();
        // Mirrors delCollcet, with the same parameters but the opposite record action and UI
        // state.
        OkUtils.upRequestBody(Utils.createBody(map), "AddFollowRecord", new DialogCallback<ResponseModel<Void>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                disDialog();
                tvAttention.setTextColor(ColorUtils.getColor(R.color.white));
                tvPlusSign.setVisibility(View.GONE);
                tvAttention.setText("已关注");
                ToastUtils.show("已关注");
                isCollected = true;
            }
        });
    }
}
