/*
 * Binds AuthentNameActivity's views. It finds each required view by id, casts it into the
 * activity's field, and gives the six status labels debouncing listeners that forward to onClick.
 * It keeps its own references to those six clickable views, so unbind can still detach their
 * listeners after it has nulled the activity's fields. unbind works once; after that target is
 * null and a second call throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class AuthentNameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private AuthentNameActivity target;

  /**
   * Kept separately because unbind nulls the activity's field for the same view before removing
   * its listener.
   */
  private View tvNameStateView;

  private View tvMobileStateView;

  private View tvWechatStateView;

  private View tvAlipayStateView;

  private View tvPetshopStateView;

  private View tvLicenseStateView;

  /**
   * Searches the whole window's decor view, so the layout must already be set, or the required
   * lookups throw.
   */
  public AuthentNameActivity_ViewBinding(AuthentNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthentNameActivity_ViewBinding(final AuthentNameActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, since each one needs both the field cast and the listener.
    View view;
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    // Throws when the id is absent from the layout. The description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_name_state, "field 'tvNameState' and method 'onClick'");
    target.tvNameState = Utils.castView(view, R.id.tv_name_state, "field 'tvNameState'", TextView.class);
    tvNameStateView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot start two
    // editing screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile_state, "field 'tvMobileState' and method 'onClick'");
    target.tvMobileState = Utils.castView(view, R.id.tv_mobile_state, "field 'tvMobileState'", TextView.class);
    tvMobileStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWechatAccount = Utils.findRequiredViewAsType(source, R.id.tv_wechat_account, "field 'tvWechatAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wehchat_state, "field 'tvWechatState' and method 'onClick'");
    target.tvWechatState = Utils.castView(view, R.id.tv_wehchat_state, "field 'tvWechatState'", TextView.class);
    tvWechatStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_alipay_state, "field 'tvAlipayState' and method 'onClick'");
    target.tvAlipayState = Utils.castView(view, R.id.tv_alipay_state, "field 'tvAlipayState'", TextView.class);
    tvAlipayStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPetshopName = Utils.findRequiredViewAsType(source, R.id.tv_petshop_name, "field 'tvPetshopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_petshop_state, "field 'tvPetshopState' and method 'onClick'");
    target.tvPetshopState = Utils.castView(view, R.id.tv_petshop_state, "field 'tvPetshopState'", TextView.class);
    tvPetshopStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The license row has only a status label, with no value text view.
    view = Utils.findRequiredView(source, R.id.tv_license_state, "field 'tvLicenseState' and method 'onClick'");
    target.tvLicenseState = Utils.castView(view, R.id.tv_license_state, "field 'tvLicenseState'", TextView.class);
    tvLicenseStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two row layouts are bound only so their visibility can be toggled. They get no listener.
    target.llPetshop = Utils.findRequiredViewAsType(source, R.id.ll_petshop, "field 'llPetshop'", LinearLayout.class);
    target.llLicense = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'llLicense'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthentNameActivity target = this.target;
    // Calling unbind twice throws here, after the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object lives on.
    target.tvRealName = null;
    target.tvNameState = null;
    target.tvMobile = null;
    target.tvMobileState = null;
    target.tvWechatAccount = null;
    target.tvWechatState = null;
    target.tvAlipay = null;
    target.tvAlipayState = null;
    target.tvPetshopName = null;
    target.tvPetshopState = null;
    target.tvLicenseState = null;
    target.llPetshop = null;
    target.llLicense = null;

    // Detaching the listeners drops the anonymous inner classes that still hold the activity.
    tvNameStateView.setOnClickListener(null);
    tvNameStateView = null;
    tvMobileStateView.setOnClickListener(null);
    tvMobileStateView = null;
    tvWechatStateView.setOnClickListener(null);
    tvWechatStateView = null;
    tvAlipayStateView.setOnClickListener(null);
    tvAlipayStateView = null;
    tvPetshopStateView.setOnClickListener(null);
    tvPetshopStateView = null;
    tvLicenseStateView.setOnClickListener(null);
    tvLicenseStateView = null;
  }
}
