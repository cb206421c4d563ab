/*
 * Binds GuideActivity's two option layouts to its fields and forwards clicks from them, and from
 * the cancel icon, to its onClick. It keeps each clicked view so unbind can detach that view's
 * listener. The constructor throws if a required id is missing from the layout, and unbind throws
 * if it is called a second time.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View llShoppingClickView;
  private View llMailingClickView;
  private View ivCancelClickView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the search root, so the layout must be inflated before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'llShopping' and method 'onClick'");
    target.llShopping = Utils.castView(view, R.id.ll_shopping, "field 'llShopping'", LinearLayout.class);
    llShoppingClickView = view;
    // The debouncing listener ignores a repeat click delivered before the main thread's next task,
    // so a double tap opens only one screen or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mailing, "field 'llMailing' and method 'onClick'");
    target.llMailing = Utils.castView(view, R.id.ll_mailing, "field 'llMailing'", LinearLayout.class);
    llMailingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_cancel has no field on the activity, so only its listener is set, and this binding holds
    // the only reference to the view.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    ivCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShopping = null;
    // Only the two fields are nulled on the activity; the three click views are cleared below,
    // each after its listener is removed.
    target.llMailing = null;

    llShoppingClickView.setOnClickListener(null);
    llShoppingClickView = null;
    llMailingClickView.setOnClickListener(null);
    llMailingClickView = null;
    ivCancelClickView.setOnClickListener(null);
    ivCancelClickView = null;
  }
}
