/*
 * Shows the signed-in user's profile and links to the screens that edit it. onCreate binds the
 * rows and asks the presenter for the profile. onGetPersonalInfoSuccess stores it in mUserInfo and
 * fills the avatar, name and phone rows, and the click handler passes that object to the chosen
 * edit screen. Each edit screen starts with request code 0x0500, and a 0x0501 result triggers a
 * fresh fetch. The logout row clears stored preferences and closes the screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IPersonalSettingPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.PersonalSettingPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.PersonalSettingView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.SPUtils;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人设置
 */
public class ActivityPersonalSetting extends MvpActivity<IPersonalSettingPresenter> implements PersonalSettingView,View.OnClickListener {
    private RelativeLayout headpiclayout;
    private CircleImageView headpiciv;// 头像
    private TextView myerweimatv;// 二维码
    private TextView myrealnametv;// 真实姓名
    private TextView telnotv;// 登录手机号
    private TextView modifypasstv;// 修改密码
    private TextView existapptv;// 退出系统
    /**
     * Null until the first successful fetch. Four of the click entries do nothing while it is
     * null.
     */
    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);

        initTitleBar(null,null,"个人设置",true,null);
        initData();
        assignView();
        initView();
        // Fetched last so the views that onGetPersonalInfoSuccess writes to are already bound.
        getPersonalInfo();
    }

    @Override
    public IPersonalSettingPresenter createPresenter() {
        return new PersonalSettingPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        headpiclayout = (RelativeLayout) findViewById(R.id.headpiclayout);
        headpiciv = (CircleImageView) findViewById(R.id.headpiciv);
        myerweimatv = (TextView) findViewById(R.id.myerweimatv);
        myrealnametv = (TextView) findViewById(R.id.myrealnametv);
        telnotv = (TextView) findViewById(R.id.telnotv);
        modifypasstv = (TextView) findViewById(R.id.modifypasstv);
        existapptv = (TextView) findViewById(R.id.existapptv);
    }

    @Override
    public void initView() {
        headpiclayout.setOnClickListener(this);
        myerweimatv.setOnClickListener(this);
        myrealnametv.setOnClickListener(this);
        telnotv.setOnClickListener(this);
        modifypasstv.setOnClickListener(this);
        existapptv.setOnClickListener(this);
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getPersonalInfo() {
        presenter.getPersonalInfo(getUserId_2());
    }

    @Override
    public void onGetPersonalInfoSuccess(UserInfo userInfo) {
        mUserInfo = userInfo;
        // The avatar loads only when a path is present, and that path is also saved under headpic
        // with CommonUtil.putShareValue. With no path, the layout's default image stays.
        if(!TextUtils.isEmpty(mUserInfo.getHDpic())) {
            Picasso.with(this)
                    .load("http://admin.example"+mUserInfo.getHDpic())
                    .transform(new BitmapTransformation2(this,R.drawable.ico_default_head))
                    .placeholder(R.drawable.ico_default_head)
                    .error(R.drawable.ico_default_head)
                    .into(headpiciv);
            CommonUtil.putShareValue("headpic",mUserInfo.getHDpic());
        }
        // The real-name row keeps its layout text when the name is empty or equals the placeholder
        // 未修改.
        if(!TextUtils.isEmpty(mUserInfo.getMyName()) && !mUserInfo.getMyName().equals("未修改")) {
            myrealnametv.setText(mUserInfo.getMyName());
        }
        telnotv.setText(mUserInfo.getName());
    }

    @Override
    public void onGetPersonalInfoError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    /**
     * 退出应用
     */
    public void existApp() {

    }

    @Override
    public void onExistAppSuccess() {

    }

    @Override
    public void onExistAppError(String tip) {

    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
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
            case R.id.headpiclayout:// 头像
                // Without loaded profile data, the tap is ignored silently.
                if (mUserInfo == null) {
                    break;
                }
                Intent toHeadPic = new Intent(this,ActivityModifyHeadPic.class);
                toHeadPic.putExtra("personalinfo",mUserInfo);
                startActivityForResult(toHeadPic,0x0500);
                break;
            case R.id.myerweimatv:// 二维码
                if (mUserInfo == null) {
                    break;
                }
                Intent toErWeiMa = new Intent(this,ActivityMyErWeiMa.class);
                toErWeiMa.putExtra("personalinfo",mUserInfo);
                startActivityForResult(toErWeiMa,0x0500);
                break;
            case R.id.myrealnametv:// 真实姓名
                if (mUserInfo == null) {
                    break;
                }
                Intent toMyRealName = new Intent(this,ActivityMyRealName.class);
                toMyRealName.putExtra("personalinfo",mUserInfo);
                startActivityForResult(toMyRealName,0x0500);
                break;
            case R.id.telnotv:// 登录手机号
                if (mUserInfo == null) {
                    break;
                }
                Intent toTelNo = new Intent(this,ActivityMyTelNo.class);
                toTelNo.putExtra("personalinfo",mUserInfo);
                startActivityForResult(toTelNo,0x0500);
                break;
            case R.id.modifypasstv:// 修改密码
                // This entry has no null check, so it opens and passes mUserInfo even before the
                // profile has loaded.
                Intent toModifyPass = new Intent(this,ActivityModifyPass.class);
                toModifyPass.putExtra("personalinfo",mUserInfo);
                startActivityForResult(toModifyPass,0x0500);
                break;
            case R.id.existapptv:// 退出系统
                // Clears the stored preferences first and then writes logintag as false, so the
                // clear cannot remove that flag.
                SPUtils.clear(this);
                CommonUtil.putShareValue("logintag", new Boolean(false));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen is launched with 0x0500. Only a 0x0501 result reloads the profile;
        // cancellations and other codes leave the shown data as it is.
        if(requestCode == 0x0500 && resultCode == 0x0501) {
            getPersonalInfo();
        }
    }
}
