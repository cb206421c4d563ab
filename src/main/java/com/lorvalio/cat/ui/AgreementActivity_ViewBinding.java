/*
 * Binds the agreement screen's views to an AgreementActivity: the constructor finds the bottom
 * layout and the agree and disagree buttons under a root view, and sends both buttons' clicks to
 * the activity's single onClick(View). unbind() reverses all of this. The one-argument constructor
 * uses the window's decor view as the root, so it can only find these views once the activity's
 * content view has been set.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * 自动生成的控件绑定类
 */
public class AgreementActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind(); a null here is how a second unbind() call is detected and rejected.
	 */
	private AgreementActivity target;
	private View viewBtnDisagree;
	private View viewBtnAgree;

	public AgreementActivity_ViewBinding(AgreementActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
		this.target = target;

		target.bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'bottom'");
		View view;
		view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'onClick'");
		viewBtnDisagree = view;
		// The clicked view is passed on as p0, so the one shared onClick(View) can tell the two
		// buttons apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
		viewBtnAgree = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AgreementActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;
		target.bottom = null;
		// Removing the listeners breaks the listener-to-activity reference, so the views no longer
		// keep the destroyed activity alive.
		viewBtnDisagree.setOnClickListener(null);
		viewBtnDisagree = null;
		viewBtnAgree.setOnClickListener(null);
		viewBtnAgree = null;
	}
}
