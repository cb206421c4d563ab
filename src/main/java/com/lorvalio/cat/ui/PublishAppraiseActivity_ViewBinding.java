/*
 * Connects the appraisal screen's grade group, text field, picture grid and confirm button to the
 * activity's fields, and routes debounced confirm taps to the activity's no-argument onClick.
 * unbind nulls those fields and removes the listener, and a second call throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PublishAppraiseActivity_ViewBinding implements Unbinder {
  private PublishAppraiseActivity target;

  /**
   * Kept so unbind can detach the listener after target.btnConfirm has been nulled.
   */
  private View btnConfirmView;

  @UiThread
  public PublishAppraiseActivity_ViewBinding(PublishAppraiseActivity target) {
    // Lookups search the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAppraiseActivity_ViewBinding(final PublishAppraiseActivity target, View source) {
    this.target = target;

    target.rgGrade = Utils.findRequiredViewAsType(source, R.id.rg_grade, "field 'rgGrade'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PublishAppraiseActivity target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgGrade = null;
    target.etContent = null;
    target.rvImage = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
