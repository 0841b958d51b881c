/*
 * Base for fragments that share a title bar, a loading dialog and login-related values. A subclass
 * passes its root view to one of the initTitleBar overloads, which binds the public bar views and
 * applies background, title colour, text, back action and right-side icons or text.
 * showProgressDialog keeps its dialog in progressDialog, and onDestroy dismisses it. The getters
 * read values through CommonUtil with empty or false defaults.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.Res;
import com.ralralor.hdtpro.dyw.hdtsalerclient.widget.LoadingProgressDialog;

public abstract  class BaseFragment extends Fragment {

    /**
     * Bound by initTitleBar and null until it runs; rightiv and rightsecondiv are bound only by
     * the icon overload.
     */
    public ImageView leftbackiv;
    public TextView titletv;
    public ImageView rightiv;
    public ImageView rightsecondiv;

    /**
     * Bound only by the text overload of initTitleBar, so it stays null after the icon overload.
     */
    public TextView rightedittv;

    public RelativeLayout titlebar;

    public BaseFragment() {
        super();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so a dialog still showing is cancelled along with the
        // fragment.
        dismissProgressDialog();

        super.onDestroy();
    }

    /**
     *
     * @param v  根布局View
     * @param backgroundId 标题栏背景id    若是null则为默认颜色
     * @param titlecolorId 标题栏文字颜色id
     * @param title 标题栏标题
     * @param isleftbackvisible 是否显示左返回图片
     * @param rightediticonId  右边图片的id （一个或两个）
     * @param rightediticonId2
     */
    public void initTitleBar(View v, Integer backgroundId,Integer titlecolorId, String title,
                             boolean isleftbackvisible, Integer rightediticonId, Integer rightediticonId2) {
        // Every lookup searches v, so v must contain these ids. A null backgroundId or
        // titlecolorId keeps the layout's own look. For example, (v, null, null, "Orders", true,
        // icon, null) shows the back arrow and only the first right icon.
        titlebar = (RelativeLayout) v.findViewById(R.id.titlebar);
        titletv = (TextView) v.findViewById(R.id.titletv);
        leftbackiv = (ImageView) v.findViewById(R.id.leftbackiv);
        rightiv = (ImageView) v.findViewById(R.id.righteditiv);
        rightsecondiv = (ImageView) v.findViewById(R.id.rightsecondeditiv);

        if (backgroundId!=null) {
            titlebar.setBackgroundResource(backgroundId);
        }
        if (titlecolorId!=null) {
            titletv.setTextColor(Res.getColor(titlecolorId));
        }
        titletv.setText(title);

        // When false, the back image keeps its layout visibility and gets no listener.
        if (isleftbackvisible) {
            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping back finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }

        if (rightediticonId!=null) {
            rightiv.setImageResource(rightediticonId);
            rightiv.setVisibility(View.VISIBLE);
        }
        if (rightediticonId2!=null) {
            rightsecondiv.setImageResource(rightediticonId2);
            rightsecondiv.setVisibility(View.VISIBLE);
        }

    }


    /**
     *
     * @param v  根布局View
     * @param backgroundId 标题栏背景id    若是null则为默认颜色
     * @param titlecolorId 标题栏文字颜色id
     * @param title 标题栏标题
     * @param isleftbackvisible 是否显示左返回图片
     */
    public void initTitleBar(View v, Integer backgroundId,Integer titlecolorId, String title,
                             boolean isleftbackvisible, String rightediticonTitle) {
        // Same steps as the icon overload, except that a non-null rightediticonTitle fills and
        // shows the right text view instead of images.
        titlebar = (RelativeLayout) v.findViewById(R.id.titlebar);
        titletv = (TextView) v.findViewById(R.id.titletv);
        leftbackiv = (ImageView) v.findViewById(R.id.leftbackiv);
        rightedittv = (TextView) v.findViewById(R.id.rightedittv);

        if (backgroundId!=null) {
            titlebar.setBackgroundResource(backgroundId);
        }
        if (titlecolorId!=null) {
            titletv.setTextColor(Res.getColor(titlecolorId));
        }
        titletv.setText(title);

        if (isleftbackvisible) {
            leftbackiv.setVisibility(View.VISIBLE);
            leftbackiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        if (rightediticonTitle!=null) {
            rightedittv.setText(rightediticonTitle);
            rightedittv.setVisibility(View.VISIBLE);
        }

    }

   /*
调起加载窗口
*/
    LoadingProgressDialog progressDialog;
    /**
     * Cancels any earlier dialog first, so progressDialog holds only the newest one. getActivity()
     * supplies the context, so the fragment must be attached.
     */
    public void showProgressDialog(boolean canceable,String msg){
        if (progressDialog!=null) {
            progressDialog.cancel();
        }
        progressDialog=new LoadingProgressDialog(getActivity(),msg);
        if (canceable) {
            progressDialog.setCancelable(true);
        }else{
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog(){
        if (progressDialog!=null) {
            // Cancels only a showing dialog and keeps the reference for the next
            // showProgressDialog to replace.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }


    public String getClientId(){
        // Passes "" as the default; the cast throws ClassCastException if CommonUtil returns a
        // non-String value.
        return (String) CommonUtil.getShareValue("clientid","");
    }
    public String getUserId(){
        return (String) CommonUtil.getShareValue("userid","");
    }

    public String getBusinessNo(){
        return (String) CommonUtil.getShareValue("BussinessNo","");
    }

    public boolean isLogin(){
        // Unboxes the returned object with false as the default passed in; a non-Boolean value
        // throws ClassCastException.
        return (boolean) CommonUtil.getShareValue("logintag",new Boolean(false));
    }

    /**
     * 分配View的id代码
     * @param view
     */
    public abstract void assignView(View view) ;

    /**
     * 初始化view 设置监听
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 获取接口数据
     */
    public abstract void getData();




}
