/*
 * Binds the views and click handlers of the PetShopDetailActivity layout to the activity's fields,
 * using ButterKnife. The constructor finds each required view in the given root and stores it in
 * the matching field of the target. It then attaches debounced click listeners to three views, and
 * all three forward to the activity's onClick. unbind undoes this: it nulls every bound field and
 * removes the listeners, and it may run only once for each binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PetShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs, then becomes null, which is how a second unbind is
   * detected.
   */
  private PetShopDetailActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewRlShop;

  private View viewTvToPay;

  private View viewLlCheck;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this constructor runs.
   */
  public PetShopDetailActivity_ViewBinding(PetShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetShopDetailActivity_ViewBinding(final PetShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the stated class;
    // the quoted string names the field in that error message.
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.gsyVv = Utils.findRequiredViewAsType(source, R.id.gsy_vv, "field 'gsyVv'", StandardGSYVideoPlayer.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.tvPetshopName = Utils.findRequiredViewAsType(source, R.id.tv_petshop_name, "field 'tvPetshopName'", TextView.class);
    target.ivAuthentState = Utils.findRequiredViewAsType(source, R.id.iv_authent_state, "field 'ivAuthentState'", ImageView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreatetime'", TextView.class);
    target.tvPinzhong = Utils.findRequiredViewAsType(source, R.id.tv_pinzhong, "field 'tvPinzhong'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
    target.tvExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_expiration_time, "field 'tvExpirationTime'", TextView.class);
    target.tvNegotiatedState = Utils.findRequiredViewAsType(source, R.id.tv_negotiated_state, "field 'tvNegotiatedState'", TextView.class);
    target.tvPostageState = Utils.findRequiredViewAsType(source, R.id.tv_postage_state, "field 'tvPostageState'", TextView.class);
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_shop, "method 'onClick'");
    viewRlShop = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, and the activity tells them apart by the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onClick'");
    viewTvToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    viewLlCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetShopDetailActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call before any field
    // was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideo = null;
    target.gsyVv = null;
    target.ivHeadImage = null;
    target.tvPetshopName = null;
    target.ivAuthentState = null;
    target.tvCreatetime = null;
    target.tvPinzhong = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvDeliverTime = null;
    target.tvExpirationTime = null;
    target.tvNegotiatedState = null;
    target.tvPostageState = null;
    target.cbCollect = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through target.
    viewRlShop.setOnClickListener(null);
    viewRlShop = null;
    viewTvToPay.setOnClickListener(null);
    viewTvToPay = null;
    viewLlCheck.setOnClickListener(null);
    viewLlCheck = null;
  }
}
