/*
 * Lets a user change their password: a tap on submittv checks the three fields, then modifyPass
 * hands the user id, current password and new password to the presenter made by createPresenter.
 * The presenter reports back through showLoading, dismissLoading, onModifyPassSuccess and
 * onModifyPassError.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IModifyPassPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.ModifyPassPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ModifyPassView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.LineEditText;

/**
 * 密码修改界面
 */
public class ActivityPassModify extends MvpActivity<IModifyPassPresenter>
		implements ModifyPassView, View.OnClickListener {
	private LineEditText curpasset, newpasset, ensurenewpasset;
	private TextView submittv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modify_pass_shopc);
		initTitleBar(null, null, "密码修改", true, null);
		initData();
		assignView();
		initView();
	}

	@Override
	public IModifyPassPresenter createPresenter() {
		return new ModifyPassPresenterImpl();
	}

	@Override
	public void initData() {

	}

	@Override
	public void assignView() {
		curpasset = (LineEditText) findViewById(R.id.curpasset);
		newpasset = (LineEditText) findViewById(R.id.newpasset);
		ensurenewpasset = (LineEditText) findViewById(R.id.ensurenewpasset);
		submittv = (TextView) findViewById(R.id.submittv);
	}

	@Override
	public void initView() {
		submittv.setOnClickListener(this);
	}

	@Override
	public void modifyPass() {
		// The confirmation field is not sent; it is only compared with the new password in
		// validateEtInfo.
		presenter.modifyPass(getUserId_2(), curpasset.getText().toString(),
				newpasset.getText().toString());
	}

	@Override
	public void onModifyPassSuccess() {
		ToastUtil.showShort(this, "密码修改成功");
		// Only success closes the screen; on error the entries stay so the user can correct them.
		finish();
	}

	@Override
	public void onModifyPassError(String tip) {
		ToastUtil.showShort(this, tip);
	}

	@Override
	public void showLoading() {
		showProgressDialog(false, null);
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}

	/**
	 * Left empty; error text reaches the user through onModifyPassError.
	 */
	@Override
	public void showTip(String tip) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submittv:
			if (validateEtInfo()) {
				modifyPass();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 信息有效性验证
	 */
	private boolean validateEtInfo() {
		boolean result = false;
		// Because && short-circuits, fields are checked from top to bottom and only the first
		// failing check runs with its own message; the two new passwords are compared only after
		// all three fields are non-empty.
		if (!CommonUtil.isEditTextEmpty(curpasset, "请输入当前使用的密码")
				&& !CommonUtil.isEditTextEmpty(newpasset, "请输入新密码")
				&& !CommonUtil.isEditTextEmpty(ensurenewpasset, "请再次输入新密码")
				&& CommonUtil.isTwoStrSame(newpasset.getText().toString(),
						ensurenewpasset.getText().toString(), "请确认两次输入的新密码相同")) {
			result = true;
		}
		return result;
	}
}
