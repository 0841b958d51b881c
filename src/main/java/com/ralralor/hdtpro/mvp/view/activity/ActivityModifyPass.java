/*
 * Lets a user change their password by entering the current one and the new one twice. The submit
 * button checks that none of the three fields is empty and that both new entries match. Only then
 * does it ask the presenter to change the password for the logged-in user. On success the activity
 * sets a result code and closes; on failure it shows the presenter's message.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyPassPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ModifyPassPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ModifyPassView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.LineEditText;

public class ActivityModifyPass extends MvpActivity<IModifyPassPresenter> implements ModifyPassView, View.OnClickListener {
    private ImageView loadingiv;
    private LineEditText curpasset, newpass, ensurenewpass;
    private TextView submittv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass);

        // The null right-button text means this title bar has no save button; submission goes
        // through submittv.
        initTitleBar(null, null, "修改密码", true, null);
        assignView();
        initView();
        initData();

    }

    @Override
    public IModifyPassPresenter createPresenter() {
        return new ModifyPassPresenterImpl();
    }

    @Override
    public void assignView() {

        loadingiv = (ImageView) findViewById(R.id.loadingiv);
        curpasset = (LineEditText) findViewById(R.id.curpasset);
        newpass = (LineEditText) findViewById(R.id.newpass);
        ensurenewpass = (LineEditText) findViewById(R.id.ensurenewpass);
        submittv = (TextView) findViewById(R.id.submittv);

    }

    @Override
    public void initView() {
        submittv.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }

    //修改密码
    @Override
    public void modifyPass() {
        // Only the old password and the first new entry are sent; the confirmation is used just
        // for the local match check.
        presenter.modifyPass(getUserId_2(), curpasset.getText().toString(), newpass.getText().toString());
    }

    @Override
    public void onModifyPassSuccess() {
        ToastUtil.showShort(this, "密码修改成功");
        setResult(1281);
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

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submittv:
                //提交修改
                if (!CommonUtil.isEditTextEmpty(curpasset, "请输入旧密码")
                        && !CommonUtil.isEditTextEmpty(newpass, "请输入新密码")
                        && !CommonUtil.isEditTextEmpty(ensurenewpass, "请输入您的确认密码")) {

                    // The comparison is exact and case-sensitive, so entries that differ even by
                    // trailing spaces are rejected.
                    if (!newpass.getText().toString().equals(ensurenewpass.getText().toString())) {
                        ToastUtil.showShort(this, "两次输入的密码不一致");
                    } else {
                        modifyPass();
                    }

                }
                break;
        }

    }
}
