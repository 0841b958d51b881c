/*
 * Shows the user's phone number from a UserInfo passed in the intent and opens ActivityModifyTelNo
 * to change it. When that screen reports success, this one returns result 1281 to its caller and
 * closes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

public class ActivityMyTelNo extends BaseActivity implements View.OnClickListener{
    //我的手机号
    private TextView mytelnotv;
    //更换手机号
    private TextView changetelnotv;
    UserInfo mUserInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_telno);
        initTitleBar(null,null,"手机号码",true,null);
        initData();
        assignView();
        initView();
    }
    @Override
    public void initData() {
        // initData must run before initView, which reads mUserInfo. Without the "personalinfo"
        // extra this is null and initView throws.
        mUserInfo= (UserInfo) getIntent().getSerializableExtra("personalinfo");
    }

    @Override
    public void assignView() {
        //我的手机号
        mytelnotv= (TextView) findViewById(R.id.mytelnotv);
        //更换手机号
        changetelnotv= (TextView) findViewById(R.id.changetelnotv);
    }

    @Override
    public void initView() {
        // The number shown is whatever getName() returns, and the same value is passed on as the
        // "telno" extra.
        mytelnotv.setText(mUserInfo.getName());
        changetelnotv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changetelnotv:
                Intent toModifyTel=new Intent(this,ActivityModifyTelNo.class);
                toModifyTel.putExtra("telno",mUserInfo.getName());
                // 1792 identifies this request in onActivityResult.
                startActivityForResult(toModifyTel,1792);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //手机号修改成功后通知上一页刷新个人信息
        if(requestCode==1792){
            // Any other result code, such as a cancel, leaves this screen open and unchanged.
            if(resultCode==1793){
                setResult(1281);
                finish();
            }
        }
    }
}
