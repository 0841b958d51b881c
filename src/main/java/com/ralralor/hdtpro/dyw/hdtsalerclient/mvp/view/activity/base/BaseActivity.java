/*
 * Base activity for the app's screens, providing a shared title bar, a single loading dialog and
 * login values read from shared preferences. initTitleBar looks up fixed view ids in the current
 * content view, so a subclass must set a layout with those ids before calling it. The two
 * overloads differ only on the right side: one fills two icons, the other one text.
 * showProgressDialog and dismissProgressDialog share the progressDialog field, which onDestroy
 * cancels and clears, and getResources is overridden so every lookup runs with a default
 * configuration.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.Res;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.LoadingProgressDialog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Assigned only by initTitleBar and null until then; rightiv and rightsecondiv are filled only
     * by the icon overload, rightedittv only by the text overload.
     */
    public RelativeLayout titlebar;
    public TextView titletv,rightedittv;
    public ImageView leftbackiv,rightiv,rightsecondiv;
    /**
     * Holds at most one dialog, because showProgressDialog cancels the previous one before
     * creating a new one.
     */
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Subclasses define these three steps; onCreate here does not call them, so each subclass
     * decides when and in which order they run.
     */
    public abstract void initView();

    public abstract void assignView();

    public abstract void initData();

    //初始化标题栏（可设置返回键、标题背景颜色、标题字体颜色、标题、右侧按钮）

    /**
     * 初始化标题栏（可同时设置两个图标）
     * @param backgroundResId
     * @param titleColorResId
     * @param title
     * @param isLeftBack
     * @param rightIvResId
     * @param rightSecondIvResId
     */
    public void initTitleBar(Integer backgroundResId, Integer titleColorResId, String title, boolean isLeftBack, Integer rightIvResId, Integer rightSecondIvResId) {
        // The lookups run on every call and assume the layout has all five ids; a missing id
        // yields null and the calls below then throw.
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titletv = (TextView) findViewById(R.id.titletv);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        rightiv = (ImageView) findViewById(R.id.righteditiv);
        rightsecondiv = (ImageView) findViewById(R.id.rightsecondeditiv);

        // A null argument leaves that part as the layout defines it. Views are only ever shown
        // here, never hidden, so a second call cannot remove an icon that an earlier call showed.
        if (backgroundResId != null)
            titlebar.setBackgroundResource(backgroundResId);
        if (titleColorResId != null)
            titletv.setTextColor(Res.getColor(titleColorResId));
        titletv.setText(title);
        if (isLeftBack) {
            leftbackiv.setVisibility(View.VISIBLE);
            // The back icon closes this activity.
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (rightIvResId != null) {
            rightiv.setImageResource(rightIvResId);
            rightiv.setVisibility(View.VISIBLE);
        }

        if (rightSecondIvResId != null) {
            rightsecondiv.setImageResource(rightSecondIvResId);
            rightsecondiv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化标题栏（可设置右边文本）
     * @param backgroundResId
     * @param titleColorResId
     * @param title
     * @param isLeftBack
     * @param rightTextTitle
     */
    public void initTitleBar(Integer backgroundResId, Integer titleColorResId, String title, boolean isLeftBack,String rightTextTitle) {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        titletv = (TextView) findViewById(R.id.titletv);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        // This overload touches only rightedittv on the right and leaves the two icon views alone.
        rightedittv = (TextView) findViewById(R.id.rightedittv);

        if (backgroundResId != null)
            titlebar.setBackgroundResource(backgroundResId);
        if (titleColorResId != null)
            titletv.setTextColor(Res.getColor(titleColorResId));
        titletv.setText(title);
        if (isLeftBack) {
            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if(rightTextTitle!=null)
        {
            rightedittv.setText(rightTextTitle);
            rightedittv.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressDialog(boolean canBack, String loadingMsg) {
        // Cancels any earlier dialog so a second call does not leave one on screen with no
        // reference left to dismiss it.
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        progressDialog = new LoadingProgressDialog(this, loadingMsg);
        // canBack decides whether the back key may cancel the dialog.
        if (canBack) {
            progressDialog.setCancelable(true);
        } else {
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // The reference is kept after cancelling; the next showProgressDialog replaces it.
            if (progressDialog.isShowing())
                progressDialog.cancel();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults gives a fontScale of 1 and leaves the other fields undefined, so each
        // lookup pins font scaling at 1 and text does not grow with the system font size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * These getters read values stored elsewhere in shared preferences through CommonUtil, with an
     * empty string as the fallback; each cast expects the stored value to have that type.
     */
    public String getClientId() {
        return (String) CommonUtil.getShareValue("clientid", "");
    }

    public String getUserId_2() {
        return (String) CommonUtil.getShareValue("userid", "");
    }
    public String getBusinessNo() {
        return (String) CommonUtil.getShareValue("BussinessNo", "");
    }
    /**
     * Returns the default false when no logintag is stored.
     */
    public boolean isLogin() {
        return (Boolean) CommonUtil.getShareValue("logintag", new Boolean(false));
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy so the dialog does not stay attached to the window of a
        // destroyed activity.
        if(progressDialog!=null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
