/*
 * Runs a shop certification form: text fields, a two-level category picker, a region picker and
 * eight photo slots. Submitting checks the inputs, re-encodes and compresses every picked photo on
 * a background thread, then sends the form and the files through HttpRequest.uploadShopDetail.
 * Each photo slot click stores the slot in pickIndex before the gallery or camera opens, so the
 * shared result callback knows which key to give the photo and which ImageView to fill. photoInfos
 * holds at most one photo per key, and its contents are what gets uploaded. Compression finishes
 * by posting a message to mCompressedFileHandler, and only that message starts the upload.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Handles clicks for all eight photo ImageViews through onClick. The text fields, pickers and
 * submit button get their own anonymous listeners in initView.
 */
public class ToBeShopActivity extends BaseActivity implements View.OnClickListener {

    private EditText etShopName, etShopNameShort, etShopApplierTel;
    private ImageView ivQyyy, ivZzjg, ivFdsfz2, ivFdsfz1, ivQysw, ivYhkh, ivDpsfz1, ivDpsfz2;
    private TextView tvShopType1, tvShopType2, tvShopArea;
    private EditText etShopAreaDetail;
    /**
     * Filled only by the city picker's onSelected and passed to the upload as separate values.
     * They stay null until a region is picked, but submit refuses to run while tvShopArea is
     * empty, so they are set by the time of upload.
     */
    private String province, city, area;

    /**
     * Value of Message.what for the message that hands the finished list of compressed files to
     * mCompressedFileHandler.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;

    /**
     * Slot ids written to pickIndex by onClick and read in onHanlderSuccess. Each one maps to one
     * ImageView and one upload key.
     */
    private static final int PICK_QYYY = 0;
    private static final int PICK_ZZJG = 1;
    private static final int PICK_FDSFZ1 = 2;
    private static final int PICK_FDSFZ2 = 3;
    private static final int PICK_QYSW = 4;
    private static final int PICK_YHKH = 5;
    private static final int PICK_DPSFZ1 = 6;
    private static final int PICK_DPSFZ2 = 7;
    /**
     * Stays -1 until a photo ImageView is clicked. With -1 no case matches in the result callback,
     * so the photo is not added.
     */
    private int pickIndex = -1;

    /**
     * The Handler is built during field initialisation on the main thread, so handleMessage runs
     * there. It closes the compression dialog before uploadShopDetail opens the upload dialog.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    dismissProgressDialog();
                    List<KeyFile> compressedPicList = (List<KeyFile>) msg.obj;
                    uploadShopDetail(compressedPicList);
                    break;
            }
        }
    };

    /**
     * The order of this array must match the shopSonTypes arrays: index n here selects
     * shopSonTypesN in the second picker.
     */
    private String[] shopParentTypes = new String[]{"餐饮美食", "休闲娱乐", "生活服务", "精品购物",
            "我要结婚", "户外运动", "酒店旅游", "家居建材"};
    /**
     * Index of the chosen parent type, or -1 until one is picked. The sub-type picker uses it to
     * choose its list.
     */
    private int parentPickedIndex = -1;

    /**
     * Each sub-type list starts with the same "全部" entry, so the second picker always offers at
     * least one choice.
     */
    private String[] shopSonTypes0 = new String[]{"全部", "江浙菜", "东北菜", "粤菜", "川湘菜", "日本料理", "自助餐", "西餐", "火锅", "甜点饮品"};
    private String[] shopSonTypes1 = new String[]{"全部", "KTV", "洗浴/汗蒸", "美发", "美甲"};
    private String[] shopSonTypes2 = new String[]{"全部", "配镜", "母婴亲子", "照片冲印", "鲜花婚庆", "个性写真", "教育培训", "洗衣店"};
    private String[] shopSonTypes3 = new String[]{"全部", "精品男装", "精品女装", "母婴玩具", "家居日用", "美妆", "箱包", "食品", "内衣", "鞋靴"};
    private String[] shopSonTypes4 = new String[]{"全部", "相亲会", "婚宴酒店", "婚纱摄影", "旅游摄影", "婚戒首饰", "婚庆公司"};
    private String[] shopSonTypes5 = new String[]{"全部", "健身中心", "羽毛球馆", "桌球", "瑜伽", "游泳馆", "保龄球馆", "台球", "篮球场", "武术场", "体育场馆", "足球场", "乒乓球馆", "溜冰场", "骑马场"};
    private String[] shopSonTypes6 = new String[]{"全部", "快捷酒店", "商务酒店", "经济型酒店", "青年旅社"};
    private String[] shopSonTypes7 = new String[]{"全部", "精品家装"};

    /**
     * Set to true by the submit handler when photoInfos holds a photo under the required key. The
     * three flags are checked in this order before compression starts.
     */
    private boolean isYyzzPicAdded;
    private boolean isSfZPic1Added;
    private boolean isSfzPic2Added;
    /**
     * Photos to upload, each tagged with an upload key. onHanlderSuccess appends the new photo and
     * then drops older entries with the same key, so the list holds at most eight entries.
     */
    private List<PhotoInfo> photoInfos = new ArrayList<>();


    /**
     * setContentView must run before initView, because initView looks views up by id and attaches
     * listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_shop);
        initTitleBar(null, null, "认证商家", true, "提交");
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {

    }

    /**
     * Looks up every input view and attaches the listeners. Submit validation, category and region
     * picking are all set up here.
     */
    @Override
    public void initView() {
        etShopName = (EditText) findViewById(R.id.et_shop_name);
        etShopNameShort = (EditText) findViewById(R.id.et_shop_name_short);
        etShopApplierTel = (EditText) findViewById(R.id.et_shop_applier_tel);
        tvShopType1 = (TextView) findViewById(R.id.tv_shop_type1);
        tvShopType2 = (TextView) findViewById(R.id.tv_shop_type2);
        tvShopArea = (TextView) findViewById(R.id.tv_shop_area);
        etShopAreaDetail = (EditText) findViewById(R.id.et_shop_area_detail);
        ivQyyy = (ImageView) findViewById(R.id.iv_qyyy);
        ivZzjg = (ImageView) findViewById(R.id.iv_zzjg);
        ivFdsfz1 = (ImageView) findViewById(R.id.iv_fdsfz1);
        ivFdsfz2 = (ImageView) findViewById(R.id.iv_fdsfz2);
        ivQysw = (ImageView) findViewById(R.id.iv_qysw);
        ivYhkh = (ImageView) findViewById(R.id.iv_yhkh);
        ivDpsfz1 = (ImageView) findViewById(R.id.iv_dpsfz1);
        ivDpsfz2 = (ImageView) findViewById(R.id.iv_dpsfz2);

        ivQysw.setOnClickListener(this);
        ivQyyy.setOnClickListener(this);
        ivYhkh.setOnClickListener(this);
        ivZzjg.setOnClickListener(this);
        ivFdsfz1.setOnClickListener(this);
        ivFdsfz2.setOnClickListener(this);
        ivDpsfz1.setOnClickListener(this);
        ivDpsfz2.setOnClickListener(this);

        // Picking a new parent type clears the sub-type text, so a sub-type from the earlier
        // parent cannot be submitted with the new one.
        tvShopType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ToBeShopActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(shopParentTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvShopType1.setText(shopParentTypes[which]);
                        parentPickedIndex = which;
                        tvShopType2.setText("");
                    }
                }).show();
            }
        });

        tvShopType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The check on the visible text comes first, so the user gets a prompt. Once text
                // is present, parentPickedIndex has been set by the same dialog that wrote it.
                if (TextUtils.isEmpty(tvShopType1.getText())) {
                    ToastUtil.showShort(ToBeShopActivity.this, "请先选择父类型");
                } else {
                    // Indexes 0 to 6 map to their own arrays. Any other value falls to
                    // shopSonTypes7, which covers the eighth parent type, "家居建材". For example,
                    // picking "户外运动" (index 5) shows the fifteen entries of shopSonTypes5.
                    if (parentPickedIndex != -1) {
                        String[] items = null;
                        if (parentPickedIndex == 0) {
                            items = shopSonTypes0;
                        } else if (parentPickedIndex == 1) {
                            items = shopSonTypes1;
                        } else if (parentPickedIndex == 2) {
                            items = shopSonTypes2;
                        } else if (parentPickedIndex == 3) {
                            items = shopSonTypes3;
                        } else if (parentPickedIndex == 4) {
                            items = shopSonTypes4;
                        } else if (parentPickedIndex == 5) {
                            items = shopSonTypes5;
                        } else if (parentPickedIndex == 6) {
                            items = shopSonTypes6;
                        } else {
                            items = shopSonTypes7;
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(ToBeShopActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                        // The array is copied into a final local because the anonymous listener
                        // below can only capture final variables.
                        final String[] finalItems = items;
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvShopType2.setText(finalItems[which]);
                            }
                        }).show();
                    }
                }
            }
        });

        tvShopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province, city and district given here only set where the picker starts. The
                // chosen values come back through onSelected.
                CityPicker cityPicker = new CityPicker.Builder(ToBeShopActivity.this)
                        .textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .province("江苏省")
                        .city("南京")
                        .district("秦淮区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.show();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The picker returns three strings in the order province, city, district.
                        // They are joined for display and also kept separately for the upload.
                        tvShopArea.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                        province = citySelected[0];
                        city = citySelected[1];
                        area = citySelected[2];
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(ToBeShopActivity.this, "您未选择", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Submit checks run in a fixed order: the four text fields (trimmed), then the two type
        // labels and the region label, then the required photos. The first failure shows a toast
        // and nothing is sent.
        rightedittv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etShopName.getText().toString().trim()) && !TextUtils.isEmpty(etShopNameShort.getText().toString().trim()) &&
                        !TextUtils.isEmpty(etShopApplierTel.getText().toString().trim()) && !TextUtils.isEmpty(etShopAreaDetail.getText().toString().trim())) {

                    if (!TextUtils.isEmpty(tvShopType1.getText()) && !TextUtils.isEmpty(tvShopType2.getText()) &&
                            !TextUtils.isEmpty(tvShopArea.getText()) ) {


                        // Only the business-licence key and the two legal-representative keys are
                        // required. The other five slots are optional. Because all three are
                        // required, the list passed on always has at least three entries.
                        for (PhotoInfo pi : photoInfos) {
                            if (pi.getKey().equals("FileUploadyyzz")) {
                                isYyzzPicAdded = true;
                            }
                            if (pi.getKey().equals("FileUploadfddbr")) {
                                isSfZPic1Added = true;
                            }
                            if (pi.getKey().equals("FileUploadfddbr_fm")) {
                                isSfzPic2Added = true;
                            }
                        }

                        if (!isYyzzPicAdded) {
                            ToastUtil.showShort(ToBeShopActivity.this, "请添加营业执照扫描件");
                        } else if (!isSfZPic1Added || !isSfzPic2Added) {
                            ToastUtil.showShort(ToBeShopActivity.this, "请添加法人身份证正反面扫描件");
                        } else {
                            // The upload is not called directly here. It starts only after
                            // compression posts its message to the handler.
                            compressedPicAndUpload(photoInfos);
                        }
                    } else {
                        ToastUtil.showShort(ToBeShopActivity.this, "请填写完整");
                    }
                } else {
                    ToastUtil.showShort(ToBeShopActivity.this, "请填写完整");
                }
            }
        });

    }

    /**
     * Builds a KeyFile for every photo in photoList. Each result is added to compressedFileList on
     * the main thread, and the list is handed to the handler once its size equals
     * photoList.size(). Any error ends the stream and runs the error action, so partial results
     * are never uploaded.
     */
    private void compressedPicAndUpload(List<PhotoInfo> photoList) {
        showProgressDialog(false, "正在处理图片");
        final List<KeyFile> compressedFileList = new ArrayList<>();

        /*

            1. 将原图有损压缩

            2. 将压缩后的图片转成KeyFile对象

            3. 存入list,当size==photoList.size时表明压缩完成,通知ui线程处理
         */

        Observable.from(photoList)
                .flatMap(new Func1<PhotoInfo, Observable<PhotoInfo>>() {
                    @Override
                    public Observable<PhotoInfo> call(PhotoInfo photoInfo) {
                        // Each photo is re-encoded as JPEG at quality 90 into a cache copy, so the file the
                        // user picked is left untouched and the second compression step reads the copy.
                        try {
                            // An IOException turns into an error Observable, which ends the whole
                            // stream instead of skipping just this photo.
                            return Observable.just(ImageCompressUtil.copyAsJpeg(photoInfo, getCacheDir()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.<PhotoInfo>error(e);
                        }
                    }
                })
                .map(new Func1<PhotoInfo, KeyFile>() {
                    @Override
                    public KeyFile call(PhotoInfo photoInfo) {
                        return ImageCompressUtil.compressLocalPic(photoInfo.getPhotoPath(), photoInfo.getKey());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KeyFile>() {
                    @Override
                    public void call(KeyFile file) {
                        // The size is shown in whole kilobytes with integer division. For example,
                        // 153600 bytes logs as "150k".
                        LogUtil.e("afterCompressFileSize:" + file.getFile().length() / 1024 + "k");
                        compressedFileList.add(file);
                        // The count check detects completion. With three photos, the message is
                        // sent only when the third KeyFile arrives.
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
                        dismissProgressDialog();
                        ToastUtil.showShort(ToBeShopActivity.this, "图片处理失败");
                        LogUtil.e("compressPic", String.valueOf(throwable));
                    }
                });
    }


    /**
     * Sends the form fields, region parts and compressed files in one request. The user id is read
     * from shared preferences and falls back to an empty string when none is stored.
     */
    private void uploadShopDetail(List<KeyFile> keyFiles) {
        showProgressDialog(false, "正在上传");
        String userId = (String) CommonUtil.getShareValue("userid", "");
        HttpRequest.uploadShopDetail(userId, "", etShopName.getText().toString(), etShopNameShort.getText().toString(),
                tvShopType1.getText().toString(), tvShopType2.getText().toString(), province, city, area,
                etShopAreaDetail.getText().toString(), etShopApplierTel.getText().toString(), keyFiles, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is treated as a JSON object. The field named "Statues" must
                        // equal "Success" for the application to count as accepted.
                        String response = new String(responseBody);
                        LogUtil.e("uploadShopDetail:" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (jsonObject.get("Statues").getAsString().equals("Success")) {
                            dismissProgressDialog();
                            ToastUtil.showShort(ToBeShopActivity.this, "申请成功,等待审核");
                            // Stores "0" under "BussinessNo" in shared preferences before closing
                            // the screen.
                            CommonUtil.putShareValue("BussinessNo", "0");
                            ToBeShopActivity.this.finish();
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showShort(ToBeShopActivity.this, "申请失败");
                            LogUtil.e("uploadShop", jsonObject.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgressDialog();
                        ToastUtil.showShort(ToBeShopActivity.this, "提交失败");
                        LogUtil.e("uploadShop", "" + statusCode);
                        // responseBody can be null on a failure, so it is checked before being
                        // turned into a String.
                        LogUtil.e("uploadShop", responseBody == null ? "null" : new String(responseBody));
                        LogUtil.e("uploadShop", error.getMessage());
                    }
                });
    }


    /**
     * Records which slot was clicked, then opens the action sheet. The slot must be stored first,
     * because the gallery and camera return through the shared mOnHanlderResultCallback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qyyy:
                pickIndex = PICK_QYYY;
                break;
            case R.id.iv_zzjg:
                pickIndex = PICK_ZZJG;
                break;
            case R.id.iv_fdsfz1:
                pickIndex = PICK_FDSFZ1;
                break;
            case R.id.iv_fdsfz2:
                pickIndex = PICK_FDSFZ2;
                break;
            case R.id.iv_qysw:
                pickIndex = PICK_QYSW;
                break;
            case R.id.iv_yhkh:
                pickIndex = PICK_YHKH;
                break;
            case R.id.iv_dpsfz1:
                pickIndex = PICK_DPSFZ1;
                break;
            case R.id.iv_dpsfz2:
                pickIndex = PICK_DPSFZ2;
                break;
        }
        NewActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true).setListener(new NewActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                // Button index 0 is "打开相册" (gallery) and 1 is "拍照" (camera), in the order given to
                // setOtherButtonTitles. Both use the same config and callback.
                switch (index) {
                    case 0:
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                        break;
                }
            }
        }).show();
    }

    /**
     * These request codes are passed to GalleryFinal, but the result callback does not read them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;


    /**
     * Limits gallery selection to one photo, so the callback uses only the first entry of its
     * result list.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        return functionConfigBuilder.build();
    }

    /**
     * Shared result handler for both gallery and camera picks. It tags the photo by the current
     * pickIndex, shows it in that slot's ImageView, and keeps one photo per key in photoInfos.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                PhotoInfo info = resultList.get(0);
                // Each slot adds its photo under a fixed key. Picking the same slot again replaces
                // the earlier entry with the same key.
                switch (pickIndex) {
                    case PICK_QYYY:
                        info.setKey("FileUploadyyzz");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivQyyy);
                        break;
                    case PICK_ZZJG:
                        info.setKey("FileUploadzzjgdm");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivZzjg);
                        break;
                    case PICK_FDSFZ1:
                        info.setKey("FileUploadfddbr");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivFdsfz1);
                        break;
                    case PICK_FDSFZ2:
                        info.setKey("FileUploadfddbr_fm");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivFdsfz2);
                        break;
                    case PICK_QYSW:
                        info.setKey("FileUploadswdjz");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivQysw);
                        break;
                    case PICK_YHKH:
                        info.setKey("FileUploadyhkhxkz");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivYhkh);
                        break;
                    case PICK_DPSFZ1:
                        info.setKey("FileUploaddpfzr");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivDpsfz1);
                        break;
                    case PICK_DPSFZ2:
                        info.setKey("FileUploaddpfzr_fm");
                        photoInfos.add(info);
                        Picasso.with(ToBeShopActivity.this).load("file:///" + info.getPhotoPath()).into(ivDpsfz2);
                        break;
                }
                // The new photo is last, so the scan starts one before it and runs backward, which
                // keeps removals from shifting entries not yet checked. For example, [yyzz, fddbr]
                // plus a new yyzz gives [yyzz, fddbr, yyzz']: i=1 keeps fddbr, then i=0 removes
                // the old yyzz, leaving [fddbr, yyzz'].
                for (int i = photoInfos.size() - 2; i >= 0; i--) {
                    if (photoInfos.get(i).getKey().equals(info.getKey())) {
                        photoInfos.remove(i);
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(ToBeShopActivity.this, errorMsg);
        }
    };

}
