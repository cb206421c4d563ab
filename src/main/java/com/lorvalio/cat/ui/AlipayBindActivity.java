/*
 * Collects a merchant name, an account and a mobile number and checks that none is empty. It then
 * posts them, with the user id read from SPUtils, through OkUtils.bindAlipayAccount to the backend
 * action "BusinessCreate". getLayoutId and initAllMembersView are the hooks this activity fills in
 * for BaseActivity, and the generated binding wires the confirm frame to onClick(). On an "ok"
 * result the screen returns RESULT_OK to whoever started it and closes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AlipayBindActivity extends BaseActivity {

	@BindView(R.id.et_alipay_name)
	EditText etAlipayName;
	@BindView(R.id.et_alipay_account)
	EditText etAlipayAccount;
	@BindView(R.id.et_alipay_mobile)
	EditText etAlipayMobile;

	/**
	 * Read once in initAllMembersView and sent as a string in the request.
	 */
	private int mid;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_alipay_bind;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		setMainTitle("支付宝绑定");
		showBackButton();
		setStatusBar();
		mid = SPUtils.getInstance().getInt("id");
	}

	@OnClick(R.id.fl_confirm)
	public void onClick() {
		String alipayName = etAlipayName.getText().toString();
		String alipayAccount = etAlipayAccount.getText().toString();
		String alipayMobile = etAlipayMobile.getText().toString();
		// The checks run in field order and stop at the first empty field, so each tap shows at
		// most one toast; with both name and account empty, only the name prompt appears.
		if (StringUtils.isEmpty(alipayName)){
			ToastUtils.show("请输入商户名称");
			return;
		}
		if (StringUtils.isEmpty(alipayAccount)){
			ToastUtils.show("请输入支付宝账户");
			return;
		}
		if (StringUtils.isEmpty(alipayMobile)){
			ToastUtils.show("请输入手机号");
			return;
		}
		Map<String,String> map = new HashMap<>();
		// The map holds only strings, so the int is concatenated: an id of 42 is sent as "42".
		map.put("id",""+mid);
		map.put("alipayname",alipayName);
		map.put("alipayaccount",alipayAccount);
		map.put("alipaymobile",alipayMobile);
		OkUtils.bindAlipayAccount(Utils.createBody(map), "BusinessCreate", new DialogCallback<ResponseModel>(AlipayBindActivity.this) {
			@Override
			public void onSuccess(Response<ResponseModel> response) {
				// The literal comes first, so a null result takes the failure branch instead of
				// throwing.
				if ("ok".equals(response.body().result)){
					ToastUtils.show(response.body().result);
					Intent intent = new Intent();
					// The caller receives the fixed extra "id" = 1 together with RESULT_OK.
					intent.putExtra("id",1);
					setResult(RESULT_OK,intent);
					finish();
				}else {
					ToastUtils.show("绑定失败,请稍后重试!");
				}

			}
		});
	}

}
