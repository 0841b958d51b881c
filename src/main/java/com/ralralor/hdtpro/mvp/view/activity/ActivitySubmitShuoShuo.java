/*
 * Screen for writing a text post with up to five attached photos. Typing updates a character
 * counter, and the add-photo button opens an action sheet that leads to the gallery picker or the
 * camera. Results from either land in mPhotoList, which the four-column grid adapter shares. On
 * submit with non-blank text, a worker thread compresses each photo into fileList, then a
 * main-thread Handler hides the loading dialog and passes text, user id and files to the
 * presenter. The presenter reports back through the progress, success and failure callbacks.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.CommentSalerPicRecycleViewAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISubmitShuoShuoPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SubmitShuoShuoPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SubmitShuoShuoView;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.decoration.DividerGridItemDecoration;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ActivitySubmitShuoShuo extends MvpActivity<ISubmitShuoShuoPresenter> implements SubmitShuoShuoView,View.OnClickListener {
    private TextView loadingpercenttv;
    private EditText shuoshuocontentet;
    private TextView contentwordnumtv;
    private RecyclerView shuoshuopicrv;
    private TextView submittv;
    private TextView addpictv;
    CommentSalerPicRecycleViewAdapter mCommentSalerPicAdapter;
    /**
     * Request codes passed to the picker and camera so the shared result callback can tell the two
     * sources apart.
     */
    private final int REQUEST_CODE_CAMERA=1000;
    private final int REQUEST_CODE_GALLERY=1001;
    /**
     * Held by reference by the grid adapter and handed to the picker as its preselection, so every
     * change to it must be followed by notifyDataSetChanged.
     */
    private List<PhotoInfo> mPhotoList=new ArrayList<>();
    /**
     * Written only by the compression thread in submitShuoShuo and read by the Handler once that
     * thread has finished.
     */
    private List<File> fileList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shuoshuo);
        initTitleBar(null,null,"发表说说",true,null);
        // initView uses the views that assignView looks up, so assignView has to run first.
        initData();
        assignView();
        initView();
    }

    @Override
    public ISubmitShuoShuoPresenter createPresenter() {
        return new SubmitShuoShuoPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        loadingpercenttv= (TextView) findViewById(R.id.loadingpercenttv);
        shuoshuocontentet= (EditText) findViewById(R.id.shuoshuocontentet);
        contentwordnumtv= (TextView) findViewById(R.id.contentwordnumtv);
        shuoshuopicrv= (RecyclerView) findViewById(R.id.shuoshuopicrv);
        submittv= (TextView) findViewById(R.id.submittv);
        addpictv= (TextView) findViewById(R.id.addpictv);
    }

    @Override
    public void initView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        shuoshuopicrv.setLayoutManager(mLayoutManager);
        shuoshuopicrv.addItemDecoration(new DividerGridItemDecoration(this));
        mCommentSalerPicAdapter = new CommentSalerPicRecycleViewAdapter(mPhotoList, this);
        mCommentSalerPicAdapter.setPicItemClickListener(new PicItemClickListenerImpl());
        shuoshuopicrv.setAdapter(mCommentSalerPicAdapter);

        shuoshuocontentet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter reads length over 500, e.g. 120 characters shows "120/500"; past 500
                // neither branch matches, so the counter keeps its last value.
                if (s.length()>0&&s.length()<=500){
                    contentwordnumtv.setText(s.length()+"/"+"500");
                }else if(s.length()==0)
                {
                    contentwordnumtv.setText("0/500");
                }
            }
        });

        submittv.setOnClickListener(this);

        RxView.clicks(addpictv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                initGalleyFunctionConfig();
                NewActionSheet.createBuilder(ActivitySubmitShuoShuo.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消(Cancel)")
                        .setOtherButtonTitles("打开相册(Open Gallery)", "拍照(Camera)")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {

                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

                            }


                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                // Index counts only the other buttons: 0 is the first (gallery), 1
                                // the second (camera).
                                switch (index){
                                    case 0:
                                        FunctionConfig functionConfig=initGalleyFunctionConfig();
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY,functionConfig, mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        FunctionConfig functionConfigNew=initGalleyFunctionConfig();
                                        // The camera adds one photo at a time, so it opens only
                                        // below the cap: with 4 photos it opens, with 5 a toast
                                        // shows for 2000 ms.
                                        if (mPhotoList.size()<5){
                                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA,functionConfigNew, mOnHanlderResultCallback);
                                        }else {
                                            ToastUtil.show(ActivitySubmitShuoShuo.this,"最多上传5张图片",2000);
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
     * 配置相册
     */
    private FunctionConfig initGalleyFunctionConfig()
    {
        FunctionConfig.Builder functionConfigBuilder=new FunctionConfig.Builder();
        // Cap of five for multi-select, and setSelected preloads the current photos so the picker
        // opens with them already ticked.
        functionConfigBuilder.setMutiSelectMaxSize(5);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setSelected(mPhotoList);
        return functionConfigBuilder.build();
    }
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {

            // A gallery result is the full new selection, since the current photos were preloaded,
            // so it replaces the list; a camera result is only the new shot, so it is appended.
            if (requestCode == REQUEST_CODE_GALLERY) {
                if(resultList!=null){
                    mPhotoList.clear();
                    mPhotoList.addAll(resultList);
                    mCommentSalerPicAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == REQUEST_CODE_CAMERA) {
                if(resultList!=null){
                    mPhotoList.addAll(resultList);
                    mCommentSalerPicAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ActivitySubmitShuoShuo.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Built in a field initializer on the UI thread, so the no-argument Handler binds to the main
     * looper and handleMessage can touch views after the background compression ends.
     */
    private Handler mCompressImgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("compressedImgSuccess");
            dismissLoading();
            presenter.submitShuoShuo(shuoshuocontentet.getText().toString(),getUserId_2(),fileList);
        }
    };
    class PicItemClickListenerImpl implements CommentSalerPicRecycleViewAdapter.PicItemClickListener {

        @Override
        public void onPicItemClick(int position) {
            // Hands the viewer every local photo path plus the tapped position, so it can open at
            // that photo and page through the rest.
            Intent toShowPics=new Intent(ActivitySubmitShuoShuo.this,ActivityPicShow.class);
            List<String> picUrlList=new ArrayList<>();
            for (PhotoInfo photoinfo:mPhotoList){
                picUrlList.add(photoinfo.getPhotoPath());
            }
            // The cast selects the Serializable overload of putExtra; ArrayList itself implements
            // Serializable.
            toShowPics.putExtra("picurls",(Serializable)picUrlList);
            toShowPics.putExtra("picfromtype","fromlocal");
            toShowPics.putExtra("piccurshowposition",position);
            startActivity(toShowPics);
        }
    }
    @Override
    public void submitShuoShuo() {
        // Cleared first so a second submit does not send the files from the earlier attempt as
        // well.
        fileList.clear();
        showLoading();
        // Compression runs off the UI thread. The message carries no data; only its arrival
        // matters. With no photos the loop is skipped and the post is sent with an empty file
        // list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    fileList.add(ImageCompressUtil.compressLocalPic(mPhotoList.get(i).getPhotoPath()));
                }
                mCompressImgHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void showSubmitShuoShuoProgress(String progress) {
        loadingpercenttv.setVisibility(View.VISIBLE);
        loadingpercenttv.setText(progress);
    }

    @Override
    public void dismissSubmitShuoShuoProgress() {
        loadingpercenttv.setVisibility(View.GONE);
    }

    @Override
    public void onSubmitShuoShuoSuccess() {
        ToastUtil.showShort(this,"发表说说成功");
        finish();
    }

    @Override
    public void onSubmitShuoShuoFail(String tip) {
        ToastUtil.showShort(this,tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
        // Hides both the dialog and the percentage text, so one call clears all loading state.
        dismissSubmitShuoShuoProgress();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submittv:
                // Trimmed first, so text made only of spaces counts as empty and is not submitted.
                if (TextUtils.isEmpty(shuoshuocontentet.getText().toString().trim())){
                    ToastUtil.showShort(this,"说说内容不能为空");
                }else {
                    submitShuoShuo();
                }
                break;
            default:
                break;
        }
    }
}
