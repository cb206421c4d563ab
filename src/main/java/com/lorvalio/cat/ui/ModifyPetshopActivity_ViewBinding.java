/*
 * Connects ModifyPetshopActivity to its layout. The constructor finds the shop-name and WeChat
 * EditTexts and the confirm button under the root view. It stores the two EditTexts in the
 * activity and forwards confirm taps to the activity's no-argument onClick(). unbind clears both
 * fields and the listener, and a second call throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class ModifyPetshopActivity_ViewBinding implements Unbinder {
  private ModifyPetshopActivity target;

  /**
   * Kept only so unbind can detach the listener, because the activity has no field for the button.
   */
  private View btnConfirmView;

  public ModifyPetshopActivity_ViewBinding(ModifyPetshopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPetshopActivity_ViewBinding(final ModifyPetshopActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks that id or the view is not an
    // EditText.
    target.etPetshopName = Utils.findRequiredViewAsType(source, R.id.et_petshop_name, "field 'etPetshopName'", EditText.class);
    target.etWechatAccount = Utils.findRequiredViewAsType(source, R.id.et_wechat_account, "field 'etWechatAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on because the handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPetshopActivity target = this.target;
    // This check makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPetshopName = null;
    target.etWechatAccount = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
