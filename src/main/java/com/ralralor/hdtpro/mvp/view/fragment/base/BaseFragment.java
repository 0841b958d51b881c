/*
 * Base class for the app's screens built as support fragments. It wires a shared title bar from
 * the fragment's layout, manages one loading dialog, and reads the stored user session, chosen
 * city and location through CommonUtil.getShareValue. An initTitleBar overload fills the public
 * title-bar fields that subclasses use afterwards, and onDestroy cancels a loading dialog that is
 * still showing. loginFirst sends a guest to the login screen, and subclasses must provide four
 * setup and loading hooks.
 */
package com.ralralor.hdtpro.mvp.view.fragment.base;

import android.support.v4.app.Fragment;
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
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.LoadingProgressDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * These stay null until an initTitleBar overload binds them. The icon overload sets rightiv
     * and rightsecondiv, the text overload sets rightedittv, and neither sets the other's fields.
     */
    public ImageView leftbackiv, rightiv, rightsecondiv;
    public RelativeLayout titlebar;
    public TextView rightedittv, titletv;
    public LoadingProgressDialog progressDialog;



    @Override
    public void onDestroy() {
        // Cancels a still-showing loading dialog before the fragment goes away.
        dismissProgressDialog();
        super.onDestroy();

    }


    /**
     * 初始化标题栏(双图标)
     */
    public void initTitleBar(View view, Integer titleBackgroundResId, Integer titleTextColorResId, String titletext, boolean showleftback, Integer righteditiv, Integer rightseceditiv) {
        // The passed view must contain all these ids, since the lookups are used below without
        // null checks.
        titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        titletv = (TextView) view.findViewById(R.id.titletv);
        leftbackiv = (ImageView) view.findViewById(R.id.leftbackiv);
        rightiv = (ImageView) view.findViewById(R.id.righteditiv);
        rightsecondiv = (ImageView) view.findViewById(R.id.rightsecondeditiv);
        // A null argument keeps the layout's own background, colour or icon; views are only ever
        // made VISIBLE here, never hidden.
        if (titleBackgroundResId != null) {
            titlebar.setBackgroundResource(titleBackgroundResId);
        }
        if (titleTextColorResId != null) {
            titletv.setTextColor(Res.getColor(titleTextColorResId));
        }
        titletv.setText(titletext);
        if (showleftback) {
            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }
        if (righteditiv != null) {
            rightiv.setImageResource(righteditiv);
            rightiv.setVisibility(View.VISIBLE);
        }
        if (rightseceditiv != null) {
            rightsecondiv.setImageResource(rightseceditiv);
            rightsecondiv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化标题栏(文字)
     */
    public void initTitleBar(View view, Integer titleBackgroundResId, Integer titleTextColorResId, String titletext, boolean showleftback,
                     String righteditText) {
       // Same lookups as the icon overload, but this binds the right-hand text view instead of the
       // two icons.
       titlebar = (RelativeLayout) view.findViewById(R.id.titlebar);
        titletv = (TextView) view.findViewById(R.id.titletv);
        leftbackiv = (ImageView) view.findViewById(R.id.leftbackiv);
        rightedittv = (TextView) view.findViewById(R.id.rightedittv);
        if (titleBackgroundResId != null) {
           titlebar.setBackgroundResource(titleBackgroundResId);
        }
        if (titleTextColorResId != null) {
            titletv.setTextColor(Res.getColor(titleTextColorResId));
        }
        titletv.setText(titletext);
        if (showleftback) {
            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // An empty string still counts as present and shows the text view; only null skips it.
        if (righteditText != null) {
            rightedittv.setText(righteditText);
            rightedittv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces any earlier dialog so at most one is held; with canBack false the back key cannot
     * cancel it.
     */
    public void showProgressDialog(boolean canBack, String loadingMsg){
        if (progressDialog != null){
            progressDialog.cancel();
        }
        progressDialog = new LoadingProgressDialog(getActivity(), loadingMsg);

        if (canBack) {
            progressDialog.setCancelable(true);
        } else {
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog(){
        // Does nothing when no dialog exists or it is already hidden, as on destroy after a normal
        // dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    //获取百度定位的位置
    public String getBaiDuPosition(){
        // TextUtils.isEmpty also treats null as empty. Each value is read again to build the
        // result, longitude first, so stored 116.4 and 39.9 give "116.4,39.9".
        if (TextUtils.isEmpty((String)CommonUtil.getShareValue("userlongitude", "")) ||
                TextUtils.isEmpty((String)CommonUtil.getShareValue("userlatitude", ""))){
            return "";
        }else {
            return (String) CommonUtil.getShareValue("userlongitude", "") + "," + CommonUtil.getShareValue("userlatitude", "");
        }
    }

    /**
     * 获取用户选择的城市
     * @return
     */
    public String getChoosedCity(){
        return (String) CommonUtil.getShareValue("userchoosecity", "");
    }

    /**
     * 获取用户头像
     */
    public String getHeadPic(){
        return (String) CommonUtil.getShareValue("headpic", "");
    }

    /**
     * 获取用户ID
     * @return
     */
    public String getUserId(){
        return (String) CommonUtil.getShareValue("userid", "");
    }

    /**
     * 获取用户名称
     * @return
     */
    public String getUserName(){
        return (String) CommonUtil.getShareValue("username", "");
    }

    /**
     * 验证是否已经登录
     * @return
     */
    public boolean isLogin(){
        // False is the default handed in; the result is unboxed, so the stored value must be a
        // Boolean.
        return (boolean) CommonUtil.getShareValue("logintag", new Boolean(false));
    }

    //提示先登录并跳转到登录页面
    public void loginFirst(){
        // Shows the hint, then opens the login screen on top, leaving the current activity
        // running.
        ToastUtil.showShort(getActivity(), "请先登录");
        IntentUtil.startNewActivity(getActivity(), ActivityLogin.class);
    }



    //初始化View
    public abstract void initView();


    //初始数据
    public abstract void initData();


    //找到子控件
    public abstract void assignView(View view);


    //获取数据
    public abstract void getData();


}
