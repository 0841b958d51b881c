/*
 * Downloads a fixed set of five images once write storage permission is granted. A button tap
 * requests the permission with code 2. The grant handler builds the URL list and passes it to the
 * presenter, which reports back through the TestDownView callbacks: loading on or off, a success
 * with the saved files, or an error text. The image views are looked up but not yet filled with
 * the results.
 */
package com.ralralor.hdtpro;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.TestDownPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.TestDownPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.TestDownView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityRetrofitRxDownFile extends MvpActivity<TestDownPresenter>implements TestDownView{

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private Button downbtn;
    /**
     * Shared by the permission request and both annotated handlers, so changing it in one place
     * keeps request and result matched.
     */
    private final static int PERMISSIONS_CODE_WRITE_STORAGE = 2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_down);
        // Order matters: initView attaches the listener to downbtn, which stays null until
        // assignView has run.
        initData();
        assignView();
        initView();
    }

    @Override
    public TestDownPresenter createPresenter() {
        // Each call returns a new TestDownPresenterImpl for the base class to use as presenter.
        return new TestDownPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        iv1 = (ImageView)findViewById(R.id.iv1);
        iv2 = (ImageView)findViewById(R.id.iv2);
        iv3 = (ImageView)findViewById(R.id.iv3);
        iv4 = (ImageView)findViewById(R.id.iv4);
        iv5 = (ImageView)findViewById(R.id.iv5);
        downbtn = (Button)findViewById(R.id.downbtn);
    }

    @Override
    public void initView() {
        downbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading is not started here; it only begins in
                // requestPermissionWriteStorgeSuccess, after the permission result arrives.
                MPermissions.requestPermissions(ActivityRetrofitRxDownFile.this, PERMISSIONS_CODE_WRITE_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void showLoading() {
        // The meaning of the false and null arguments depends on the base class's
        // showProgressDialog.
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Presenter tips are dropped here; only onDownPicError shows a message.
     */
    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onDownPicSuccess(List<File> picFileList) {
        ToastUtil.showShort(this,"downFileSuccess");
        // Shows the number of files the presenter returned, for example picListSize:5 when all
        // five URLs succeed.
        ToastUtil.showShort(this,"picListSize:"+picFileList.size());
    }

    @Override
    public void onDownPicError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void downPic() {
        // The list order, five URLs in all, is the order handed to the presenter.
        List<String> picUrls = new ArrayList<>();
        picUrls.add("http://img.taopic.com/uploads/allimg/131113/235002-13111309532260.jpg");
        picUrls.add("http://pic41.nipic.com/20140509/18285693_231156450339_2.jpg");
        picUrls.add("http://pic25.nipic.com/20121108/9252150_160744284000_2.jpg");
        picUrls.add("http://pic35.nipic.com/20131117/6704106_021617816000_2.jpg");
        picUrls.add("http://pic36.nipic.com/20131128/11748057_141932278338_2.jpg");
        presenter.downPic(picUrls);
    }

    @PermissionGrant(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeSuccess() {
        // Downloading begins only from here, so it never starts without write storage permission.
        downPic();
    }

    @PermissionDenied(PERMISSIONS_CODE_WRITE_STORAGE)
    public void requestPermissionWriteStorgeFail() {
        ToastUtil.showShort(this,"未授予本地存储权限");
    }
}
