/*
 * A full-screen splash that, after a one-second timer, requests storage write permission and, once
 * it is granted, fetches the ad info through the presenter. If the server's ad version is higher
 * than the highest stored one, the stored ads are deleted and the new pictures downloaded, and a
 * successful download opens ActivityAds. Every other outcome opens ActivityHome: version not
 * newer, fetch error, download error or storage denied. Permission results pass through
 * MPermissions, which calls the annotated methods by request code.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dao.AdsPicDao;
import com.ralralor.hdtpro.listener.MyLocationListener;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.AppAdsInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWelcomeViewPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.WelcomeViewPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.WelcomeView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.List;

public class ActivityWelcome extends MvpActivity<IWelcomeViewPresenter> implements WelcomeView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        welcomeiv=(ImageView)findViewById(R.id.welcomeiv);

        // The interval equals the total, so this is a one-second splash with a single tick.
        // onFinish then asks for storage; the grant fetches the ads and opens ActivityAds or home.
        TimeCount timeCount=new TimeCount(1000,1000);
        timeCount.start();
    }

    @Override
    public IWelcomeViewPresenter createPresenter() {
        return new WelcomeViewPresenterImpl();
    }

    @Override
    public void initData() {
    }

    /**
     * 获取本地的广告版本
     */
    public long getLocalAdsVersion(){
        // Returns -1 when nothing is stored, so any server version of 0 or more counts as newer.
        long adspicversion=-1;
        AdsPicDao adsPicDao=new AdsPicDao(ActivityWelcome.this);
        boolean isexist=adsPicDao.existData();
        if(isexist){
            // Otherwise takes the highest version among the stored ads.
            adspicversion=adsPicDao.getMaxAdsVersion();
        }
        return adspicversion;
    }

    /**
     * 获取到匹配广告
     */
    @Override
    public void getAppAdds(){
        // currentThreadTimeMillis counts time spent running on this thread, not wall-clock time,
        // so these log pairs measure thread time around each step.
        LogUtil.e("beforeGetAppAds:curTimeMill:"+SystemClock.currentThreadTimeMillis());
        presenter.getAppAds();
    }
    @Override
    public void onGetAppAdsSuccess(AppAdsInfo appAdsInfo) {

        LogUtil.e("afterGetAppAds:curTimeMill:"+SystemClock.currentThreadTimeMillis());

        LogUtil.e("beforeGetLocalAdsVersion:curTimeMill:"+SystemClock.currentThreadTimeMillis());
        // The server version string is parsed with Integer.valueOf in the comparison below. Text
        // that is not a number throws NumberFormatException there.
        long localMaxVersion = getLocalAdsVersion();
        LogUtil.e("afterGetLocalAdsVersion:curTimeMill:"+SystemClock.currentThreadTimeMillis());

        // 如果获取的服务器的广告版本>当前的本地版本,则下载图片
        if(Integer.valueOf(appAdsInfo.getStartImgMainVersion())>localMaxVersion){

            // Stored ad rows are deleted before the new download starts, whether or not that
            // download later succeeds.
            AdsPicDao adsPicDao = new AdsPicDao(ActivityWelcome.this);
            adsPicDao.deleteAll();
            downAdsPics(appAdsInfo.getPiclist(), Integer.valueOf(appAdsInfo.getStartImgMainVersion()));
        }else {

            // The server version is not newer, so the stored ads stay and the app goes straight to
            // home.
            IntentUtil.startNewActivity(ActivityWelcome.this, ActivityHome.class);
            finish();
        }
    }

    @Override
    public void onGetAppAdsError(String tip) {
        // A failed ad fetch does not block startup; the user goes to home.
        IntentUtil.startNewActivity(ActivityWelcome.this, ActivityHome.class);
        finish();
    }

    /**
     * 下载图片
     */
    @Override
    public void downAdsPics(List<AppAdsInfo.PiclistEntity> picList,int adsVersion){
        LogUtil.e("beforeDownloadPic:curTimeMill:"+SystemClock.currentThreadTimeMillis());
        // The parsed server version is passed along with the picture list.
        presenter.downAdsPics(picList, adsVersion);
    }

    @Override
    public void onDownPicSuccess(List<File> adsPics) {
        LogUtil.e("afterDownloadPic:curTimeMill:"+SystemClock.currentThreadTimeMillis());

        LogUtil.e("adsPicDownSuccess");
        // Only a successful download leads to the ads screen.
        IntentUtil.startNewActivity(ActivityWelcome.this,ActivityAds.class);
        finish();
    }

    @Override
    public void onDownPicsError(String tip) {
        IntentUtil.startNewActivity(ActivityWelcome.this,ActivityHome.class);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {

    }

    ImageView welcomeiv;
    LocationClient mLocationClient;
    MyLocationListener mLocationListener;
    boolean isGetLoactePermission=false;
    String mNowChooseCity;
    boolean mIsFirstLocate =true;
    int mNowAdsVersion;
    /**
     * These codes must match the request codes handled by the generated permission proxy.
     */
    private final static int PERMISSIONS_CODE_LOCATE = 1;//定位权限
    private final static int PERMISSIONS_CODE_WRITE_STORAGE = 2;//本地存储权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions is given the result first so that it can call the matching @PermissionGrant
        // or @PermissionDenied method.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(PERMISSIONS_CODE_LOCATE)
    public void requestLocateSuccess() {
        isGetLoactePermission=true;
        // Location starts only after the permission has been granted.
        mLocationClient.start();
    }

    @PermissionDenied(PERMISSIONS_CODE_LOCATE)
    public void requestLocateFail() {
        isGetLoactePermission=false;
        ToastUtil.showShort(ActivityWelcome.this,"申请获取定位权限失败，无法获取到位置信息");
        // Without location, the app falls back to a default city and opens home.
        startHomeAcByDefault();
    }

    @PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeSuccess(){
        LogUtil.e("获取本地存储权限成功");
        // Once storage access is granted, the ad fetch begins.
        getAppAdds();
    }

    @PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeFail() {
        // Denied storage skips the ads and goes to home.
        IntentUtil.startNewActivity(ActivityWelcome.this,ActivityHome.class);
        finish();
    }

    public void startHomeAcByDefault(){

        // Stores the default city and empty coordinates in shared values. The same city is then
        // passed to home under both intent extras.
        CommonUtil.putShareValue("userchoosecity", "淮安");
        CommonUtil.putShareValue("userlongitude","");
        CommonUtil.putShareValue("userlatitude","");

        Intent toHome = new Intent(ActivityWelcome.this, ActivityHome.class);
        toHome.putExtra("local_city", "淮安");
        toHome.putExtra("locate_city", "淮安");
        startActivity(toHome);

        LogUtil.e("startActivityHome4");
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a location client that was never created; stopping on pause keeps
        // location updates from running while the screen is hidden.
        if(mLocationClient!=null){
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if(mLocationClient!=null){
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * With the interval equal to the total, this timer acts as a single delay whose onFinish
     * starts the permission request.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            MPermissions.requestPermissions(ActivityWelcome.this, PERMISSIONS_CODE_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 999 ms logs as 0 seconds.
            LogUtil.e(millisUntilFinished/1000+"秒");
        }
    }
}
