/*
 * Collects a new product's fields and pictures, then submits them to the server in two stages. On
 * start it fetches brand and category lists into fields that the pickers read later. Taps on the
 * state, brand and category rows fill text views, and for brand and category also set the ids sent
 * with the upload. The main picture and up to five detail pictures are picked through GalleryFinal
 * and kept as PhotoInfo objects. Submitting validates the required fields, gives each picture an
 * upload key, compresses all pictures off the main thread and, through a Handler message, passes
 * the compressed KeyFile list to uploadGoods, which posts everything and closes the screen on
 * success.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.GalleryAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.ProductBrandBean;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.ProductTypeBean;
import com.ralralor.hdtpro.dyw.hdtsalerclient.threeselect.MenuData;
import com.ralralor.hdtpro.dyw.hdtsalerclient.threeselect.ThreeMenuDialog;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.http.MarketHttpRequest;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is the click listener for every tappable view, and onClick dispatches on the view
 * id, so any new clickable view needs both setOnClickListener(this) and a case in that switch.
 */
public class ReleaseGoodsActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightedittv;
    private EditText etGoodsNo, etGoodsName, etMarketPrice, etShopPrice, etGoodsDesc, etGoodsPrice, etGoodsUnit, etGoodsCanBuy, etGoosDetail;
    private TextView tvGoodsState;
    private TextView tvBrand;
    private TextView tvType;
    private ImageView ivGoodsMainPic, ivAddPics;
    private RecyclerView rvPics;

    private GalleryAdapter picAdapter;

    /**
     * Views checked for blank text on submit. The list mixes EditTexts with the picker rows, so an
     * untouched state, brand or category row also blocks the submit.
     */
    private List<TextView> noNullEts = new ArrayList<>();
    /**
     * Backing list shared with picAdapter, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced with a new list.
     */
    private List<PhotoInfo> detailPhotos = new ArrayList<>();
    /**
     * Rebuilt on each submit as the main picture followed by the detail pictures; it is the list
     * handed to compression.
     */
    private List<PhotoInfo> allPhotos = new ArrayList<>();
    /**
     * Null until the main-picture picker returns a result; submitting requires it.
     */
    private PhotoInfo mainPhoto;

    /**
     * Request codes passed to GalleryFinal; mOnHanlderResultCallback2 compares against them to
     * tell a gallery selection from a camera shot.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById lookups depend on it.
        // initData comes last because its responses only fill the brand and type lists read on
        // later taps.
        setContentView(R.layout.activity_release_goods);
        initTitleBar(null, null, "发布商品", true, "发布");
        initView();
        initData();
    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {
        rightedittv = (TextView) findViewById(R.id.rightedittv);
        rightedittv.setOnClickListener(this);

        etGoodsNo = (EditText) findViewById(R.id.et_goods_no);
        etGoodsName = (EditText) findViewById(R.id.et_goods_name);
        tvGoodsState = (TextView) findViewById(R.id.tv_goods_state);
        tvGoodsState.setOnClickListener(this);
        etMarketPrice = (EditText) findViewById(R.id.et_market_price);
        etShopPrice = (EditText) findViewById(R.id.et_shop_price);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvType = (TextView) findViewById(R.id.tv_type);
        etGoodsCanBuy = (EditText) findViewById(R.id.et_goods_can_buy);
        ivGoodsMainPic = (ImageView) findViewById(R.id.iv_goods_main_pic);
        ivGoodsMainPic.setOnClickListener(this);
        etGoosDetail = (EditText) findViewById(R.id.et_goods_detail_desc);

        ivAddPics = (ImageView) findViewById(R.id.iv_add_pics);
        rvPics = (RecyclerView) findViewById(R.id.rv_pics);
        ivAddPics.setOnClickListener(this);
        // Detail thumbnails scroll sideways in a single row.
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llManager);
        picAdapter = new GalleryAdapter(this, detailPhotos);
        rvPics.setAdapter(picAdapter);

        noNullEts.add(etGoodsName);
        noNullEts.add(etGoodsNo);
        noNullEts.add(etGoodsCanBuy);
        noNullEts.add(tvGoodsState);
        noNullEts.add(etMarketPrice);
        noNullEts.add(etShopPrice);
        noNullEts.add(tvBrand);
        noNullEts.add(tvType);
        noNullEts.add(etGoosDetail);

        tvType.setOnClickListener(this);
        tvBrand.setOnClickListener(this);
    }

    /**
     * Filled asynchronously by initData; each stays null until its request succeeds, and the brand
     * picker checks for that.
     */
    private List<ProductBrandBean> brandBeen;
    private List<ProductTypeBean> typeBeen;
    /**
     * Ids chosen in the pickers, kept as strings for the upload; each stays null until a choice is
     * made.
     */
    private String checkBrandId, checkTypeId;

    @Override
    public void initData() {
        // The two requests run independently with no ordering between them; each success parses
        // the "Data" member of the response object into its list.
        HttpRequest.getProductBrands(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("getProductBrands", response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                brandBeen = CommonUtil.formatJsonToObject(jsonObject, "Data", new TypeToken<List<ProductBrandBean>>() {
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(ReleaseGoodsActivity.this, "获取品牌失败");
            }
        });
        HttpRequest.getProductTypes(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("getProductTypes", response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                typeBeen = CommonUtil.formatJsonToObject(jsonObject, "Data", new TypeToken<List<ProductTypeBean>>() {
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(ReleaseGoodsActivity.this, "获取分类失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_state:
                // The dialog index maps to items, and uploadGoods later sends the first entry as
                // "0" and the second as "1".
                final String[] items = {"上架", "下架"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseGoodsActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvGoodsState.setText(items[i]);
                    }
                }).show();

                break;
            case R.id.tv_brand:
                if (brandBeen == null) {
                    ToastUtil.showShort(this, "暂无品牌数据");
                    break;
                }
                List<String> brandStrs = new ArrayList<>();
                for (ProductBrandBean brandBean : brandBeen) {
                    brandStrs.add(brandBean.getName());
                }
                // brandItems is built in the same order as brandBeen, so the tapped index i picks
                // both the shown name and the bean whose id is stored. For example, with brands A
                // (id 7) and B (id 9), tapping B sets the text to B and checkBrandId to "9".
                final String[] brandItems = brandStrs.toArray(new String[0]);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(ReleaseGoodsActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder1.setItems(brandItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvBrand.setText(brandItems[i].trim());
                        checkBrandId = "" + brandBeen.get(i).getBrandid();
                    }
                }).show();
                break;
            case R.id.tv_type:

                ThreeMenuDialog dialog = new ThreeMenuDialog(this, typeBeen);
                dialog.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuData menuData) {
                        // A null MenuData leaves the previous category text and id unchanged.
                        if (menuData != null) {
                            tvType.setText(menuData.getName());
                            checkTypeId = "" + menuData.getCateid();
                        }
                    }
                });
                dialog.show();
                break;
            // The main picture allows a single selection and passes no previous selection, so each
            // pick replaces the current main photo.
            case R.id.iv_goods_main_pic:
                NewActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        cn.finalteam.galleryfinal.GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(null, 1), mOnHanlderResultCallback);

                                        break;
                                    case 1:
                                        cn.finalteam.galleryfinal.GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(null, 1), mOnHanlderResultCallback);
                                        break;
                                }
                            }
                        }).show();
                break;
            // Detail pictures allow up to five, and the current detailPhotos are passed as the
            // preselected set, so a gallery pick returns the whole new selection.
            case R.id.iv_add_pics:
                NewActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        cn.finalteam.galleryfinal.GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(detailPhotos, 5), mOnHanlderResultCallback2);

                                        break;
                                    case 1:
                                        cn.finalteam.galleryfinal.GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(detailPhotos, 5), mOnHanlderResultCallback2);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.rightedittv:
                // Stops at the first blank or whitespace-only field with one toast; nothing is
                // compressed or sent.
                for (TextView textView : noNullEts) {
                    if (textView.getText().toString().trim().equals("")) {
                        ToastUtil.showShort(this, "请填写完整");
                        return;
                    }
                }
                if (mainPhoto == null) {
                    ToastUtil.showShort(this, "请添加主图");
                    return;
                } else {
                    // Clearing first keeps a repeated tap from stacking up pictures from an
                    // earlier attempt.
                    allPhotos.clear();
                    allPhotos.add(mainPhoto);
                }
                for (int i = 0; i < detailPhotos.size(); i++) {
                    PhotoInfo info = detailPhotos.get(i);
                    // Detail keys are their positions as strings, assigned here at submit time.
                    // With three detail pictures the keys are "0", "1" and "2", alongside
                    // "itemMainImage" for the main picture.
                    info.setKey("" + i);
                    allPhotos.add(info);
                }
                compressedPicAndUpload(allPhotos);
                break;
        }
    }

    /**
     * Builds the picker options: size caps how many pictures can be selected, camera and preview
     * are on, and a non-null list is marked as already selected.
     */
    private FunctionConfig initGalleyFunctionConfig(List<PhotoInfo> photoInfos, int size) {
        cn.finalteam.galleryfinal.FunctionConfig.Builder functionConfigBuilder = new cn.finalteam.galleryfinal.FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(size);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        if (photoInfos != null) {
            functionConfigBuilder.setSelected(photoInfos);
        }
        return functionConfigBuilder.build();
    }

    /**
     * Copies each photo as JPEG, compresses it to a KeyFile, and once every photo is done hands the
     * list to the handler on the main thread.
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {
        // The dialog is closed either by the error callback or by the Handler once all pictures
        // are compressed; the upload then shows its own.
        showProgressDialog(false, "正在处理图片");
        // Filled on the main thread by the subscriber alone; comparing its size with
        // photoList.size() is what signals the end of compression.
        final List<KeyFile> compressedFileList = new ArrayList<>();
        Observable.from(photoList).flatMap(new Func1<PhotoInfo, Observable<PhotoInfo>>() {
            @Override
            public Observable<PhotoInfo> call(PhotoInfo photoInfo) {
                // re-encode the picture as JPEG into a cache copy before compressing it. The picked
                // file is left untouched. If it does not decode or the copy fails, the exception is
                // only printed and the picked photo goes on to compression.
                try {
                    return Observable.just(ImageCompressUtil.copyAsJpeg(photoInfo, getCacheDir()));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.just(photoInfo);
                }
            }
        }).map(new Func1<PhotoInfo, KeyFile>() {
            @Override
            public KeyFile call(PhotoInfo photoInfo) {
                // The key set before compression is carried into the KeyFile, which is how the
                // upload tells the main picture apart from the numbered details.
                return ImageCompressUtil.compressLocalPic(photoInfo.getPhotoPath(), photoInfo.getKey());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KeyFile>() {
                    @Override
                    public void call(KeyFile keyFile) {
                        LogUtil.e("afterCompressFileSize:" + (keyFile.getFile().length() / 1024) + "k");
                        compressedFileList.add(keyFile);
                        // Counting results instead of waiting for completion sends the message
                        // exactly once, when the last picture arrives. With a main picture and
                        // three details, the message goes out after the fourth KeyFile.
                        if (compressedFileList.size() == photoList.size()) {
                            Message message = new Message();
                            message.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            message.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the stream, so the Handler is never messaged and the
                        // upload does not start; the user has to tap submit again.
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        ToastUtil.showShort(ReleaseGoodsActivity.this, "图片处理失败");
                    }
                });
    }

    /**
     * Result handler for the main picture: it takes the returned photo, tags it with the key the
     * upload uses for the main image and previews it in ivGoodsMainPic.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first result is used, matching the single-picture limit set by
                // initGalleyFunctionConfig(null, 1).
                mainPhoto = resultList.get(0);
                mainPhoto.setKey("itemMainImage");
                // Picasso loads the picture as a file URI built from its local path.
                Picasso.with(ReleaseGoodsActivity.this).load("file:///" + mainPhoto.getPhotoPath()).into(ivGoodsMainPic);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(ReleaseGoodsActivity.this, errorMsg);
        }
    };

    /**
     * Result handler for the detail pictures. A gallery result replaces the list, because that
     * picker was given the current selection, while a camera result is appended to what is already
     * there.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback2 = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
            if (resultList != null) {
                if (reqeustCode == REQUEST_CODE_GALLERY) {
                    if (resultList != null) {
                        detailPhotos.clear();
                        detailPhotos.addAll(resultList);
                        picAdapter.notifyDataSetChanged();
                    }
                }
                if (reqeustCode == REQUEST_CODE_CAMERA) {
                    if (resultList != null) {
                        detailPhotos.addAll(resultList);
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(ReleaseGoodsActivity.this, errorMsg);
        }
    };
    /**
     * The what code for the single message the compression subscriber sends; the Handler ignores
     * any other code.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;
    /**
     * Created during activity construction, so it runs on that thread's looper. It closes the
     * compression progress dialog and starts the upload with the KeyFile list from msg.obj.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    dismissProgressDialog();
                    List<KeyFile> compressedPicList = (List<KeyFile>) msg.obj;
                    uploadGoods(compressedPicList);
                    break;
            }
        }
    };
    List<KeyFile> allFiles = new ArrayList<>();

    /**
     * Sends the form values, the picked ids and the compressed pictures in one request; the user
     * id comes from a shared value with "" as the fallback.
     */
    private void uploadGoods(List<KeyFile> keyFiles) {
        showProgressDialog(false, "正在上传");
        String userId = (String) com.ralralor.hdtpro.util.CommonUtil.getShareValue("userid", "");
        // The state row text is mapped to a code: the first state option becomes "0" and any other
        // text becomes "1".
        MarketHttpRequest.uploadGoods2(userId, etGoodsNo.getText().toString(),
                etGoodsName.getText().toString(),
                tvGoodsState.getText().toString().equals("上架") ? "0" : "1",
                etMarketPrice.getText().toString(), etShopPrice.getText().toString(),
                etGoodsCanBuy.getText().toString(), etGoosDetail.getText().toString(),
                checkBrandId, checkTypeId, keyFiles,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.e("releaseGood:" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        // The server reports its result in the "Statues" member, and only the
                        // value "Success" counts. Any other value shows the server's "Message"
                        // text and keeps the screen open for another try.
                        if (jsonObject.get("Statues").getAsString().equals("Success")) {
                            dismissProgressDialog();
                            ToastUtil.showShort(ReleaseGoodsActivity.this, "发布成功");
                            // Reports RESULT_OK to whichever activity started this one for a
                            // result, then closes this screen.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showShort(ReleaseGoodsActivity.this, jsonObject.get("Message").getAsString());
                            LogUtil.e("releaseGood", jsonObject.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport or HTTP failure closes the dialog and logs the status, body
                        // and error message; the form stays filled in.
                        dismissProgressDialog();
                        ToastUtil.showShort(ReleaseGoodsActivity.this, "上传失败");
                        LogUtil.e("releaseGood", statusCode + "");
                        LogUtil.e("releaseGood", responseBody == null ? "null" : new String(responseBody));
                        LogUtil.e("releaseGood", error.getMessage());
                    }
                }
        );
    }

}
