/*
 * Shows the merchant's own QR code image. onCreate lays out the screen and binds the image view,
 * then asks the presenter for the image URL keyed by the business number. The presenter answers
 * through onGetMyErWeiMaSuccess or onGetMyErWeiMaError. showLoading and dismissLoading wrap the
 * request with a progress dialog. assignView must run before getMyErWeiMa so that erweimaiv exists
 * when the success callback loads into it.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IGetMyErWeiMaPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.GetMyErWeiMaPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.GetMyErWeiMaView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.DensityUtils;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.squareup.picasso.Picasso;

public class ActivityMyErWeiMa extends MvpActivity<IGetMyErWeiMaPresenter> implements GetMyErWeiMaView {

    private ImageView erweimaiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_erweima_shopc);
        initTitleBar(null,null,"我的二维码",true,null);
        initData();
        assignView();
        initView();
        getMyErWeiMa();
    }

    @Override
    public IGetMyErWeiMaPresenter createPresenter() {
        return new GetMyErWeiMaPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        erweimaiv = (ImageView) findViewById(R.id.erweimaiv);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getMyErWeiMa() {
        presenter.getMyErWeiMa(getBusinessNo());
    }

    @Override
    public void onGetMyErWeiMaSuccess(String erWeiMaUrl) {
        // Picasso fetches the URL off the main thread and scales the bitmap to a square of 300 dp,
        // converted to pixels, per side. The default QR drawable shows while loading and also
        // stays in place if the load fails, so a failed request never leaves the view blank.
        Picasso.with(this)
                .load(erWeiMaUrl)
                .resize(DensityUtils.dp2px(this,300),DensityUtils.dp2px(this,300))
                .placeholder(R.drawable.ico_default_erweima)
                .error(R.drawable.ico_default_erweima)
                .into(erweimaiv);
    }

    @Override
    public void onGetMyErWeiMaError(String tip) {
        ToastUtil.showShort(this,tip);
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
}
