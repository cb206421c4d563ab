/*
 * Binds MinePublishActivity's two view fields to the views with matching ids and clears them again
 * on unbind. A missing view or a view of the wrong type fails at bind time.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MinePublishActivity_ViewBinding implements Unbinder {
  private MinePublishActivity target;

  public MinePublishActivity_ViewBinding(MinePublishActivity target) {
    // Without an explicit root, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MinePublishActivity_ViewBinding(MinePublishActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MinePublishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are cleared, so a repeated call hits the
    // check above.
    this.target = null;

    target.indicator = null;
    target.viewpager = null;
  }
}
