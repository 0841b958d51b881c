/*
 * Lets the user edit their real name. The UserInfo passed in the "personalinfo" extra pre-fills
 * the field. Tapping rightedittv checks that the field is not empty and then sends the user id and
 * the typed text to the presenter. On success, the screen returns a result code and closes; on
 * failure, it stays open for another try. initData must run before assignView, which reads
 * mUserInfo.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyRealNamePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ModifyRealNamePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ModifyRealNameView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;

public class ActivityMyRealName extends MvpActivity<IModifyRealNamePresenter> implements ModifyRealNameView,View.OnClickListener{
    private TextInputLayout realnamewrapper;

    private EditText realnameet;

    /**
     * This is set only in initData and is dereferenced in assignView without a null check, so the
     * "personalinfo" extra has to be present.
     */
    UserInfo mUserInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_realname);
        initTitleBar(null,null,"真实姓名",true,"保存");
        initData();
        assignView();
        initView();
    }

    @Override
    public IModifyRealNamePresenter createPresenter() {
        return new ModifyRealNamePresenterImpl();
    }

    @Override
    public void initData() {
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("personalinfo");
    }

    @Override
    public void assignView() {
        realnamewrapper = (TextInputLayout)

                findViewById(R.id.realnamewrapper);

        realnameet = (EditText)

                findViewById(R.id.realnameet);

        // The field is pre-filled only when the stored name is non-null, non-empty and not the
        // literal 未修改. In those other cases the field stays empty and shows the hint instead.
        if (mUserInfo.getMyName()!=null && !mUserInfo.getMyName().equals("未修改") && !mUserInfo.getMyName().equals(""))
        {
            realnameet.setText(mUserInfo.getMyName());
        }
    }

    @Override
    public void initView() {
        realnamewrapper.setHint("请输入您的真实姓名");
        // Saving is triggered only through rightedittv, so onClick handles that single id.
        rightedittv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rightedittv:
                // isEditTextEmpty receives the hint text as its message. When it returns true, no
                // request is sent.
                if (!CommonUtil.isEditTextEmpty(realnameet, "请输入您的真实姓名"))
                {
                    modifyRealName();
                }
                break;
        }
    }

    @Override
    public void modifyRealName() {
        // The text is sent exactly as typed; this code does no trimming.
        presenter.modifyRealName(getUserId_2(),realnameet.getText().toString());
    }

    @Override
    public void onModifyRealNameSuccess() {
        ToastUtil.showShort(this,"姓名修改成功");
        // Result code 1281 lets the opening screen detect a successful save. finish is called only
        // on this path.
        setResult(1281);
        finish();
    }

    @Override
    public void onModifyRealNameError(String tip) {
        ToastUtil.showShort(this,tip);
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
}
