/*
 * Binds ModifyBriefActivity's text field and wires the confirm button to its onClick method, then
 * undoes both on unbind. Binding fails if either view is missing or if the text field is not an
 * EditText.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class ModifyBriefActivity_ViewBinding implements Unbinder {
  private ModifyBriefActivity target;

  /**
   * The button is kept so unbind can remove its click listener.
   */
  private View btnConfirmView;

  public ModifyBriefActivity_ViewBinding(ModifyBriefActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyBriefActivity_ViewBinding(final ModifyBriefActivity target, View source) {
    this.target = target;

    View view;
    target.etBrief = Utils.findRequiredViewAsType(source, R.id.et_brief_introduction, "field 'etBrief'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // which keeps one tap from sending two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyBriefActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBrief = null;

    // Removing the listener stops a later click from calling into an unbound activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
