/*
 * Shows the user's QR code image, round head picture and name, taken from a UserInfo passed in the
 * Intent under "personalinfo". initData reads that object before initView uses it, so the call
 * order in onCreate matters.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityMyErWeiMa extends BaseActivity {

    private ImageView erweimaiv;
    private CircleImageView headpiciv;
    private TextView usernametv;
    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_erweima);
        initTitleBar(null, null, "我的二维码", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        // The result is null if the starting Intent carries no UserInfo under this key, and
        // initView then fails on its first use.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("personalinfo");
    }

    @Override
    public void assignView() {
        erweimaiv = (ImageView) findViewById(R.id.erweimaiv);
        headpiciv = (CircleImageView) findViewById(R.id.headpiciv);
        usernametv = (TextView) findViewById(R.id.usernametv);
    }

    @Override
    public void initView() {
        // The QR image path is appended to the image host and resized to a 300dp square in pixels;
        // ico_default_erweima covers loading and failure.
        Picasso.with(this).load("http://img.example"+mUserInfo.getEwm()).placeholder(R.drawable.ico_default_erweima).error(R.drawable.ico_default_erweima).resize(DensityUtils.dp2px(this, 300), DensityUtils.dp2px(this, 300)).into(erweimaiv);
        // The head picture uses BitmapTransformation2 with the default head drawable, which also
        // serves as placeholder and error image.
        Picasso.with(this).load("http://img.example" + mUserInfo.getHDpic()).transform(new BitmapTransformation2(
                this, R.drawable.ico_default_head)).placeholder(R.drawable.ico_default_head).error(R.drawable.ico_default_head).into(headpiciv);
        usernametv.setText(mUserInfo.getName());
    }
}
