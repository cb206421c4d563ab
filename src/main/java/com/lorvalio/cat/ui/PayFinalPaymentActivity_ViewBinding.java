/*
 * Connects the views of PayFinalPaymentActivity's layout to its fields and routes clicks to its
 * onClick. The constructor looks up six views by id and stores them in the activity. It attaches a
 * debouncing click listener to the cancel and confirm buttons and keeps those buttons so unbind()
 * can detach the listeners. After unbind() the binding holds no reference to the activity or its
 * views.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.R;

public class PayFinalPaymentActivity_ViewBinding implements Unbinder {
  private PayFinalPaymentActivity target;

  private View btnCancelView;

  private View btnConfirmView;

  public PayFinalPaymentActivity_ViewBinding(PayFinalPaymentActivity target) {
    // With no explicit source view, lookups run against the window's decor view, which contains
    // the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public PayFinalPaymentActivity_ViewBinding(final PayFinalPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivCatImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_image, "field 'ivCatImage'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvFinalPayment = Utils.findRequiredViewAsType(source, R.id.tv_final_payment, "field 'tvFinalPayment'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too quickly on an earlier
    // one, so a double tap cannot send two requests.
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
    PayFinalPaymentActivity target = this.target;
    // Clearing target first makes a second unbind() fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivCatImage = null;
    target.tvTitle = null;
    target.tvDeposit = null;
    target.tvFinalPayment = null;
    target.tvPrice = null;

    // Listeners are removed before the references are dropped, so the button views no longer point
    // back at the activity through the anonymous listeners.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
