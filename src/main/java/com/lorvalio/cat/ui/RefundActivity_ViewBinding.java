/*
 * Connects RefundActivity to its layout. The constructor assigns the activity's nine view fields
 * from the source view and sends clicks on the refund-reason row and the submit button to
 * target.onClick(View), which tells them apart by view id. unbind nulls those fields, detaches
 * both click listeners and may run only once.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Kept so unbind can detach the reason row's listener.
   */
  private View rlRefundReasonView;

  /**
   * Kept so unbind can detach the submit button's listener.
   */
  private View btnSubmitView;

  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its id is missing or has a different view type.
    target.ivCatImage = Utils.findRequiredViewAsType(source, R.id.iv_cat_image, "field 'ivCatImage'", ImageView.class);
    target.tvCatTitle = Utils.findRequiredViewAsType(source, R.id.tv_cat_title, "field 'tvCatTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etReamrk = Utils.findRequiredViewAsType(source, R.id.et_reamrk, "field 'etReamrk'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etRefundPrice = Utils.findRequiredViewAsType(source, R.id.et_refund_price, "field 'etRefundPrice'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_refund_reason, "method 'onClick'");
    rlRefundReasonView = view;
    // Debouncing ignores rapid repeated taps, so one quick double tap opens the reason dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    // Debouncing also keeps a fast double tap on submit from sending "AddReturnOrder" twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCatImage = null;
    target.tvCatTitle = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvReason = null;
    target.etReamrk = null;
    target.rvImage = null;
    target.etRefundPrice = null;
    target.tvNum = null;

    // Detaching the listeners drops their references to the activity once the bindings are
    // cleared.
    rlRefundReasonView.setOnClickListener(null);
    rlRefundReasonView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
