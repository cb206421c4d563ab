/*
 * Binds SellerPublishActivity's views from an inflated layout and wires their listeners to the
 * activity, using ButterKnife's Unbinder contract. The constructor looks up each view by id under
 * a root view. It then does one of two things: it assigns the view to a field on the activity, or
 * it keeps a private reference and attaches a listener that forwards to target.onClick or
 * target.onChecked. Some views get both. unbind() reverses the work in one pass: it nulls the
 * activity's view fields, detaches every listener and drops the private references. It must be
 * called at most once after construction.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.CircleAngleTitleView;

/**
 * Holds a private reference to every view that has a listener, so unbind can detach it even when
 * the activity has no field for that view.
 */
public class SellerPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private SellerPublishActivity target;

  /**
   * The same view object as target.tvPublish, kept separately because unbind nulls the activity
   * field before it removes this view's click listener.
   */
  private View tvPublishView;

  /**
   * The radio buttons from here through rbAftersaleNoView are never assigned to fields on the
   * activity; these references exist only so unbind can clear their checked-change listeners.
   */
  private View rbParasiteYesView;

  private View rbParasiteNoView;

  private View rbVaccine0View;

  private View rbVaccine1View;

  private View rbVaccine2View;

  private View rbVaccine3View;

  private View rbHealthYesView;

  private View rbHealthNoView;

  private View rbNegotiatedYesView;

  private View rbNegotiatedNoView;

  private View rbPostageYesView;

  private View rbPostageNoView;

  private View rbPostageOtherView;

  private View rbCommonView;

  private View rbSpecialView;

  private View rbAftersale24View;

  private View rbAftersale48View;

  private View rbAftersaleNoView;

  private View tvCancelView;

  private View tvSaveView;

  private View rlVarietyView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must be present somewhere
   * in the activity's content once the layout has been set.
   */
  public SellerPublishActivity_ViewBinding(SellerPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Precondition: source already contains the inflated layout. Any lookup that finds nothing
   * throws, so a missing or renamed id fails here rather than later as a null field.
   */
  public SellerPublishActivity_ViewBinding(final SellerPublishActivity target, View source) {
    this.target = target;

    // Reused for every listener-bearing lookup below; each block reassigns it before use.
    View view;
    // findRequiredViewAsType fails with an IllegalStateException when the id is absent or the view
    // is not of the given class, and the quoted description is put in that exception's message.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etFullPrice = Utils.findRequiredViewAsType(source, R.id.et_full_price, "field 'etFullPrice'", EditText.class);
    target.etDownPayment = Utils.findRequiredViewAsType(source, R.id.et_down_payment, "field 'etDownPayment'", EditText.class);
    target.tvFinalPayment = Utils.findRequiredViewAsType(source, R.id.tv_final_payment, "field 'tvFinalPayment'", TextView.class);
    target.etPromise = Utils.findRequiredViewAsType(source, R.id.et_promise, "field 'etPromise'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    // The id tv_variety is assigned to the activity field named tvVatiety; the quoted description
    // repeats that field name, so the id, field and text have to be changed together.
    target.tvVatiety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVatiety'", TextView.class);
    // The radio groups are exposed as fields so the activity can read selections, while their
    // individual buttons further down only get listeners.
    target.rgNegotiated = Utils.findRequiredViewAsType(source, R.id.rg_negotiated, "field 'rgNegotiated'", RadioGroup.class);
    target.rgPostage = Utils.findRequiredViewAsType(source, R.id.rg_postage, "field 'rgPostage'", RadioGroup.class);
    target.rgLeibie = Utils.findRequiredViewAsType(source, R.id.rg_leibie, "field 'rgLeibie'", RadioGroup.class);
    target.rgParasite = Utils.findRequiredViewAsType(source, R.id.rg_parasite, "field 'rgParasite'", RadioGroup.class);
    target.rgVaccine = Utils.findRequiredViewAsType(source, R.id.rg_vaccine, "field 'rgVaccine'", RadioGroup.class);
    target.rgHealth = Utils.findRequiredViewAsType(source, R.id.rg_health, "field 'rgHealth'", RadioGroup.class);
    target.rgAftersale = Utils.findRequiredViewAsType(source, R.id.rg_aftersale, "field 'rgAftersale'", RadioGroup.class);
    // Looked up untyped once so the same view can be both cast into the activity field and given a
    // click listener; its description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", CircleAngleTitleView.class);
    tvPublishView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on publish does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each radio button is cast to CompoundButton to attach a checked listener; a layout that
    // swaps in a non-CompoundButton view under this id throws ClassCastException here.
    view = Utils.findRequiredView(source, R.id.rb_parasite_yes, "method 'onChecked'");
    rbParasiteYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on both check and uncheck. When the user moves a group's selection from
        // rb_parasite_yes to rb_parasite_no, onChecked runs once with (yes, false) and once with
        // (no, true), so the activity must look at isChecked.
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_parasite_no, "method 'onChecked'");
    rbParasiteNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    // Four vaccine options, rb_vaccine0 to rb_vaccine3, each forwarding to the same onChecked as
    // every other radio button in this class.
    view = Utils.findRequiredView(source, R.id.rb_vaccine0, "method 'onChecked'");
    rbVaccine0View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vaccine1, "method 'onChecked'");
    rbVaccine1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vaccine2, "method 'onChecked'");
    rbVaccine2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vaccine3, "method 'onChecked'");
    rbVaccine3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_health_yes, "method 'onChecked'");
    rbHealthYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_health_no, "method 'onChecked'");
    rbHealthNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_negotiated_yes, "method 'onChecked'");
    rbNegotiatedYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_negotiated_no, "method 'onChecked'");
    rbNegotiatedNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_postage_yes, "method 'onChecked'");
    rbPostageYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_postage_no, "method 'onChecked'");
    rbPostageNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_postage_other, "method 'onChecked'");
    rbPostageOtherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    // rb_common and rb_special have field names that do not echo the rg_leibie group; the lookup
    // is by id only, so they bind wherever those ids sit in the layout.
    view = Utils.findRequiredView(source, R.id.rb_common, "method 'onChecked'");
    rbCommonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_special, "method 'onChecked'");
    rbSpecialView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_aftersale24, "method 'onChecked'");
    rbAftersale24View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_aftersale48, "method 'onChecked'");
    rbAftersale48View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_aftersale_no, "method 'onChecked'");
    rbAftersaleNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    // Cancel, save, variety and publish all call the same target.onClick, so the View argument is
    // the only thing that tells the four apart.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_variety gets a listener but no activity field; its private reference is the only handle
    // unbind has on it.
    view = Utils.findRequiredView(source, R.id.rl_variety, "method 'onClick'");
    rlVarietyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SellerPublishActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the state reads as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling these fields stops the activity from holding views after the layout is torn down;
    // the rb* buttons are not here because they were never assigned to activity fields.
    target.tvRemark = null;
    target.etContent = null;
    target.rvImage = null;
    target.etFullPrice = null;
    target.etDownPayment = null;
    target.tvFinalPayment = null;
    target.etPromise = null;
    target.etOther = null;
    target.tvVatiety = null;
    target.rgNegotiated = null;
    target.rgPostage = null;
    target.rgLeibie = null;
    target.rgParasite = null;
    target.rgVaccine = null;
    target.rgHealth = null;
    target.rgAftersale = null;
    target.tvPublish = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable through any view that outlives it.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ((CompoundButton) rbParasiteYesView).setOnCheckedChangeListener(null);
    rbParasiteYesView = null;
    ((CompoundButton) rbParasiteNoView).setOnCheckedChangeListener(null);
    rbParasiteNoView = null;
    ((CompoundButton) rbVaccine0View).setOnCheckedChangeListener(null);
    rbVaccine0View = null;
    ((CompoundButton) rbVaccine1View).setOnCheckedChangeListener(null);
    rbVaccine1View = null;
    ((CompoundButton) rbVaccine2View).setOnCheckedChangeListener(null);
    rbVaccine2View = null;
    ((CompoundButton) rbVaccine3View).setOnCheckedChangeListener(null);
    rbVaccine3View = null;
    ((CompoundButton) rbHealthYesView).setOnCheckedChangeListener(null);
    rbHealthYesView = null;
    ((CompoundButton) rbHealthNoView).setOnCheckedChangeListener(null);
    rbHealthNoView = null;
    ((CompoundButton) rbNegotiatedYesView).setOnCheckedChangeListener(null);
    rbNegotiatedYesView = null;
    ((CompoundButton) rbNegotiatedNoView).setOnCheckedChangeListener(null);
    rbNegotiatedNoView = null;
    ((CompoundButton) rbPostageYesView).setOnCheckedChangeListener(null);
    rbPostageYesView = null;
    ((CompoundButton) rbPostageNoView).setOnCheckedChangeListener(null);
    rbPostageNoView = null;
    ((CompoundButton) rbPostageOtherView).setOnCheckedChangeListener(null);
    rbPostageOtherView = null;
    ((CompoundButton) rbCommonView).setOnCheckedChangeListener(null);
    rbCommonView = null;
    ((CompoundButton) rbSpecialView).setOnCheckedChangeListener(null);
    rbSpecialView = null;
    ((CompoundButton) rbAftersale24View).setOnCheckedChangeListener(null);
    rbAftersale24View = null;
    ((CompoundButton) rbAftersale48View).setOnCheckedChangeListener(null);
    rbAftersale48View = null;
    ((CompoundButton) rbAftersaleNoView).setOnCheckedChangeListener(null);
    rbAftersaleNoView = null;
    // The last three click views are released the same way as tvPublishView; no activity field
    // exists for them.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlVarietyView.setOnClickListener(null);
    rlVarietyView = null;
  }
}
