/*
 * Connects the activity's annotated fields to views found under a given root view, and routes the
 * three clickable views to the activity's single onClick. The one-argument constructor uses the
 * window's decor view as root, so it must run after the content view has been set. unbind clears
 * every field and listener, and it may be called only once.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lorvalio.cat.R;
import com.lorvalio.cat.view.CircleAngleTitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FarmersDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; that null is how a second unbind is detected.
   */
  private FarmersDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the two fields below.
   */
  private View rlShopView;

  private View tvProvideView;

  private View llCheckView;

  public FarmersDetailActivity_ViewBinding(FarmersDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FarmersDetailActivity_ViewBinding(final FarmersDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout and the fields must stay in step.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.gsyVv = Utils.findRequiredViewAsType(source, R.id.gsy_vv, "field 'gsyVv'", StandardGSYVideoPlayer.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAuthentState = Utils.findRequiredViewAsType(source, R.id.iv_authent_state, "field 'ivAuthentState'", ImageView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreatetime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNegotiatedState = Utils.findRequiredViewAsType(source, R.id.tv_negotiated_state, "field 'tvNegotiatedState'", CircleAngleTitleView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvFullPrice = Utils.findRequiredViewAsType(source, R.id.tv_full_price, "field 'tvFullPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvNegotiatedState1 = Utils.findRequiredViewAsType(source, R.id.tv_negotiated_state1, "field 'tvNegotiatedState1'", TextView.class);
    target.tvPostageState = Utils.findRequiredViewAsType(source, R.id.tv_postage_state, "field 'tvPostageState'", TextView.class);
    target.tvPinzhong = Utils.findRequiredViewAsType(source, R.id.tv_pinzhong, "field 'tvPinzhong'", TextView.class);
    target.tvParasiteState = Utils.findRequiredViewAsType(source, R.id.tv_parasite_state, "field 'tvParasiteState'", TextView.class);
    target.tvVaccine = Utils.findRequiredViewAsType(source, R.id.tv_vaccine, "field 'tvVaccine'", TextView.class);
    target.tvHealthState = Utils.findRequiredViewAsType(source, R.id.tv_health_state, "field 'tvHealthState'", TextView.class);
    target.tvPromise = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'tvPromise'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvAftersale = Utils.findRequiredViewAsType(source, R.id.tv_aftersale, "field 'tvAftersale'", TextView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onClick'");
    rlShopView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is released, so a
    // quick double tap reaches onClick once. All three views call the same onClick, which tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_provide, "method 'onClick'");
    tvProvideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FarmersDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The references are dropped so the activity no longer points at these views after unbind.
    target.flVideo = null;
    target.gsyVv = null;
    target.ivHeadImage = null;
    target.tvName = null;
    target.ivAuthentState = null;
    target.tvCreatetime = null;
    target.tvPrice = null;
    target.tvNegotiatedState = null;
    target.tvContent = null;
    target.tvFullPrice = null;
    target.tvDeposit = null;
    target.tvNegotiatedState1 = null;
    target.tvPostageState = null;
    target.tvPinzhong = null;
    target.tvParasiteState = null;
    target.tvVaccine = null;
    target.tvHealthState = null;
    target.tvPromise = null;
    target.tvOther = null;
    target.tvAftersale = null;
    target.cbCollect = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling back into
    // the activity.
    rlShopView.setOnClickListener(null);
    rlShopView = null;
    tvProvideView.setOnClickListener(null);
    tvProvideView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
