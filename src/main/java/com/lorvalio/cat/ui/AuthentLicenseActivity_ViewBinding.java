/*
 * Binds AuthentLicenseActivity's licence image view and two clickable views, the licence frame and
 * confirm, under a root view. Both clicks go through debouncing listeners to the activity's
 * onClick(View). unbind() can run only once and releases every view reference and listener.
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
public class AuthentLicenseActivity_ViewBinding implements Unbinder {
	private AuthentLicenseActivity target;
	private View viewLlLicense;
	private View viewBtnConfirm;

	public AuthentLicenseActivity_ViewBinding(AuthentLicenseActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AuthentLicenseActivity_ViewBinding(AuthentLicenseActivity target, View source) {
		this.target = target;

		// Throws with the quoted field name if R.id.iv_license is missing or is not an ImageView.
		target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.ll_license, "method 'onClick'");
		viewLlLicense = view;
		// Rapid repeat taps are dropped until the current click has been handled, so only one
		// photo dialog opens per tap burst.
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
		AuthentLicenseActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing target first is what makes a repeated unbind() fail at the null check.
		this.target = null;
		target.ivLicense = null;
		viewLlLicense.setOnClickListener(null);
		viewLlLicense = null;
		viewBtnConfirm.setOnClickListener(null);
		viewBtnConfirm = null;
	}
}
