/*
 * Binds MineTranspondActivity's radio group and record list to the views with matching ids and
 * clears them on unbind. A missing view or a view of the wrong type fails at bind time.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class MineTranspondActivity_ViewBinding implements Unbinder {
  private MineTranspondActivity target;

  public MineTranspondActivity_ViewBinding(MineTranspondActivity target) {
    // The decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public MineTranspondActivity_ViewBinding(MineTranspondActivity target, View source) {
    this.target = target;

    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineTranspondActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so repeated calls hit the check above.
    this.target = null;

    target.radiogroup = null;
    target.rvRecord = null;
  }
}
