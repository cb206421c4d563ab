/*
 * Connects a MineFragment to its layout: eleven views go into fragment fields, and twenty-seven
 * views send their clicks to the one target.onClick, which tells them apart by view. Three views,
 * tv_share, tv_address_name and tv_info_degree, are both stored in a field and clickable. Every
 * clickable view is also kept in a private field here so unbind can detach its listener. unbind
 * nulls the fragment's fields and these references, and may run only once.
 */
package com.lorvalio.cat.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and nulled there; the click listeners never read it, because they capture
   * the constructor's parameter instead.
   */
  private MineFragment target;
  /**
   * Each of these fields is written once in the constructor and read only in unbind, to remove the
   * listener set on that view.
   */
  private View rlInfoView;
  private View tvModifyView;
  private View tvAuthenticationView;
  private View tvSaleView;
  private View tvBuyView;
  private View tvPurchaseView;
  private View tvSellerPublishView;
  private View tvGoPaymentView;
  private View tvTranspondView;
  private View tvSellerCollectView;
  private View tvSellerAppraiseView;
  private View tvStatementView;
  private View tvSuggestView;
  private View tvQrcodeView;
  private View tvAddressNameView;
  private View tvPermissionView;
  private View tvPrivateAgreementView;
  private View tvAccountBindView;
  private View tvExitView;
  private View tvPurchaserAgreementView;
  private View tvPurchaserCollectView;
  private View tvPurchaserAppraiseView;
  private View tvSellerTradingView;
  private View tvAgreementView;
  private View tvPurchaserTradingView;
  private View tvInfoDegreeView;
  private View tvShareView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type. So a layout change that drops one of these ids fails at bind
    // time, not at first use.
    target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.ivAuthentState = Utils.findRequiredViewAsType(source, R.id.iv_authent_state, "field 'ivAuthentState'", ImageView.class);
    // The purchaser and seller containers are only stored as fields; the binding sets nothing on
    // them.
    target.llPurchaser = Utils.findRequiredViewAsType(source, R.id.ll_purchaser, "field 'llPurchaser'", LinearLayout.class);
    target.llSeller = Utils.findRequiredViewAsType(source, R.id.ll_seller, "field 'llSeller'", LinearLayout.class);
    // The view is fetched once, stored typed in tvShare and untyped in tvShareView, and that same
    // instance gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // Like every listener below, this one passes the clicked view to target.onClick. Since it
    // captures the final parameter, it would keep calling the fragment after this.target is
    // nulled; unbind removes the listener for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same fetch, cast and listen steps apply to the address name text.
    view = Utils.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName' and method 'onClick'");
    target.tvAddressName = Utils.castView(view, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    tvAddressNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The info degree text is the last of the three views that are both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_info_degree, "field 'tvInfoDegree' and method 'onClick'");
    target.tvInfoDegree = Utils.castView(view, R.id.tv_info_degree, "field 'tvInfoDegree'", TextView.class);
    tvInfoDegreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view is looked up untyped with only a listener; the fragment holds no
    // field for it.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message names only the method, because tv_modify has no field to bind.
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_authentication is a click-only entry.
    view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onClick'");
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_sale, tv_buy and tv_purchase below are click-only, each kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sale, "method 'onClick'");
    tvSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase, "method 'onClick'");
    tvPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_seller_publish, tv_go_payment and tv_transpond follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.tv_seller_publish, "method 'onClick'");
    tvSellerPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_payment, "method 'onClick'");
    tvGoPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transpond, "method 'onClick'");
    tvTranspondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_seller_collect and tv_seller_appraise come next, both routed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_seller_collect, "method 'onClick'");
    tvSellerCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seller_appraise, "method 'onClick'");
    tvSellerAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_statement, tv_suggest and tv_qrcode are further click-only entries.
    view = Utils.findRequiredView(source, R.id.tv_statement, "method 'onClick'");
    tvStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggest, "method 'onClick'");
    tvSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onClick'");
    tvQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_permission and tv_private_agreement are bound with a listener only.
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onClick'");
    tvPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agreement, "method 'onClick'");
    tvPrivateAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_account_bind is click-only.
    view = Utils.findRequiredView(source, R.id.tv_account_bind, "method 'onClick'");
    tvAccountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_exit shares onClick with every other view, so how it is handled is decided in
    // MineFragment.onClick by view id, not here.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_purchaser_agreement, tv_purchaser_collect and tv_purchaser_appraise follow the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.tv_purchaser_agreement, "method 'onClick'");
    tvPurchaserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchaser_collect, "method 'onClick'");
    tvPurchaserCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchaser_appraise, "method 'onClick'");
    tvPurchaserAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_seller_trading, tv_agreement and tv_purchaser_trading close the list. The lookup order
    // does not change behaviour, only which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_seller_trading, "method 'onClick'");
    tvSellerTradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchaser_trading, "method 'onClick'");
    tvPurchaserTradingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The first call nulls target, so a second call finds null and throws. The local copy lets the
   * fields be cleared after this.target is reset.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eleven view fields, so the fragment keeps no views once its layout is released.
    target.flLogin = null;
    target.llUser = null;
    target.ivHeadImage = null;
    target.tvNickname = null;
    target.tvIdcard = null;
    target.ivAuthentState = null;
    target.llPurchaser = null;
    target.llSeller = null;
    target.tvShare = null;
    target.tvAddressName = null;
    target.tvInfoDegree = null;

    // Detaches each listener before dropping the reference, so no view keeps a listener that
    // captures the fragment. The order differs from the constructor, but all 27 clickable views
    // are covered.
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    tvSaleView.setOnClickListener(null);
    tvSaleView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvPurchaseView.setOnClickListener(null);
    tvPurchaseView = null;
    tvSellerPublishView.setOnClickListener(null);
    tvSellerPublishView = null;
    tvGoPaymentView.setOnClickListener(null);
    tvGoPaymentView = null;
    tvTranspondView.setOnClickListener(null);
    tvTranspondView = null;
    tvSellerCollectView.setOnClickListener(null);
    tvSellerCollectView = null;
    tvSellerAppraiseView.setOnClickListener(null);
    tvSellerAppraiseView = null;
    tvStatementView.setOnClickListener(null);
    tvStatementView = null;
    tvSuggestView.setOnClickListener(null);
    tvSuggestView = null;
    tvQrcodeView.setOnClickListener(null);
    tvQrcodeView = null;
    tvAddressNameView.setOnClickListener(null);
    tvAddressNameView = null;
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    tvPrivateAgreementView.setOnClickListener(null);
    tvPrivateAgreementView = null;
    tvAccountBindView.setOnClickListener(null);
    tvAccountBindView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvPurchaserAgreementView.setOnClickListener(null);
    tvPurchaserAgreementView = null;
    tvPurchaserCollectView.setOnClickListener(null);
    tvPurchaserCollectView = null;
    tvPurchaserAppraiseView.setOnClickListener(null);
    tvPurchaserAppraiseView = null;
    tvSellerTradingView.setOnClickListener(null);
    tvSellerTradingView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPurchaserTradingView.setOnClickListener(null);
    tvPurchaserTradingView = null;
    tvInfoDegreeView.setOnClickListener(null);
    tvInfoDegreeView = null;
    // tvShare, bound first, is released last; after this the binding holds no view references.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
