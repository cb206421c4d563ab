/*
 * Connects AddAddressActivity to its layout. The constructor looks up the name, mobile, region,
 * address and default-checkbox views under the given root and stores them in the activity's
 * fields. Taps on the region text and on the save button both go to the activity's onClick(View),
 * which tells them apart by the view passed in. unbind undoes all of this once: it clears the
 * fields and both listeners, and a second call throws. The one-argument constructor uses the
 * window's decor view as the root, so the activity's layout must already be set when it runs.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  private AddAddressActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's tvRegion field holds the same view
   * cast to TextView.
   */
  private View viewTvRegion;

  private View viewBtnSave;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // The region view is both a field and a click source, so it is found once as a plain View,
    // then cast, and that one instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    viewTvRegion = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    // The save button has no field in the activity; only this listener and the view kept for
    // unbind tie it to the activity.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be
    // nulled below.
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.tvRegion = null;
    target.etAddress = null;
    target.cbDefault = null;

    // The listeners are removed because the anonymous classes hold a reference to the activity.
    viewTvRegion.setOnClickListener(null);
    viewTvRegion = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
