package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

/**
 * First step of becoming a merchant: choose individual or company certification. Each choice
 * opens its fee screen (ToRZPersonActivity / ToRZComActivity), which leads on to its form.
 */
public class RenZhengTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvRzPerson, tvRzCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng_type);
        initTitleBar(null, null, "商家认证", true, null, null);
        assignView();
        initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView() {
        tvRzPerson = (TextView) findViewById(R.id.tv_rz_person);
        tvRzCom = (TextView) findViewById(R.id.tv_rz_com);
    }

    @Override
    public void initView() {
        tvRzPerson.setOnClickListener(this);
        tvRzCom.setOnClickListener(this);
    }

    /**
     * Like the fee screens themselves, this one closes once it has handed on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rz_person:
                startActivity(new Intent(this, ToRZPersonActivity.class));
                finish();
                break;
            case R.id.tv_rz_com:
                startActivity(new Intent(this, ToRZComActivity.class));
                finish();
                break;
        }
    }
}
