/*
 * Connects the activity to its layout. It looks up the eight views by id, stores them in the
 * activity's fields, and gives five clickable rows debouncing listeners that all forward to the
 * activity's onClick. Each row is kept in a field so unbind can remove its listener. unbind clears
 * the field references and listeners; a second call throws because the target is already null.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class ModifyInformationActivity_ViewBinding implements Unbinder {
  private ModifyInformationActivity target;

  private View rlImageView;
  private View rlNameView;
  private View rlSexView;
  private View rlAddressView;
  private View rlBriefIntroductionView;

  /**
   * With no view given, lookups start from the activity window's decor view.
   */
  public ModifyInformationActivity_ViewBinding(ModifyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyInformationActivity_ViewBinding(final ModifyInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks that the view exists and has the expected type, and fails with
    // the named field in its message otherwise.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_brief_introduction, "field 'tvBriefIntroduction'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // The five row ids match the ids in the activity's @OnClick annotation, so one onClick switch
    // serves all of them.
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onClick'");
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brief_introduction, "method 'onClick'");
    rlBriefIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyInformationActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tvBriefIntroduction = null;
    target.rvImage = null;
    target.llImage = null;
    target.llName = null;

    rlImageView.setOnClickListener(null);
    rlImageView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlBriefIntroductionView.setOnClickListener(null);
    rlBriefIntroductionView = null;
  }
}
