/*
 * Binds AuthentIdCardActivity's two ID-card image views and its three clickable views (front
 * frame, back frame, confirm) under a root view. All three clicks go to the one onClick(View),
 * which tells them apart by view id. unbind() nulls the fields and removes every listener.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * 自动生成的控件绑定类
 */
public class AuthentIdCardActivity_ViewBinding implements Unbinder {
	private AuthentIdCardActivity target;
	private View viewLlIdcardPositive;
	private View viewLlIdcardNegative;
	private View viewBtnConfirm;

	public AuthentIdCardActivity_ViewBinding(AuthentIdCardActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AuthentIdCardActivity_ViewBinding(AuthentIdCardActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
		// quoted description names the field in that error.
		target.ivIdcardPositive = Utils.findRequiredViewAsType(source, R.id.iv_idcard_positive, "field 'ivIdcardPositive'", ImageView.class);
		target.ivIdcardNegative = Utils.findRequiredViewAsType(source, R.id.iv_idcard_negative, "field 'ivIdcardNegative'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.ll_idcard_positive, "method 'onClick'");
		viewLlIdcardPositive = view;
		// The debouncing listener ignores further clicks until the current one is handled, so a
		// quick double tap opens only one photo dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This frame is bound the same way as the others, and its click reaches the same
		// onClick(View).
		view = Utils.findRequiredView(source, R.id.ll_idcard_negative, "method 'onClick'");
		viewLlIdcardNegative = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
		viewBtnConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// Caching target and nulling the field makes a second unbind() throw instead of
		// dereferencing views that are already cleared.
		AuthentIdCardActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;
		target.ivIdcardPositive = null;
		target.ivIdcardNegative = null;
		viewLlIdcardPositive.setOnClickListener(null);
		viewLlIdcardPositive = null;
		viewLlIdcardNegative.setOnClickListener(null);
		viewLlIdcardNegative = null;
		viewBtnConfirm.setOnClickListener(null);
		viewBtnConfirm = null;
	}
}
