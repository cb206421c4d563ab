/*
 * Connects SelectSexActivity to its layout. It stores rv_sex in the activity. It routes
 * btn_confirm clicks through a debouncing listener to the no-argument onClick. unbind clears both
 * and throws on a repeat call.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class SelectSexActivity_ViewBinding implements Unbinder {
  private SelectSexActivity target;

  /**
   * Kept so unbind can detach the confirm listener; the activity has no field for this button.
   */
  private View btnConfirmView;

  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    this.target = target;

    View view;
    target.rvSex = Utils.findRequiredViewAsType(source, R.id.rv_sex, "field 'rvSex'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, since SelectSexActivity's handler takes no View.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSex = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
