/*
 * Connects the detail screen's views to the activity's fields by looking up each required id under
 * a source view, and routes taps on two of them to the activity's onClick through a debounced
 * listener. The one-argument constructor uses the window's decor view as that source, so the
 * activity's layout must already be set. unbind nulls every bound field and detaches both
 * listeners. It works once per binding, and a second call throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.WrapViewpager;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PetShopOrFarmersDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are
   * cleared.
   */
  private PetShopOrFarmersDetailActivity target;

  /**
   * Kept apart from target.tvAttention because unbind nulls the target's fields before it detaches
   * this view's listener.
   */
  private View tvAttentionView;

  private View titleImgView;

  @UiThread
  public PetShopOrFarmersDetailActivity_ViewBinding(PetShopOrFarmersDetailActivity target) {
    // Every lookup searches the decor view, so this must run after the content view is set, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetShopOrFarmersDetailActivity_ViewBinding(final PetShopOrFarmersDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", WrapViewpager.class);
    target.tvLoginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tvLoginname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivRealname = Utils.findRequiredViewAsType(source, R.id.iv_realname, "field 'ivRealname'", ImageView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'ivMobile'", ImageView.class);
    target.ivIdcard = Utils.findRequiredViewAsType(source, R.id.iv_idcard, "field 'ivIdcard'", ImageView.class);
    target.tvBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_brief_introduction, "field 'tvBriefIntroduction'", TextView.class);
    target.tvTotalDealCount = Utils.findRequiredViewAsType(source, R.id.tv_total_deal_count, "field 'tvTotalDealCount'", TextView.class);
    // Looked up once as a plain View, then cast for the field and kept for unbind, so a single
    // lookup serves the field, the listener and the later cleanup.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    // The debouncing listener drops a tap that comes too soon after one it has just handled. Both
    // clickable views call the same onClick and pass the tapped view, so the activity tells them
    // apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlusSign = Utils.findRequiredViewAsType(source, R.id.tv_plus_sign, "field 'tvPlusSign'", TextView.class);
    // Fields typed as plain View use findRequiredView with no cast.
    target.vPetshopInfo = Utils.findRequiredView(source, R.id.ll_petshop_info, "field 'vPetshopInfo'");
    target.rvPetshopImage = Utils.findRequiredViewAsType(source, R.id.rv_petshop_image, "field 'rvPetshopImage'", RecyclerView.class);
    target.vLicense = Utils.findRequiredView(source, R.id.ll_license, "field 'vLicense'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_arrows, "field 'titleImg' and method 'onClick'");
    target.titleImg = Utils.castView(view, R.id.iv_arrows, "field 'titleImg'", ImageView.class);
    titleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parentView = Utils.findRequiredView(source, R.id.rl_parent, "field 'parentView'");
    target.contentLayout = Utils.findRequiredView(source, R.id.ll_content, "field 'contentLayout'");
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  public void unbind() {
    PetShopOrFarmersDetailActivity target = this.target;
    // Guards against unbinding twice, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.indicator = null;
    target.viewpager = null;
    target.tvLoginname = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.ivRealname = null;
    target.ivWechat = null;
    target.ivLicense = null;
    target.ivMobile = null;
    target.ivIdcard = null;
    target.tvBriefIntroduction = null;
    target.tvTotalDealCount = null;
    target.tvAttention = null;
    target.tvPlusSign = null;
    target.vPetshopInfo = null;
    target.rvPetshopImage = null;
    target.vLicense = null;
    target.progressBar = null;
    target.titleImg = null;
    target.parentView = null;
    target.contentLayout = null;
    target.tvPercent = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    titleImgView.setOnClickListener(null);
    titleImgView = null;
  }
}
