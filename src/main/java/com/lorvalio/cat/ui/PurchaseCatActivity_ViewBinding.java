/*
 * Butter Knife binding for PurchaseCatActivity. The constructor fills the five required image and
 * text fields and routes taps on the agreement row and the confirm button to a single
 * onClick(View). unbind reverses all of this.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PurchaseCatActivity_ViewBinding implements Unbinder {
  private PurchaseCatActivity target;

  /**
   * The click views are kept only so that unbind can detach their listeners.
   */
  private View rlTradeAgreementView;

  private View btnConfirmView;

  public PurchaseCatActivity_ViewBinding(PurchaseCatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both click targets call the same onClick with the tapped view, which is why the activity
   * switches on view.getId().
   */
  public PurchaseCatActivity_ViewBinding(final PurchaseCatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.ivCatImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_image, "field 'ivCatImage'", ImageView.class);
    target.tvCatContent = Utils.findRequiredViewAsType(source, R.id.tv_cat_content, "field 'tvCatContent'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvFinalPayment = Utils.findRequiredViewAsType(source, R.id.tv_final_payment, "field 'tvFinalPayment'", TextView.class);
    target.tvAgreementState = Utils.findRequiredViewAsType(source, R.id.tv_agreement_state, "field 'tvAgreementState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_trade_agreement, "method 'onClick'");
    rlTradeAgreementView = view;
    // Debounced: further taps are ignored until the listener re-enables itself on the main thread,
    // so a quick double tap on confirm opens payment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseCatActivity target = this.target;
    // Bindings are single-use, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivCatImage = null;
    target.tvCatContent = null;
    target.tvDeposit = null;
    target.tvFinalPayment = null;
    target.tvAgreementState = null;

    rlTradeAgreementView.setOnClickListener(null);
    rlTradeAgreementView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
