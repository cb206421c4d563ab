/*
 * Connects ForgetPasswordActivity's annotated fields and its single onClick handler to views in
 * the inflated layout, and undoes that on unbind. The constructor looks up each view by id and
 * casts it to the field's type. For the four clickable ids it installs a listener that forwards to
 * target.onClick, and it keeps those four views so unbind can detach their listeners. unbind may
 * run only once: it nulls the target first, then clears every bound field and listener.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.CircleAngleTitleView;
import com.lorvalio.cat.view.EditText_Clear;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View ivEyesClickView;
  private View ivEyes2ClickView;
  /**
   * Kept only so unbind can remove its listener; btn_complete has no field on the activity, so
   * this is the only reference to that view.
   */
  private View btnCompleteClickView;
  private View tvGetCodeClickView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the description string names the field in that error.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes' and method 'onClick'");
    target.ivEyes = Utils.castView(view, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesClickView = view;
    // DebouncingOnClickListener ignores a second click delivered before the main thread runs its
    // next task, so one quick double tap cannot, for example, submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eyes2, "field 'ivEyes2' and method 'onClick'");
    target.ivEyes2 = Utils.castView(view, R.id.iv_eyes2, "field 'ivEyes2'", ImageView.class);
    ivEyes2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText_Clear.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", CircleAngleTitleView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    btnCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call finds target already null and throws, rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.ivEyes = null;
    target.ivEyes2 = null;
    target.etPassword2 = null;
    target.etPhoneNumber = null;
    target.etVerificationCode = null;
    target.tvGetCode = null;

    ivEyesClickView.setOnClickListener(null);
    ivEyesClickView = null;
    ivEyes2ClickView.setOnClickListener(null);
    ivEyes2ClickView = null;
    btnCompleteClickView.setOnClickListener(null);
    btnCompleteClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
  }
}
