/*
 * Binds AlipayBindActivity's three input fields and its confirm frame under a root view. A click
 * on the frame calls the activity's no-argument onClick(). unbind() clears the fields and the
 * listener, and it may be called only once.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * 自动生成的控件绑定类
 */
public class AlipayBindActivity_ViewBinding implements Unbinder {
	private AlipayBindActivity target;
	private View viewFlConfirm;

	public AlipayBindActivity_ViewBinding(AlipayBindActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public AlipayBindActivity_ViewBinding(AlipayBindActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is not an EditText, and
		// the quoted text names the field in that error.
		target.etAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'etAlipayName'", EditText.class);
		target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
		target.etAlipayMobile = Utils.findRequiredViewAsType(source, R.id.et_alipay_mobile, "field 'etAlipayMobile'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fl_confirm, "method 'onClick'");
		viewFlConfirm = view;
		// ButterKnife's debouncing listener drops further clicks until the current one has been
		// handled, so a double tap does not send two bind requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		AlipayBindActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// target is nulled first, so a repeated unbind() fails at the null check above and never
		// touches the already cleared views.
		this.target = null;
		target.etAlipayName = null;
		target.etAlipayAccount = null;
		target.etAlipayMobile = null;
		viewFlConfirm.setOnClickListener(null);
		viewFlConfirm = null;
	}
}
