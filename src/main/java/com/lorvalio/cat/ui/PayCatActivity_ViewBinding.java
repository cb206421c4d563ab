/*
 * Connects PayCatActivity to its layout. The constructor finds the six TextViews for name, mobile,
 * address, title, price and pay state under the root view and stores them in the activity. Taps on
 * the address row and the pay button both go to the activity's onClick(View), which tells them
 * apart by the view id. unbind clears the fields and both listeners, and it throws if called a
 * second time.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * 自动生成的控件绑定类
 */
public class PayCatActivity_ViewBinding implements Unbinder {
  private PayCatActivity target;

  /**
   * The address row and the pay button have no fields in the activity; these references exist only
   * so unbind can remove their listeners.
   */
  private View llAddressView;

  private View btnPayView;

  public PayCatActivity_ViewBinding(PayCatActivity target) {
    // The decor view is the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayCatActivity_ViewBinding(final PayCatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has a different
    // type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so that the activity's switch on its id can choose the
        // address or the pay action.
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second button after the first one has been saved.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCatActivity target = this.target;
    // A null target means unbind has already run; this call then throws and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPayState = null;

    // The listeners are cleared because the anonymous classes keep the activity reachable.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
