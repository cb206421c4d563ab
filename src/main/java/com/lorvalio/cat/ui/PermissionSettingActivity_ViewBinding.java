/*
 * Wires the three permission rows of PermissionSettingActivity to its onClick. Each row is found
 * by id and given a debouncing listener that forwards the tapped view, whose id onClick then
 * switches on. The row views are kept only so unbind() can remove those listeners and drop its
 * references, after which a second unbind() throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  private PermissionSettingActivity target;

  private View rlCameraPermissionView;

  private View rlPhotoPermissionView;

  private View rlMicrophonePermissionView;

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    // The decor view is used as the root of the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
    this.target = target;

    View view;
    // The error text names the method the row is bound to; findRequiredView throws when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_camera_permission, "method 'onClick'");
    rlCameraPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_permission, "method 'onClick'");
    rlPhotoPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_microphone_permission, "method 'onClick'");
    rlMicrophonePermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionSettingActivity target = this.target;
    // target is nulled before the listeners are cleared, so repeated unbinding is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlCameraPermissionView.setOnClickListener(null);
    rlCameraPermissionView = null;
    rlPhotoPermissionView.setOnClickListener(null);
    rlPhotoPermissionView = null;
    rlMicrophonePermissionView.setOnClickListener(null);
    rlMicrophonePermissionView = null;
  }
}
