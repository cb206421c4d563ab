/*
 * Binds the grid list of a PetShopBuyFragment, found in the given root view, onto its field, and
 * nulls it on unbind. The lookup fails if the view is missing or is not a RecyclerView, and a
 * second unbind throws.
 */
package com.lorvalio.cat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PetShopBuyFragment_ViewBinding implements Unbinder {
  private PetShopBuyFragment target;

  public PetShopBuyFragment_ViewBinding(PetShopBuyFragment target, View source) {
    this.target = target;

    target.rv_home_cat = Utils.findRequiredViewAsType(source, R.id.rv_home_cat, "field 'rv_home_cat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PetShopBuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home_cat = null;
  }
}
