/*
 * Lets the user rate one product of a market order, write a text review and attach up to five
 * local pictures, then hands everything to the presenter for upload. The product arrives as a
 * serializable intent extra and fills the header image and name. Pictures come from the gallery or
 * the camera through GalleryFinal and are kept in mPhotoList, which the grid adapter displays.
 * Submitting compresses every picture on a worker thread into fileList, then a main-thread handler
 * posts the text, truncated rating and files to the presenter, which answers through the success,
 * error and progress callbacks.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.ralralor.hdtpro.mvp.module.MarketOrderFullItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderCommentGoodsViewPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketOrderCommentGoodsViewPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentGoodsView;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.decoration.DividerGridItemDecoration;
import com.ralralor.hdtpro.widget.RoundImageView;
import com.jakewharton.rxbinding.view.RxView;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ActivityMarketOrderCommentGoodsView extends MvpActivity<IMarketOrderCommentGoodsViewPresenter> implements MarketOrderCommentGoodsView {

    private RelativeLayout submitlayout;
    private TextView submitcommenttv;
    private RelativeLayout commentinfolayout;
    private RoundImageView goodsiv;
    private TextView goodsnametv;
    private TextView commenttiptv;
    private RatingBar goodsrb;
    private EditText commentinfoet;
    private TextView addpictv;
    private RecyclerView commentpicrv;
    private TextView loadingpercenttv;

    CommentSalerPicRecycleViewAdapter mCommentGoodsPicAdapter;
    MarketOrderFullItem.OrderProductListEntity mToCommentProduct;
    /**
     * Set in onActivityResult just before the storage permission request with code 4608.
     */
    Intent mDataFromCamera;

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Selected pictures in display order; the grid adapter is built on this list and each change
     * is followed by notifyDataSetChanged. It is also the gallery's preselection, and its size
     * decides whether the camera may open.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    /**
     * Compressed files, one per entry of mPhotoList at submit time, filled by the worker thread
     * and read by the handler once the thread signals.
     */
    private List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_comment_goods_view);
        initTitleBar(null, null, "评论商品", true, null);
        initData();
        assignView();
        initView();
    }

    @Override
    public IMarketOrderCommentGoodsViewPresenter createPresenter() {
        return new MarketOrderCommentGoodsViewPresenterImpl();
    }

    @Override
    public void initData() {
        // The cast expects an OrderProductListEntity under this key, as
        // ActivityMarketOrderCommentView puts it; a missing extra leaves the field null and
        // initView then throws a NullPointerException.
        mToCommentProduct = (MarketOrderFullItem.OrderProductListEntity) getIntent().getSerializableExtra("market_order_goods");
    }

    @Override
    public void assignView() {
        submitlayout = (RelativeLayout) findViewById(R.id.submitlayout);
        submitcommenttv = (TextView) findViewById(R.id.submitcommenttv);
        commentinfolayout = (RelativeLayout) findViewById(R.id.commentinfolayout);
        goodsiv = (RoundImageView) findViewById(R.id.goodsiv);
        goodsnametv = (TextView) findViewById(R.id.goodsnametv);
        commenttiptv = (TextView) findViewById(R.id.commenttiptv);
        goodsrb = (RatingBar) findViewById(R.id.goodsrb);
        commentinfoet = (EditText) findViewById(R.id.commentinfoet);
        addpictv = (TextView) findViewById(R.id.addpictv);
        commentpicrv = (RecyclerView) findViewById(R.id.commentpicrv);
        loadingpercenttv = (TextView) findViewById(R.id.loadingpercenttv);
    }

    @Override
    public void initView() {
        // The product's image path is appended to a fixed host, resized to 300x200 and
        // center-cropped; the default small picture shows while loading and on failure.
        Picasso.with(this).load("http://admin.example" + mToCommentProduct.getShowImg()).resize(300, 200).centerCrop()
                .placeholder(R.drawable.default_pic_small).error(R.drawable.default_pic_small).into(goodsiv);
        goodsnametv.setText(mToCommentProduct.getName());
        // Four pictures per row, so the maximum of five pictures fills one row and starts a
        // second.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        commentpicrv.setLayoutManager(mLayoutManager);
        commentpicrv.addItemDecoration(new DividerGridItemDecoration(this));
        mCommentGoodsPicAdapter = new CommentSalerPicRecycleViewAdapter(mPhotoList, this);
        mCommentGoodsPicAdapter.setPicItemClickListener(new PicItemClickListenerImpl());
        commentpicrv.setAdapter(mCommentGoodsPicAdapter);

        RxView.clicks(submitcommenttv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitComment();
            }
        });

        RxView.clicks(addpictv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The sheet offers the gallery at index 0 and the camera at index 1; cancelling or
                // dismissing does nothing.
                NewActionSheet.createBuilder(ActivityMarketOrderCommentGoodsView.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消(Cancel)")
                        .setOtherButtonTitles("打开相册(Open Gallery)", "拍照(Camera)")
                        .setCancelableOnTouchOutside(true).setListener(new NewActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:

                                FunctionConfig functionConfig = initGalleyFunctionConfig();
                                // No size check here, unlike the camera branch: the picker's own
                                // multi-select limit of five bounds the result, and the current
                                // pictures start preselected.
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                FunctionConfig functionConfigNew = initGalleyFunctionConfig();

                                // Camera results are appended, so the camera only opens while
                                // fewer than five pictures are held: with four it opens and the
                                // list can reach five, with five the limit toast shows instead.
                                if (mPhotoList.size() < 5) {
                                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfigNew, mOnHanlderResultCallback);
                                } else {
                                    ToastUtil.show(ActivityMarketOrderCommentGoodsView.this, "最多上传5张图片", 2000);
                                }
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * A fresh config is built on each use so setSelected sees the current mPhotoList; the camera
     * inside the picker is disabled, leaving the sheet's second button as the camera path.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(5); // 同时最多选择5张图片
        functionConfigBuilder.setEnableCamera(false);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setSelected(mPhotoList);
        return functionConfigBuilder.build();
    }

    /**
     * Gallery results replace the whole list because the picker was opened with the current
     * pictures preselected, while camera results are appended. A null result list changes nothing.
     * Failures show the library's message as a short toast.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (requestCode == REQUEST_CODE_GALLERY && resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                mCommentGoodsPicAdapter.notifyDataSetChanged();
            }
            if (requestCode == REQUEST_CODE_CAMERA && resultList != null) {
                mPhotoList.addAll(resultList);
                mCommentGoodsPicAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(ActivityMarketOrderCommentGoodsView.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a non-OK result, falls through to the failure toast.
        if (requestCode == 4096 && resultCode == RESULT_OK && data != null) {
            // Without mounted external storage it logs and returns before storing the data or
            // asking for the write permission.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                LogUtil.e("sd card unmount");
                return;
            }

            mDataFromCamera = data;
            MPermissions.requestPermissions(this, 4608, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            ToastUtil.show(this, "拍照失败", 2000);
        }
    }

    @Override
    public void submitComment() {
        fileList.clear();
        showLoading();
        // compress the chosen pictures off the main thread, then submit via the handler
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    fileList.add(ImageCompressUtil.compressLocalPic(mPhotoList.get(i).getPhotoPath()));
                }
                // The message's what value is ignored; any message reaching the handler triggers
                // the submit.
                mCompressImgHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to the main thread's looper and may touch the views and the presenter.
     */
    Handler mCompressImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("compressedImgSuccess");
            dismissLoading();
            // The rating is cast to int, dropping any half star: 3.5 stars is sent as "3". Product
            // and order ids are converted to strings.
            presenter.submitComment(String.valueOf(mToCommentProduct.getPid()), getUserId_2(), String.valueOf(mToCommentProduct.getOid()), commentinfoet.getText().toString(), String
                    .valueOf((int) goodsrb.getRating()), fileList);
        }
    };

    @Override
    public void onSubmitCommentSuccess() {
        ToastUtil.showShort(this, "评价提交成功");
        // Result code 1025 reaches only a caller that started this screen for a result; the screen
        // then closes.
        setResult(1025);
        finish();
    }

    @Override
    public void onSubmitCommentError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showSubmitCommentProgress(String progressStr) {
        // Shows the progress text from the presenter; it stays visible until
        // dismissSubmitCommentProgress hides it.
        loadingpercenttv.setVisibility(View.VISIBLE);
        loadingpercenttv.setText(progressStr);
    }

    @Override
    public void dismissSubmitCommentProgress() {
        loadingpercenttv.setVisibility(View.GONE);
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

    /**
     * Opens the full-screen viewer with all local picture paths, marked as local, starting at the
     * tapped position; paths are rebuilt from mPhotoList on each tap so the viewer matches the
     * current selection.
     */
    class PicItemClickListenerImpl implements CommentSalerPicRecycleViewAdapter.PicItemClickListener {

        @Override
        public void onPicItemClick(int position) {
            Intent toShowPics = new Intent(ActivityMarketOrderCommentGoodsView.this, ActivityPicShow.class);
            List<String> picUrlList = new ArrayList<>();
            for (PhotoInfo photoinfo : mPhotoList) {
                picUrlList.add(photoinfo.getPhotoPath());
            }
            toShowPics.putExtra("picurls", (Serializable) picUrlList);
            toShowPics.putExtra("picfromtype", "fromlocal");
            toShowPics.putExtra("piccurshowposition", position);
            startActivity(toShowPics);
        }
    }
}
