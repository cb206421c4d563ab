/*
 * Binds ConversationActivity's header views into its fields and routes taps on the pay button, the
 * back icon, the agreement row and the to-pay row to onClick through debouncing listeners. It
 * keeps references to those four clickable views, so unbind can detach their listeners after
 * nulling the activity's fields. A second unbind throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.CircleAngleTitleView;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * Same object as target.btnPay, kept here because unbind nulls that field before removing the
   * listener.
   */
  private View btnPayView;

  private View ivBackView;

  private View rlAgreementView;

  private View rlToPayView;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.ivCatImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_image, "field 'ivCatImage'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast is checked, so a different view type under tv_agreement_state throws at bind time.
    target.tvAgreementState = Utils.findRequiredViewAsType(source, R.id.tv_agreement_state, "field 'tvAgreementState'", CircleAngleTitleView.class);
    target.llAgreementPurchaser = Utils.findRequiredViewAsType(source, R.id.ll_agreement_purchaser, "field 'llAgreementPurchaser'", LinearLayout.class);
    target.llAgreementSeller = Utils.findRequiredViewAsType(source, R.id.ll_agreement_seller, "field 'llAgreementSeller'", LinearLayout.class);
    // The back icon, the agreement row and the to-pay row are bound only for clicks; the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onClick'");
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This listener reaches onClick, which has no case for rl_to_pay.
    view = Utils.findRequiredView(source, R.id.rl_to_pay, "method 'onClick'");
    rlToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Calling unbind a second time throws here, after the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvIdcard = null;
    target.ivCatImage = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.tvAgreementState = null;
    target.llAgreementPurchaser = null;
    target.llAgreementSeller = null;

    // Detaching the listeners drops the inner classes that still hold the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;
    rlToPayView.setOnClickListener(null);
    rlToPayView = null;
  }
}
