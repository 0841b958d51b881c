/*
 * Lets the user pick one photo from the gallery or camera as a new avatar, shows it at once in the
 * round preview, and uploads it when the title bar save button is pressed. On save, compression
 * runs on a background thread. A handler then moves back to the main thread and passes the
 * compressed file to the presenter. The picker callback fills mPhotoList, which the save button
 * checks and the compress step reads, so a photo must be picked before anything is uploaded. On
 * success the activity sets a result code and closes.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.UserInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyHeadPicPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ModifyHeadPicPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ModifyHeadPicView;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityModifyHeadPic extends MvpActivity<IModifyHeadPicPresenter> implements ModifyHeadPicView, View.OnClickListener {
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /*****************************view********************************/
    private CircleImageView headpiciv;
    private TextView choosefromalbumtv;
    private TextView choosefromcameratv;
    /*****************************module********************************/
    private UserInfo mUserInfo;
    /**
     * Holds the picker result; only element 0 is ever previewed or uploaded, and the picker config
     * caps selection at one.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    //压缩后的文件
    File mHeadPicFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_headpic);
        initTitleBar(null, null, "我的头像", true, "保存");
        initData();
        assignView();
        initView();
    }

    @Override
    public IModifyHeadPicPresenter createPresenter() {
        return new ModifyHeadPicPresenterImpl();
    }

    @Override
    public void initData() {
        // initView reads this object right away, so the intent must carry it under "personalinfo".
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("personalinfo");
    }

    @Override
    public void assignView() {

        headpiciv = (CircleImageView) findViewById(R.id.headpiciv);
        choosefromalbumtv = (TextView) findViewById(R.id.choosefromalbumtv);
        choosefromcameratv = (TextView) findViewById(R.id.choosefromcameratv);

    }

    @Override
    public void initView() {

        // rightedittv is the title bar's save button set up by initTitleBar in onCreate.
        rightedittv.setOnClickListener(this);
        choosefromalbumtv.setOnClickListener(this);
        choosefromcameratv.setOnClickListener(this);

        // With no stored avatar path, the default avatar from the layout stays in place.
        if (!TextUtils.isEmpty(mUserInfo.getHDpic())) {
            Picasso
                    .with(this)
                    .load("http://admin.shop.example" + mUserInfo.getHDpic())
                    .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                    .placeholder(R.drawable.ico_default_head)
                    .error(R.drawable.ico_default_head)
                    .into(headpiciv);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.choosefromalbumtv:
                //从相册中选择图片
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                break;
            case R.id.choosefromcameratv:
                //从相机中获取图片
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                break;
            case R.id.rightedittv:
                // Uploading is blocked until the picker has returned at least one photo.
                if (mPhotoList.size() == 0) {
                    ToastUtil.showShort(this, "请选择要上传的图片");
                } else {
                    uploadHeadPic();
                }
                break;
        }

    }

    //上传头像
    @Override
    public void uploadHeadPic() {

        // Clears the previous file so the handler never uploads a stale one from an earlier save.
        mHeadPicFile = null;
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Compression runs off the main thread, and its message goes back through
                // mCompressImgHandler so the upload starts on the main thread.
                mHeadPicFile = ImageCompressUtil.compressLocalPic(mPhotoList.get(0).getPhotoPath());
                mCompressImgHandler.sendEmptyMessage(0);

            }
        }).start();

    }

    @Override
    public void onUpLoadHeadPicSuccess() {
        ToastUtil.showShort(this, "头像修改成功");
        setResult(1281);
        finish();
    }

    @Override
    public void onUpLoadHeadPicError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    /**************************************************回调*********************************************/
    /**
     * 图片选择回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result leaves the previous selection and preview unchanged.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                Picasso
                        .with(ActivityModifyHeadPic.this)
                        .load("file:" + mPhotoList.get(0).getPhotoPath())
                        .transform(new BitmapTransformation2(ActivityModifyHeadPic.this,
                                R.drawable.ico_default_head))
                        .placeholder(R.drawable.ico_default_head)
                        .error(R.drawable.ico_default_head)
                        .into(headpiciv);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ActivityModifyHeadPic.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 配置图片选择插件
     *
     * @return 图片选择配置
     */
    private FunctionConfig initGalleyFunctionConfig() {

        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        // Limits the picker to one image, matching the upload of only the first photo.
        functionConfigBuilder.setMutiSelectMaxSize(1);//选择个数
        functionConfigBuilder.setEnableCamera(true);//是否打开相机
        functionConfigBuilder.setEnablePreview(true);
        // Pre-marks the current selection when the picker is reopened.
        functionConfigBuilder.setSelected(mPhotoList);

        FunctionConfig functionConfig = functionConfigBuilder.build();
        return functionConfig;

    }

    /**
     * 图片压缩完成后上传头像
     */
    Handler mCompressImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.e("compressedImgSuccess");
            // The loading dialog here covers only compression; the presenter's own showLoading and
            // dismissLoading calls cover the upload.
            dismissLoading();
            presenter.uploadHeadPic(getUserId_2(), mHeadPicFile);
        }
    };

}
