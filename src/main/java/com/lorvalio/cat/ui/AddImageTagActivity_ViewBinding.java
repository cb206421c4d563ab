/*
 * Connects AddImageTagActivity to its layout. The constructor finds the tag EditText and the
 * confirm button under the root view, stores the EditText in the activity and forwards confirm
 * taps to the activity's no-argument onClick(). unbind clears the field and the listener, and it
 * throws if it is called a second time.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class AddImageTagActivity_ViewBinding implements Unbinder {
  private AddImageTagActivity target;

  /**
   * Kept only so unbind can detach the listener, because the activity has no field for the button.
   */
  private View btnConfirm;

  public AddImageTagActivity_ViewBinding(AddImageTagActivity target) {
    // The decor view is used as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddImageTagActivity_ViewBinding(final AddImageTagActivity target, View source) {
    this.target = target;

    View view;
    target.etTag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'etTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is dropped here because the activity's handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddImageTagActivity target = this.target;
    // A second unbind fails here and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTag = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
