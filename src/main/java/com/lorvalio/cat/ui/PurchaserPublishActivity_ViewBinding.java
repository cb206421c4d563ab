/*
 * Butter Knife binding for PurchaserPublishActivity, a publish form with text inputs, an image
 * list and three radio groups. The constructor fills eleven view fields. It routes the nine radio
 * buttons to onChecked(button, isChecked) and the publish, cancel and save views to onClick(View).
 * unbind detaches every listener and nulls every field. tv_publish is the only view that is both a
 * field and a click target.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;
import com.lorvalio.cat.view.CircleAngleTitleView;

public class PurchaserPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value marks the binding as
   * spent.
   */
  private PurchaserPublishActivity target;

  /**
   * Each of these fields keeps a bound view only so that unbind can remove its listener.
   */
  private View rb0View;

  private View rb5View;

  private View rb10View;

  private View rb30View;

  private View rbNegotiatedYesView;

  private View rbNegotiatedNoView;

  private View rbPostageYesView;

  private View rbPostageNoView;

  private View rbPostageOtherView;

  private View tvPublishView;

  private View tvCancelView;

  private View tvSaveView;

  public PurchaserPublishActivity_ViewBinding(PurchaserPublishActivity target) {
    // Searches the whole window's decor view, so every id below must be present in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaserPublishActivity_ViewBinding(final PurchaserPublishActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etDeliveryTime = Utils.findRequiredViewAsType(source, R.id.et_delivery_time, "field 'etDeliveryTime'", EditText.class);
    // Looked up once as a plain View, so the same instance serves both the listener and the typed
    // field.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    // castView throws if the view under tv_publish is not a CircleAngleTitleView.
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", CircleAngleTitleView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The groups are bound as fields only; their buttons get listeners one by one further down.
    target.rgNeedTime = Utils.findRequiredViewAsType(source, R.id.rg_need_time, "field 'rgNeedTime'", RadioGroup.class);
    target.rgNegotiatedPrice = Utils.findRequiredViewAsType(source, R.id.rg_negotiated_price, "field 'rgNegotiatedPrice'", RadioGroup.class);
    target.rgPostage = Utils.findRequiredViewAsType(source, R.id.rg_postage, "field 'rgPostage'", RadioGroup.class);
    // Bound as a plain View with no cast, so any view type under rl_time_remark is accepted.
    target.vTimeRemark = Utils.findRequiredView(source, R.id.rl_time_remark, "field 'vTimeRemark'");
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    // Unlike clicks, check changes are not debounced. The listener fires on both checking and
    // unchecking, so onChecked gets the new state to tell them apart.
    view = Utils.findRequiredView(source, R.id.rb0, "method 'onChecked'");
    rb0View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    // rb5, rb10 and rb30 share onChecked with rb0, so the handler must tell them apart by the
    // button it is given.
    view = Utils.findRequiredView(source, R.id.rb5, "method 'onChecked'");
    rb5View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb10, "method 'onChecked'");
    rb10View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb30, "method 'onChecked'");
    rb30View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    // The negotiated-price pair reports to the same onChecked as the time buttons.
    view = Utils.findRequiredView(source, R.id.rb_negotiated_yes, "method 'onChecked'");
    rbNegotiatedYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_negotiated_no, "method 'onChecked'");
    rbNegotiatedNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    // The three postage buttons likewise feed the single onChecked handler.
    view = Utils.findRequiredView(source, R.id.rb_postage_yes, "method 'onChecked'");
    rbPostageYesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_postage_no, "method 'onChecked'");
    rbPostageNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_postage_other, "method 'onChecked'");
    rbPostageOtherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    // Cancel and save share onClick with publish, and all three are debounced, so the handler must
    // switch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the views and listeners after use; the binding cannot be reused.
   */
  @Override
  public void unbind() {
    PurchaserPublishActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.etContent = null;
    target.rvImage = null;
    target.etNumber = null;
    target.etPrice = null;
    target.etDeliveryTime = null;
    target.tvPublish = null;
    target.rgNeedTime = null;
    target.rgNegotiatedPrice = null;
    target.rgPostage = null;
    target.vTimeRemark = null;
    target.ivQuestion = null;

    // Each listener is removed before its stored view reference is dropped, because that reference
    // is needed to reach it.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ((CompoundButton) rb0View).setOnCheckedChangeListener(null);
    rb0View = null;
    ((CompoundButton) rb5View).setOnCheckedChangeListener(null);
    rb5View = null;
    ((CompoundButton) rb10View).setOnCheckedChangeListener(null);
    rb10View = null;
    ((CompoundButton) rb30View).setOnCheckedChangeListener(null);
    rb30View = null;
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

    // Cancel and save are detached last, which completes all twelve listener removals.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
