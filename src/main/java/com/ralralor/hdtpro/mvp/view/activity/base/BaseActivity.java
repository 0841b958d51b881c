/*
 * Base screen for the app's activities, giving them a shared title bar, a single loading dialog
 * and read-only access to saved user and location values. Subclasses call setContentView first and
 * then one of the initTitleBar variants, which find the bar's views by id; each variant fills only
 * its own set of right-side views. The progressDialog field is shared by showProgressDialog,
 * dismissProgressDialog and onDestroy, and onDestroy cancels it and clears it. The getters read
 * stored key/value pairs through CommonUtil.getShareValue, each with its own default.
 */
package com.ralralor.hdtpro.mvp.view.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.widget.LoadingProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {
    //进度条
    LoadingProgressDialog progressDialog;
    //标题在视图里的属性
    public RelativeLayout titlebar;//标题栏
    public TextView titletv;//标题文本
    public ImageView leftbackiv;//左边的返回按钮
    public ImageView rightiv;//右边的编辑按钮
    public ImageView rightsecondiv;//右边的第二个编辑按钮
    public TextView rightedittv;//右边的编辑文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the window background means each layout must draw its own background, or the
        // area behind it shows through.
        getWindow().setBackgroundDrawable(null);

    }

    //初始化标题栏
    public void initTitleBar(Integer backgroundResId, Integer titleColorResId, String title, boolean isLeftBack, Integer rightIvResId, Integer rightSecondIvResId) {

        // Requires a content view containing these ids; called before setContentView, the lookups
        // return null and the setters below throw.
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titletv = (TextView) findViewById(R.id.titletv);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        rightiv = (ImageView) findViewById(R.id.righteditiv);
        rightsecondiv = (ImageView) findViewById(R.id.rightsecondeditiv);

        // A null resource argument leaves the layout's own background, color or visibility
        // unchanged.
        if (null != backgroundResId) {
            titlebar.setBackgroundResource(backgroundResId);
        }

        if (null != titleColorResId) {
            titletv.setTextColor(Res.getColor(titleColorResId));
        }

        titletv.setText(title);

        if (isLeftBack) {

            leftbackiv.setVisibility(View.VISIBLE);
            // The back arrow only closes this activity; it does not go back through a fragment
            // stack.
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
        // rightiv and rightsecondiv are only bound by this variant, so they stay null in
        // activities that use the text variant.
        if (null != rightIvResId) {
            rightiv.setImageResource(rightIvResId);
            rightiv.setVisibility(View.VISIBLE);
        }

        if (null != rightSecondIvResId) {
            rightsecondiv.setImageResource(rightSecondIvResId);
            rightsecondiv.setVisibility(View.VISIBLE);
        }

    }

    public void initTitleBar(Integer backgroundResId, Integer titleColorResId, String title, boolean isLeftBack, String rightTextTitle) {

        // Same setup as the variant above, except that the right side shows a text label; rightiv
        // and rightsecondiv are not looked up here.
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titletv = (TextView) findViewById(R.id.titletv);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        rightedittv = (TextView) findViewById(R.id.rightedittv);

        if (null != backgroundResId) {
            titlebar.setBackgroundResource(backgroundResId);
        }

        if (null != titleColorResId) {
            titletv.setTextColor(Res.getColor(titleColorResId));
        }

        titletv.setText(title);

        if (isLeftBack) {

            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
        // A null label keeps rightedittv at its layout visibility, while an empty string still
        // makes it visible with no text.
        if (null != rightTextTitle) {
            rightedittv.setText(rightTextTitle);
            rightedittv.setVisibility(View.VISIBLE);
        }


    }

    //初始化数据
    public abstract void initData();

    //绑定View相关元素
    public abstract void assignView();

    //初始化View相关
    public abstract void initView();

    //显示进度dialog
    public void showProgressDialog(boolean flag, String progressInfo) {
        // Cancels any dialog already open before it is replaced, so two loading dialogs never
        // stack and the old one is not left on screen.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
        progressDialog = new LoadingProgressDialog(this, progressInfo);

        // flag true lets the user dismiss the dialog with the back key; false keeps it up until
        // dismissProgressDialog or onDestroy.
        if (flag) {
            progressDialog.setCancelable(true);
        } else {
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

    }


    //隐藏掉进度dialog
    public void dismissProgressDialog() {
        // Keeps the reference after cancelling, so a later showProgressDialog still cancels it
        // again before making a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so for example the font scale goes
        // back to 1 whatever the system setting is.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * @return 获取选择的城市
     */
    public String getChoosedCity() {
        return (String) CommonUtil.getShareValue("userchoosecity", "");
    }

    public String getHeadPic() {
        return (String) CommonUtil.getShareValue("headpic", "");
    }

    /**
     * @return 获取定位的经纬度
     */
    public String getBaiDuPosition() {
        // Both coordinates must be non-empty; if either is missing the result is "" rather than a
        // half value.
        if (TextUtils.isEmpty((String) CommonUtil.getShareValue("userlongitude", "")) || TextUtils.isEmpty((String) CommonUtil.getShareValue("userlatitude", ""))) {
            return "";
        } else {
            // Joins longitude first, then latitude, e.g. 116.4 and 39.9 give "116.4,39.9".
            return (String) CommonUtil.getShareValue("userlongitude", "") + "," + (String) CommonUtil.getShareValue("userlatitude", "");
        }
    }

    /**
     * @return 获取用户的id
     */
    public String getUserId_2() {
        return (String) CommonUtil.getShareValue("userid", "");
    }

    /**
     * @return 获取用户的用户名，未修改则返回"未修改"
     */
    public String getUserName() {
        return (String) CommonUtil.getShareValue("username", "未修改");
    }

    /**
     * @return 获取clientid
     */
    public String getClientId() {
        return (String) CommonUtil.getShareValue("clientid", "");
    }

    /**
     * @return 判断是否登录成功了
     */
    public boolean isLogin() {
        // Defaults to false, so a user with no stored login flag counts as logged out.
        return (Boolean) CommonUtil.getShareValue("logintag", new Boolean(false));
    }

    @Override
    protected void onDestroy() {
        // Cancelled and cleared before super.onDestroy so the dialog is not left attached to a
        // window that is being destroyed.
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 让没登录的用户先登录
     */
    public void loginFirst() {
        // Only starts the login screen; this activity stays open underneath.
        IntentUtil.startNewActivity(this, ActivityLogin.class);
    }

}
