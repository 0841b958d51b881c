/*
 * Lets the user rate and review a merchant for an order. The order item arrives as an intent
 * extra, the merchant logo and name are shown, and up to five photos can be picked from the
 * gallery or taken with the camera into a four-column grid. Picking goes through GalleryFinal,
 * whose callback replaces or extends mPhotoList, the same list the grid adapter reads. Submitting
 * compresses every photo on a worker thread, then the main-thread handler hands the text, rating,
 * anonymity flag and compressed files to the presenter, which reports back through the progress,
 * success and error callbacks.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentSalerPicRecycleViewAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.MyNotCommentListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ICommentSalerPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.CommentSalerPresenterimpl;
import com.ralralor.hdtpro.mvp.view.views.CommentSalerView;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.ralralor.hdtpro.util.viewutil.decoration.DividerGridItemDecoration;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ActivityCommentSaler extends MvpActivity<ICommentSalerPresenter>implements CommentSalerView {
   /**
    * Order being reviewed, read in initData; initView and the submit handler dereference it, so it
    * must be set before either runs.
    */
   MyNotCommentListItem mToCommentOrderItem;
   Intent mDataFromCamera;//拍照获得的数据
   CommentSalerPicRecycleViewAdapter mCommentSalerPicAdapter;
   private final int REQUEST_CODE_CAMERA = 1000;// 表示相机的请求标志
   private final int REQUEST_CODE_GALLERY = 1001;// 表示相册选择的请求标志
   /**
    * Photos chosen so far; shared with the grid adapter, so every change must be followed by
    * notifyDataSetChanged.
    */
   private List<PhotoInfo> mPhotoList = new ArrayList<>();
   /**
    * Compressed files for the current submission, rebuilt from mPhotoList on each submit.
    */
   private List<File> fileList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_saler);
        initTitleBar(null,null,"评价晒单",true,null);
        // initData must run before initView, which reads the order item, and assignView must run
        // before initView, which uses the bound views.
        initData();
        assignView();
        initView();
    }

    @Override
    public ICommentSalerPresenter createPresenter() {
        return new CommentSalerPresenterimpl();
    }

    @Override
    public void initData() {
        // Cast of the "tocommentorderitem" extra; the caller must put a MyNotCommentListItem under
        // that key.
        mToCommentOrderItem = (MyNotCommentListItem) getIntent().getSerializableExtra("tocommentorderitem");
    }


    @Override
    public void assignView() {
        submitlayout = (RelativeLayout) findViewById(R.id.submitlayout);
        nimingcommentcb = (CheckBox) findViewById(R.id.nimingcommentcb);
        submitcommenttv = (TextView) findViewById(R.id.submitcommenttv);
        commentinfolayout = (RelativeLayout) findViewById(R.id.commentinfolayout);
        saleriv = (ImageView) findViewById(R.id.saleriv);
        salernametv = (TextView) findViewById(R.id.salernametv);
        commenttiptv = (TextView) findViewById(R.id.commenttiptv);
        salerrb = (RatingBar) findViewById(R.id.salerrb);
        commentinfoet = (EditText) findViewById(R.id.commentinfoet);
        addpictv = (TextView) findViewById(R.id.addpictv);
        commentpicrv = (RecyclerView) findViewById(R.id.commentpicrv);
        loadingpercenttv = (TextView) findViewById(R.id.loadingpercenttv);
    }

    @Override
    public void initView() {
        //加载商户logo
        Picasso.with(this).load("http://admin.shop.example"+mToCommentOrderItem.getIcon()).transform(new BitmapTransformation2(this, R.drawable.ico_default)).placeholder(R.drawable.ico_default).error(R.drawable.ico_default).into(saleriv);
        //商铺名称
        salernametv.setText(mToCommentOrderItem.getBusinessName());
        //评价图片列表
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,4);
        commentpicrv.setLayoutManager(mLayoutManager);
        commentpicrv.addItemDecoration(new DividerGridItemDecoration(this));
        mCommentSalerPicAdapter = new CommentSalerPicRecycleViewAdapter(mPhotoList,this);
        // Tapping a thumbnail opens the full-screen preview at that position.
        mCommentSalerPicAdapter.setPicItemClickListener(new PicItemClickListenerImpl());
        commentpicrv.setAdapter(mCommentSalerPicAdapter);
        //提交评价按钮
        RxView.clicks(submitcommenttv)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                       // throttleFirst keeps only the first tap in each 2000 ms window, so quick
                       // repeated taps do not start several compressions and submissions.
                       submitComment();

                    }
                });
        //点击添加图片
        RxView.clicks(addpictv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //选择相册或者拍照
                NewActionSheet.createBuilder(ActivityCommentSaler.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消(Cancel)")
                        .setOtherButtonTitles("打开相册(Open Gallery)","拍照(Camera)")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {

                                // Index 0 is the first extra button (gallery), 1 the second
                                // (camera); cancel never reaches this switch.
                                switch (index){
                                    case 0://本地相册
                                        FunctionConfig functionConfig = initGalleyFunctionConfig();
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        FunctionConfig functionConfigNew = initGalleyFunctionConfig();
                                        // The camera adds one photo per shot, so it is only
                                        // offered while fewer than five are held, e.g. with 4
                                        // photos a shot brings the total to 5 and the next attempt
                                        // shows the limit toast.
                                        if(mPhotoList.size()<5) {
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfigNew, mOnHanlderResultCallback);
                                        }else {
                                            ToastUtil.show(ActivityCommentSaler.this,"最多上传5张图片",2000);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Shared by the gallery and camera requests; the request code tells them apart.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if(requestCode==REQUEST_CODE_GALLERY&&resultList!=null){

                // Clearing before adding is needed because the gallery is opened with the current
                // list preselected, so its result is the whole new selection, not an addition.
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                mCommentSalerPicAdapter.notifyDataSetChanged();
            }
            // A camera result only holds the new shot, so it is appended rather than replacing the
            // list.
            if((requestCode==REQUEST_CODE_CAMERA&&resultList!=null)){
                mPhotoList.addAll(resultList);
                mCommentSalerPicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ActivityCommentSaler.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Builds the picker options used by both the gallery and camera paths.
     */
    private FunctionConfig initGalleyFunctionConfig(){
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        // Caps multi-select at five, matching the camera-path limit.
        functionConfigBuilder.setMutiSelectMaxSize(5);
        functionConfigBuilder.setEnableCamera(false);
        functionConfigBuilder.setEnablePreview(true);
        // Preselects the photos already held so the gallery shows them checked.
        functionConfigBuilder.setSelected(mPhotoList);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        return functionConfig;
    }

    @Override
    public void submitComment() {
        // Cleared first so files from an earlier attempt are not sent again.
        fileList.clear();
        showLoading();
        //压缩图片各种压缩，成功后通知接口
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compression runs off the main thread; an empty mPhotoList just yields an empty
                // file list.
                for(int i=0;i<mPhotoList.size();i++){
                    fileList.add(ImageCompressUtil.compressLocalPic(mPhotoList.get(i).getPhotoPath()));
                }
                // Signals the handler once every photo has been compressed.
                mCompressImgHandler.sendEmptyMessage(0);
            }
        }).start();
    }
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can touch
     * views and the presenter.
     */
    Handler mCompressImgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("compressedImgSuccess");
            dismissLoading();
            // The rating is sent as text, e.g. 4.5 stars becomes "4.5"; the checkbox state is the
            // anonymous-comment flag.
            presenter.commentSaler(mToCommentOrderItem.getOrderId(),commentinfoet.getText().toString(),String.valueOf(salerrb.getRating()),getUserId_2(),nimingcommentcb.isChecked(),fileList);
        }
    };
    @Override
    public void onSubmitCommentSuccess() {
        ToastUtil.showShort(this,"评价提交成功");
        // Result code 1025 is returned to the launching screen before closing.
        setResult(1025);
        finish();
    }

    @Override
    public void onSubmitCommentError(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void showSubmitCommentProgress(String progressStr) {
        // Shows the presenter's progress text, hidden again by dismissSubmitCommentProgress.
        loadingpercenttv.setVisibility(View.VISIBLE);
        loadingpercenttv.setText(progressStr);
    }

    @Override
    public void dismissSubmitCommentProgress() {
        loadingpercenttv.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Uses the base class dialog; dismissLoading closes it when compression ends.
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    //点击图片预览
    class PicItemClickListenerImpl implements CommentSalerPicRecycleViewAdapter.PicItemClickListener{
        @Override
        public void onPicItemClick(int position) {
            Intent toShowPics = new Intent(ActivityCommentSaler.this,ActivityPicShow.class);
            List<String> picUrlList = new ArrayList<>();
            // The preview gets local file paths of all photos, not only the tapped one, so it can
            // page between them starting at position.
            for(PhotoInfo photoinfo : mPhotoList){
                picUrlList.add(photoinfo.getPhotoPath());
            }
            toShowPics.putExtra("picurls", (Serializable) picUrlList);
            toShowPics.putExtra("picfromtype", "fromlocal");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles request code 4096 with an OK result and data; any other result, including
        // other request codes, shows the "photo failed" toast.
        if(requestCode==4096&&resultCode==Activity.RESULT_OK&&data!=null) {
            if (Environment.getExternalStorageState().equals(  //判断sd卡存在
                    Environment.MEDIA_MOUNTED)) {
                mDataFromCamera=data;//拍照完成逻辑未处理，暂时存起来
                //校验写入sd卡权限
                MPermissions.requestPermissions(ActivityCommentSaler.this, 4608, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                LogUtil.e("sd card unmount");
            }
        }else {
            ToastUtil.show(ActivityCommentSaler.this,"拍照失败",2000);
        }
    }
    /**
     * View fields bound in assignView; they stay null until it runs.
     */
    private TextView commenttiptv;
    private ImageView saleriv;
    private RatingBar salerrb;
    private RelativeLayout commentinfolayout;
    private EditText commentinfoet;
    private RecyclerView commentpicrv;
    private RelativeLayout submitlayout;
    private CheckBox nimingcommentcb;
    private TextView submitcommenttv;
    private TextView salernametv;
    private TextView addpictv;
    private TextView loadingpercenttv;

}
