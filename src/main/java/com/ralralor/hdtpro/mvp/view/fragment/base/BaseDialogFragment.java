/*
 * Base class for dialog fragments. It reads the signed-in user's stored profile, chosen city and
 * location through CommonUtil.getShareValue. It also holds a single loading dialog, which
 * showProgressDialog replaces and dismissProgressDialog cancels. Subclasses must supply four hooks
 * for view setup and data loading.
 */
package com.ralralor.hdtpro.mvp.view.fragment.base;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.widget.LoadingProgressDialog;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Null until showProgressDialog first runs; after a cancel it still refers to the cancelled
     * dialog.
     */
    LoadingProgressDialog progressDialog;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //获取百度定位的位置
    public String getBaiDuPosition(){
        // As in BaseFragment: if either stored value is empty, an empty string is returned.
        String longitude = (String) CommonUtil.getShareValue("userlongitude", "");
        String latitude = (String) CommonUtil.getShareValue("userlatitude", "");
        if (longitude.isEmpty() || latitude.isEmpty()) {
            return "";
        }
        return longitude + "," + latitude;
    }

    /**
     * 获取用户选择的城市
     * @return
     */
    public String getChoosedCity(){
        return (String) CommonUtil.getShareValue("userchoosecity", "");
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
     * 获取用户头像
     * @return
     */
    public String getHeadPic(){
        return (String) CommonUtil.getShareValue("headpic", "");
    }

    /**
     * 验证是否已经登录
     * @return
     */
    public boolean isLogin(){
        // The default passed in is false and the result is unboxed, so the stored value must be a
        // Boolean.
        return (boolean) CommonUtil.getShareValue("logintag", new Boolean(false));
    }



    /**
     * Cancels any earlier dialog first so that only one is held, then builds a new one on the host
     * activity, so the fragment must be attached.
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

    /**
     * Does nothing when no dialog was ever shown or it is already hidden.
     */
    public void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    /**
     * Nothing in this class calls the four abstract hooks; each subclass decides when to call
     * them.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void assignView(View view);

    public abstract void getData();

}
