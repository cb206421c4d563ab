/*
 * Binds the radio group, its four buttons and the list of a PetShopAppraiseFragment, found in the
 * given root view, onto the fragment's fields, and nulls them on unbind. Each lookup fails if the
 * id is missing or the view is of another type, so the layout must hold all six.
 */
package com.lorvalio.cat.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class PetShopAppraiseFragment_ViewBinding implements Unbinder {
  private PetShopAppraiseFragment target;

  public PetShopAppraiseFragment_ViewBinding(PetShopAppraiseFragment target, View source) {
    this.target = target;

    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbApproving = Utils.findRequiredViewAsType(source, R.id.rb_approving, "field 'rbApproving'", RadioButton.class);
    target.rbCommon = Utils.findRequiredViewAsType(source, R.id.rb_common, "field 'rbCommon'", RadioButton.class);
    target.rbDissatisfied = Utils.findRequiredViewAsType(source, R.id.rb_dissatisfied, "field 'rbDissatisfied'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PetShopAppraiseFragment target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views while the fragment itself
    // lives on.
    target.radiogroup = null;
    target.recyclerview = null;
    target.rbAll = null;
    target.rbApproving = null;
    target.rbCommon = null;
    target.rbDissatisfied = null;
  }
}
