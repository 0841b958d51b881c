/*
 * Edits or deletes one existing product. The product arrives as the "goods" extra and prefills the
 * form, while brand and type lists load in the background for the two pickers. Tapping the title
 * bar's right text sends the edited fields through editProduct. The delete button calls
 * deleteProduct, and both requests set RESULT_OK and finish when the reply's "Statues" is
 * "Success". Photo pickers fill mainPhoto and detailPhotos. A separate chain compresses a photo
 * list off the main thread and posts the result to mCompressedFileHandler, which passes it to
 * uploadGoods. The click handlers, network callbacks and picker callbacks share the brand/type
 * lists and the checkBrandId/checkTypeId strings.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.GalleryAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MyGoods2;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditGoodsActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightedittv;
    private EditText etGoodsNo;
    private EditText etGoodsName;
    private TextView tvGoodsState;
    private EditText etMarketPrice;
    private EditText etShopPrice;
    private TextView tvBrand;
    private TextView tvType;
    private EditText etGoodsCanBuy;
    private ImageView ivGoodsMainPic;
    private EditText etGoosDetail;
    private RecyclerView rvPics;
    private ImageView ivAddPics;
    /**
     * Filled in initView with nine input views, in the order name, number, stock, state, market
     * price, shop price, brand, type, detail text.
     */
    private List<TextView> noNullEts=new ArrayList<>();
    private Button btnDelete;
    private MyGoods2 myGoods2;
    private List<ProductBrandBean> brandBeen;
    private List<ProductTypeBean> typeBeen;
    /**
     * Set only by mOnHanlderResultCallback, which tags it with the key "itemMainImage".
     */
    private PhotoInfo mainPhoto;//商品主图
    /**
     * The same list instance is handed to GalleryAdapter in initView, so it must be changed in
     * place (clear/addAll) and followed by notifyDataSetChanged, never reassigned.
     */
    private List<PhotoInfo> detailPhotos=new ArrayList<>();//详情背景图
    private List<PhotoInfo> allPhotos=new ArrayList<>();
    /**
     * Brand id as a string, sent unchanged in the requests. It starts as the product's own brand
     * id and is replaced when the user picks a brand.
     */
    private String checkBrandId;
    /**
     * Stays null until a type is chosen in ThreeMenuDialog; uploadGoods sends it as it stands.
     */
    private String checkTypeId;
    /**
     * Used only as a Message.what for mCompressedFileHandler. Sharing the value 1000 with
     * REQUEST_CODE_CAMERA does not clash, because request codes only travel through GalleryFinal
     * callbacks.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;

    /**
     * mOnHanlderResultCallback2 compares these two request codes to decide whether a result
     * replaces the detail photos or adds to them.
     */
    private final int REQUEST_CODE_CAMERA=1000;
    private final int REQUEST_CODE_GALLERY=1001;
    private GalleryAdapter picAdapter;
    /**
     * Stores the product as a Serializable extra under "goods"; initView reads it back with
     * getSerializableExtra under the same key.
     */
    public static Intent newIntent(Context context, MyGoods2 myGoods) {
        Intent intent = new Intent(context, EditGoodsActivity.class);
        intent.putExtra("goods", myGoods);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        initTitleBar(null, null, "修改商品", true, "修改");
        // initView must run before initData because the brand callback reads myGoods2 and writes
        // tvBrand, and initView assigns both.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Brands and types load as two independent requests, and either may finish first; neither
        // callback depends on the other.
        HttpRequest.getProductBrands(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String response=new String(responseBody);
                LogUtil.e("getProductBrands",response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // The brand array sits under the reply's "Data" key; CommonUtil turns it into a
                // typed list using the TypeToken.
                brandBeen = CommonUtil.<List<ProductBrandBean>>formatJsonToObject(jsonObject,"Data",new TypeToken<List<ProductBrandBean>>(){});
                //匹配商品详情里的品牌为商品品牌
                for (ProductBrandBean brandBean:brandBeen){
                    if (myGoods2.getBrandid()==brandBean.getBrandid()){
                        tvBrand.setText(brandBean.getName().trim());
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // brandBeen stays null after a failure; the tv_brand click checks for that.
                ToastUtil.showShort(EditGoodsActivity.this,"品牌加载失败");
            }
        });
        HttpRequest.getProductTypes(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("getProductTypes",response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // Kept as returned, and null if the request failed; ThreeMenuDialog receives it
                // directly.
                typeBeen = CommonUtil.<List<ProductTypeBean>>formatJsonToObject(jsonObject,"Data",new TypeToken<List<ProductTypeBean>>(){});
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(EditGoodsActivity.this,"类型加载失败");
            }
        });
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
        btnDelete = (Button) findViewById(R.id.btn_delete);
        // Lays the detail photos out in one horizontal row.
        LinearLayoutManager llManager=new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPics.setLayoutManager(llManager);
        // The adapter shares detailPhotos, so the picker callbacks update the row by editing that
        // list.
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
        // Deleting is offered on this screen, so the button is made visible.
        btnDelete.setVisibility(View.VISIBLE);


        // Prefills the form from the passed product; the detail text and photos are not prefilled
        // here.
        myGoods2 = (MyGoods2) getIntent().getSerializableExtra("goods");
        etGoodsName.setText(myGoods2.getName().trim());
        etGoodsNo.setText(myGoods2.getPsn().trim());
        // State 0 shows "上架" and any other value shows "下架". The save requests map the text back,
        // "上架" to "0" and otherwise "1".
        tvGoodsState.setText(myGoods2.getState() == 0 ? "上架" : "下架");
        etMarketPrice.setText(myGoods2.getMarketprice());
        etShopPrice.setText(myGoods2.getShopprice());
        etGoodsCanBuy.setText(myGoods2.getKcnum());

        btnDelete.setOnClickListener(this);
        // Gives checkBrandId a value so that saving without opening the brand picker resends the
        // current brand, e.g. brand id 12 becomes "12".
        checkBrandId=""+myGoods2.getBrandid();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the state, brand, type, main picture, detail picture, delete
        // and save controls.
        switch (v.getId()) {
            case R.id.tv_goods_state:
                // The index of the chosen row selects the text shown, so the order here sets which
                // label maps to "0".
                final String[] items = new String[]{"上架", "下架"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvGoodsState.setText(items[i]);
                    }
                }).show();
                break;
            case R.id.tv_brand:
                // brandBeen is null if the brand request failed or has not returned yet, so no
                // list can be shown.
                if (brandBeen==null){
                    ToastUtil.showShort(this,"品牌加载失败");
                    break;
                }
                // Names are collected in the same order as brandBeen, so dialog row i matches
                // brandBeen.get(i). Tapping the third row, for example, takes both the name and
                // the id from element 2.
                final List<String>brandStrs=new ArrayList<>();
                for (ProductBrandBean brandName:brandBeen)
                    brandStrs.add(brandName.getName());


                final String[] brandItems = brandStrs.toArray(new String[0]);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder1.setItems(brandItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvBrand.setText(brandStrs.get(i).trim());
                        checkBrandId=""+brandBeen.get(i).getBrandid();
                    }
                }).show();
                break;
            case R.id.tv_type:
                // Gets typeBeen as it stands, null included; the dialog reports the chosen leaf as
                // MenuData.
                ThreeMenuDialog dialog = new ThreeMenuDialog(this,typeBeen);
                dialog.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuData menuData) {
                        // A null selection leaves the type text and checkTypeId unchanged.
                        if(menuData!=null){
                            tvType.setText(menuData.getName());
                            checkTypeId=""+menuData.getCateid();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.iv_goods_main_pic:

                // Main picture: sheet index 0 opens the album and index 1 the camera. At most one
                // photo can be chosen, none is preselected, and the result goes to
                // mOnHanlderResultCallback.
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
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(null,1), mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(null,1), mOnHanlderResultCallback);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.iv_add_pics:
                // Detail pictures: up to five photos, with the current detailPhotos preselected.
                // The result goes to mOnHanlderResultCallback2.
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
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(detailPhotos,5), mOnHanlderResultCallback2);
                                        break;
                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(detailPhotos,5), mOnHanlderResultCallback2);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.btn_delete:
                showProgressDialog(true,"删除中");
                // Deletes by product id converted to a string; the progress dialog stays up until
                // one of the callbacks dismisses it.
                MarketHttpRequest.deleteProduct(""+myGoods2.getPid(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                        String response=new String(responseBody);
                        LogUtil.e("deleteProduct",response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        // The server signals its outcome in the "Statues" field. Any value other
                        // than "Success" shows the server's "Message" text instead.
                        if (jsonObject.get("Statues").getAsString().equals("Success")){
                            dismissProgressDialog();
                            ToastUtil.showShort(EditGoodsActivity.this,"删除成功");
                            // RESULT_OK tells the calling screen that the product changed before
                            // this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            dismissProgressDialog();
                            ToastUtil.showShort(EditGoodsActivity.this,jsonObject.get("Message").getAsString());
                            LogUtil.e("deleteProduct",jsonObject.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgressDialog();
                        ToastUtil.showShort(EditGoodsActivity.this,"删除失败");
                        // responseBody can be null on failure, so it is logged as "null" in that
                        // case.
                        LogUtil.e("onFailure",statusCode+"-"+(responseBody == null ? "null" : new String(responseBody)));
                    }
                });
                break;
            case R.id.rightedittv:
                showProgressDialog(true,"修改中");
                // Sends number, name, mapped state, both prices, stock, brand id and product id.
                // Type, detail text and photos are not part of this request.
                MarketHttpRequest.editProduct(etGoodsNo.getText().toString(),
                        etGoodsName.getText().toString(),
                        tvGoodsState.getText().toString().equals("上架") ? "0" : "1",
                        etMarketPrice.getText().toString(),
                        etShopPrice.getText().toString(),
                        etGoodsCanBuy.getText().toString(),
                        checkBrandId,
                        ""+myGoods2.getPid(),
                        new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        LogUtil.e("editProduct:" + response);
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        // Same reply convention as delete: "Statues" equal to "Success" closes the
                        // screen with RESULT_OK, and anything else shows "Message".
                        if (jsonObject.get("Statues").getAsString().equals("Success")) {
                            dismissProgressDialog();
                            ToastUtil.showShort(EditGoodsActivity.this, "修改成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showShort(EditGoodsActivity.this, jsonObject.get("Message").getAsString());
                            LogUtil.e("editProduct", jsonObject.toString());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                        dismissProgressDialog();
                        ToastUtil.showShort(EditGoodsActivity.this,"修改失败");
                        LogUtil.e("onFailure",statusCode+"-"+(responseBody == null ? "null" : new String(responseBody)));
                    }
                });
                break;
        }
    }
    /**
     * Builds the picker options: a maximum selection size, camera and preview enabled, and an
     * optional preselected list. Passing null preselects nothing.
     */
    private FunctionConfig initGalleyFunctionConfig(List<PhotoInfo>photoInfos, int size) {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(size);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        if (photoInfos!=null)
            functionConfigBuilder.setSelected(photoInfos);
        return functionConfigBuilder.build();
    }
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first returned photo is used. Its key "itemMainImage" is what
                // compressLocalPic later attaches to the compressed file.
                mainPhoto = resultList.get(0);
                mainPhoto.setKey("itemMainImage");
                Picasso.with(EditGoodsActivity.this).load("file:///" + mainPhoto.getPhotoPath()).into(ivGoodsMainPic);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(EditGoodsActivity.this,errorMsg);
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback2 = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The gallery opens with the current detail photos preselected, so its result is
                // the whole new selection and replaces the list. A camera shot is added instead:
                // with 3 photos, a gallery result of 4 leaves 4, while one camera shot makes 4
                // from 3.
                if (reqeustCode == REQUEST_CODE_GALLERY && resultList != null) {
                    detailPhotos.clear();
                    detailPhotos.addAll(resultList);
                    picAdapter.notifyDataSetChanged();
                }
                if (reqeustCode == REQUEST_CODE_CAMERA && resultList != null) {
                    detailPhotos.addAll(resultList);
                    picAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(EditGoodsActivity.this,errorMsg);
        }
    };

    /**
     * 对要上传的图片进行压缩
     *
     * @param photoList
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {
        // The dialog cannot be cancelled; it stays up until the handler or the error callback
        // dismisses it.
        showProgressDialog(false, "正在处理图片");
        // Collects results as they arrive on the main thread; its size is compared with the input
        // list to detect completion.
        final List<KeyFile> compressedFileList = new ArrayList<>();
        // Each photo is decoded and re-encoded as JPEG at quality 90 over its own file path. A
        // write exception is only printed, and the photo still continues down the chain.
        Observable.from(photoList).flatMap(new Func1<PhotoInfo, Observable<PhotoInfo>>() {
            @Override
            public Observable<PhotoInfo> call(PhotoInfo photoInfo) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.getPhotoPath());
                File file = new File(photoInfo.getPhotoPath());
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(photoInfo);
            }
        }).map(new Func1<PhotoInfo, KeyFile>() {
            @Override
            public KeyFile call(PhotoInfo photoInfo) {
                // Produces a KeyFile that pairs the compressed file with the photo's key, so the
                // upload can tell the main image from detail images.
                return ImageCompressUtil.compressLocalPic(photoInfo.getPhotoPath(), photoInfo.getKey());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KeyFile>() {
                    @Override
                    public void call(KeyFile file) {
                        // Logs the compressed size in whole kilobytes; integer division turns
                        // 150000 bytes into 146k.
                        LogUtil.e("afterCompressFileSize:" + file.getFile().length() / 1024 + "k");
                        compressedFileList.add(file);
                        // The message is posted once the count of results reaches the input size,
                        // e.g. after the third result when three photos were given. An empty input
                        // emits nothing, so no message is posted.
                        if (compressedFileList.size() == photoList.size()) {
                            Message message = new Message();
                            message.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            message.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(message);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any error in the chain ends the stream; photos already compressed are not
                    // uploaded.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        ToastUtil.showShort(EditGoodsActivity.this, "图片处理失败");
                    }
                });
    }

    /**
     * Created as a field of the activity, so the no-argument Handler binds to the main thread's
     * looper and handleMessage runs there.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    dismissProgressDialog();
                    // The object is the compressedFileList posted by compressedPicAndUpload.
                    List<KeyFile> compressedPicList = (List<KeyFile>) msg.obj;
                    uploadGoods(compressedPicList);
                    break;
            }
        }
    };

    List<KeyFile>allFiles=new ArrayList<>();
    /**
     * The user id comes from the shared value "userid", with "" if it is missing.
     */
    private void uploadGoods(List<KeyFile> keyFiles) {
        showProgressDialog(false, "正在上传");
        String userId= (String) com.ralralor.hdtpro.util.CommonUtil.getShareValue("userid","");

        // Unlike editProduct, this request also carries the detail text, type id and compressed
        // image files, along with the user id.
        MarketHttpRequest.uploadGoods2(userId,etGoodsNo.getText().toString(),
                etGoodsName.getText().toString(),
                tvGoodsState.getText().toString().equals("上架") ? "0" : "1",
                etMarketPrice.getText().toString(),
                etShopPrice.getText().toString(),
                etGoodsCanBuy.getText().toString(),
                etGoosDetail.getText().toString(),
                checkBrandId,
                checkTypeId,
                keyFiles, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.e("releaseGood:" + response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // Uses the same "Statues"/"Message" reply convention as the other requests.
                if (jsonObject.get("Statues").getAsString().equals("Success")) {
                    dismissProgressDialog();
                    ToastUtil.showShort(EditGoodsActivity.this, "修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShort(EditGoodsActivity.this, jsonObject.get("Message").getAsString());
                    LogUtil.e("releaseGood", jsonObject.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(EditGoodsActivity.this, "上传失败");
                LogUtil.e("releaseGood", statusCode + "");
                LogUtil.e("releaseGood", responseBody == null ? "null" : new String(responseBody));
                // Logs the status code, body and error message separately so that a failed upload
                // can be diagnosed.
                LogUtil.e("releaseGood", error.getMessage());
            }
        });
    }
}
