/*
 * Connects SelectRoleActivity to its layout. It stores rv_role, iv_back and tv_role_des in the
 * activity's fields. Clicks on btn_confirm and tv_get_code are routed through debouncing listeners
 * to SelectRoleActivity.onClick. unbind clears the fields and listeners and throws if called
 * twice.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  private SelectRoleActivity target;

  /**
   * Kept only so unbind can remove the click listeners; neither view has a field in the activity.
   */
  private View btnConfirmView;

  private View tvGetCodeView;

  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    // Searches the decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    target.rvRole = Utils.findRequiredViewAsType(source, R.id.rv_role, "field 'rvRole'", RecyclerView.class);
    // iv_back gets only a field here; SelectRoleActivity attaches its own back listener to it.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRoleDes = Utils.findRequiredViewAsType(source, R.id.tv_role_des, "field 'tvRoleDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_get_code is required, so the layout must contain it, or the lookup fails when binding.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onClick'");
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectRoleActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRole = null;
    target.ivBack = null;
    target.tvRoleDes = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
