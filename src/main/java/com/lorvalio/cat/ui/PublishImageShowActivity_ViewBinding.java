/*
 * Connects PublishImageShowActivity to its layout. It looks up the required viewpager and routes
 * taps on tv_confirm to the activity's onClick, and unbind undoes both.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PublishImageShowActivity_ViewBinding implements Unbinder {
  private PublishImageShowActivity target;

  private View tvConfirmView;

  public PublishImageShowActivity_ViewBinding(PublishImageShowActivity target) {
    // The window's decor view is the search root, so the ids must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PublishImageShowActivity_ViewBinding(final PublishImageShowActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    // Debounced: further taps are ignored until the listener re-enables itself on the main thread,
    // so confirm does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PublishImageShowActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
