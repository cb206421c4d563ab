/*
 * Wires a LoginActivity to its layout by looking up required views under a root view and storing
 * them into the activity's fields. It also attaches debounced click listeners to four views, and
 * every one of them forwards to the activity's single onClick method. The four clickable views are
 * kept in fields of this binding so that unbind can detach their listeners later. unbind clears
 * the activity's fields and works only once; a second call throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.EditText_Clear;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivEyesView;

  private View tvFindPasswprdView;

  private View btnLoginView;

  private View ivBackView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the lookups search the activity window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText_Clear.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText_Clear.class);
    // The eye icon is both a bound field and a click source, so it is found once as a plain View
    // and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes' and method 'onClick'");
    target.ivEyes = Utils.castView(view, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The find-password, login and back views get listeners only and no activity field holds them,
    // so this binding's own field is the reference unbind uses to detach each listener.
    view = Utils.findRequiredView(source, R.id.tv_find_passwprd, "method 'onClick'");
    tvFindPasswprdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target right after this check makes a second unbind fail here, at a point where the
    // view fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegister = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.ivEyes = null;
    target.tvAgreement = null;

    ivEyesView.setOnClickListener(null);
    ivEyesView = null;
    tvFindPasswprdView.setOnClickListener(null);
    tvFindPasswprdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
