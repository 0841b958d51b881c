/*
 * Collects a person's identity details and a shop's details over three pager pages, then
 * compresses the chosen photos and submits everything in one request. goPage moves the pager and
 * copies the fields of the fragment just left into this activity's public fields and
 * photoInfoList. The person page's data is captured at index 1 and the shop page's at index 2.
 * uploadInfos starts a pipeline: photos are re-encoded and compressed on the io thread and
 * collected on the main thread, then passed through mCompressedFileHandler once all are done and
 * sent by uploadShopDetail. The radio tabs and the pager keep each other in step through
 * onPageSelected and onCheckedChanged.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.SimpleFragmentPagerAdapter;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ImageCompressUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.NoScrollViewPager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonBeShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * goPage fills these from the fragments, and uploadShopDetail reads them as the request's text
     * fields; they stay null until goPage has run for index 1 and index 2.
     */
    public String shopName;
    public String shopIntro;
    public String shopType1;
    public String shopType2;
    public String shopProvince;
    public String shopCity;
    public String shopCounty;
    public String shopAddress;
    public String personTel;
    public String personName;
    public String personCardNo;
    private RadioButton rbPersonInfo, rbShopInfo, rbSure;
    private RadioGroup rgTab;
    private ImageView ivArrowTab1, ivArrowTab2, ivArrowTab3;
    private NoScrollViewPager vp;
    private PersonInfoFragment pifragment;
    private ShopInfoFragment siFragment;
    private RZInfoSureFragment isFragment;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Entries follow the goPage calls: the person photo from index 1, then the shop photo and the
     * shop main photo from index 2. Each call appends again rather than replacing.
     */
    public List<PhotoInfo> photoInfoList = new ArrayList<>();
    private SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_be_shop);
        initTitleBar(null, null, "个人信息认证", true, null, null);
        initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {
        rbPersonInfo = (RadioButton) findViewById(R.id.rb_person_info);
        rbShopInfo = (RadioButton) findViewById(R.id.rb_shop_info);
        rbSure = (RadioButton) findViewById(R.id.rb_sure);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        ivArrowTab1 = (ImageView) findViewById(R.id.iv_arrow_tab1);
        ivArrowTab2 = (ImageView) findViewById(R.id.iv_arrow_tab2);
        ivArrowTab3 = (ImageView) findViewById(R.id.iv_arrow_tab3);
        vp = (NoScrollViewPager) findViewById(R.id.vp);
        rgTab.setOnCheckedChangeListener(this);
        CommonUtil.disableRadioGroup(rgTab);
        pifragment = new PersonInfoFragment();
        siFragment = new ShopInfoFragment();
        isFragment = new RZInfoSureFragment();
        fragments.add(pifragment);
        fragments.add(siFragment);
        fragments.add(isFragment);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, null, this);
        vp.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three fragments alive off screen, so goPage can still read the
        // person and shop fragments' fields after the pager has moved away from them.
        vp.setOffscreenPageLimit(3);
        vp.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the initial selection does not pass through
        // onPageSelected.
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Keeps exactly one arrow visible, under the checked tab, and shows the matching page.
        // onPageSelected checks the button for the current page, which lands here and sets that
        // same page again.
        switch (checkedId) {
            case R.id.rb_person_info:
                ivArrowTab1.setVisibility(View.VISIBLE);
                ivArrowTab2.setVisibility(View.INVISIBLE);
                ivArrowTab3.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(0);
                break;
            case R.id.rb_shop_info:
                ivArrowTab1.setVisibility(View.INVISIBLE);
                ivArrowTab2.setVisibility(View.VISIBLE);
                ivArrowTab3.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(1);
                break;
            case R.id.rb_sure:
                ivArrowTab1.setVisibility(View.INVISIBLE);
                ivArrowTab2.setVisibility(View.INVISIBLE);
                ivArrowTab3.setVisibility(View.VISIBLE);
                vp.setCurrentItem(2);
                break;
        }
    }

    public void goPage(int index) {
        // The pager moves before any copying happens. Index 0 copies nothing, so going back to the
        // person page keeps the values already captured.
        vp.setCurrentItem(index);
        if (index == 1) {
            // Reads what the person fragment holds at this moment; personPicInfo must be non-null
            // for the getKey call below.
            personName = pifragment.personName;
            personCardNo = pifragment.personCard;
            personTel = pifragment.personTel;
            // Copies only the key and path into a fresh PhotoInfo, so the list entry is a separate
            // object from the fragment's.
            PhotoInfo personPicinfo = new PhotoInfo();
            personPicinfo.setKey(pifragment.personPicInfo.getKey());
            personPicinfo.setPhotoPath(pifragment.personPicInfo.getPhotoPath());
            photoInfoList.add(personPicinfo);
        } else if (index == 2) {
            shopName = siFragment.shopName;
            shopIntro = siFragment.shopIntro;
            shopType1 = siFragment.shopParentType;
            shopType2 = siFragment.shopChildType;
            shopProvince = siFragment.shopProvince;
            shopCity = siFragment.shopCity;
            shopCounty = siFragment.shopCounty;
            shopAddress = siFragment.shopAddress;
            PhotoInfo salerPicinfo = new PhotoInfo();
            salerPicinfo.setKey(siFragment.shopPicInfo.getKey());
            salerPicinfo.setPhotoPath(siFragment.shopPicInfo.getPhotoPath());
            PhotoInfo salerMainPicinfo = new PhotoInfo();
            salerMainPicinfo.setKey(siFragment.shopMainPicInfo.getKey());
            salerMainPicinfo.setPhotoPath(siFragment.shopMainPicInfo.getPhotoPath());
            // The shop photo is added before the shop main photo, after the person photo added at
            // index 1.
            photoInfoList.add(salerPicinfo);
            photoInfoList.add(salerMainPicinfo);
        }
    }

    public void uploadInfos() {
        // Sends whatever photoInfoList holds at call time; the text fields are read later, in
        // uploadShopDetail.
        compressedPicAndUpload(photoInfoList);

    }

    /**
     * Each photo is copied as JPEG at quality 90 into the cache dir and then compressed into a
     * KeyFile, all on the io thread. Results arrive on the main thread. With an empty list nothing
     * is emitted, so the upload never starts.
     */
    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {
        showProgressDialog(false, "正在处理图片");
        // Only filled on the main thread, since the subscriber callbacks run after
        // observeOn(mainThread).
        final List<KeyFile> compressedFileList = new ArrayList<>();
        Observable.from(photoList).flatMap(new Func1<PhotoInfo, Observable<PhotoInfo>>() {
            @Override
            public Observable<PhotoInfo> call(PhotoInfo photoInfo) {
                // re-encode the picture as JPEG into a cache copy before compressing it; the picked
                // file is left untouched, so the later compression reads the re-encoded copy.
                try {
                    return Observable.just(ImageCompressUtil.copyAsJpeg(photoInfo, getCacheDir()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Ends the stream with this error, and the second subscriber callback turns it
                    // into a failure toast; no later photo is processed.
                    return Observable.<PhotoInfo>error(e);
                }
            }
        }).map(new Func1<PhotoInfo, KeyFile>() {
            @Override
            public KeyFile call(PhotoInfo photoInfo) {

                // The photo's key is kept with the compressed file inside the returned KeyFile.
                KeyFile keyFile = ImageCompressUtil.compressLocalPic(photoInfo.getPhotoPath(), photoInfo.getKey());
                return keyFile;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KeyFile>() {
                    @Override
                    public void call(KeyFile keyFile) {
                        // Logs the size in whole kilobytes by integer division, e.g. 153600 bytes
                        // prints 150k.
                        LogUtil.e("afterCompressFileSize:" + keyFile.getFile().length() / 1024 + "k");
                        compressedFileList.add(keyFile);
                        // Fires once, when the last expected file arrives: with three photos, the
                        // third call reaches size 3. An error before then stops the stream, so
                        // this never matches.
                        if (compressedFileList.size() == photoList.size()) {
                            Message message = new Message();
                            message.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            // The same list object is handed to the handler, not a copy.
                            message.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(message);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Closes the compression dialog, and the upload never starts on this path.
                        dismissProgressDialog();
                        ToastUtil.showShort(PersonBeShopActivity.this, "提交失败");
                    }
                });

    }

    /**
     * Message tag shared by the subscriber and mCompressedFileHandler.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main thread's looper and calls uploadShopDetail there.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    // Closes the compression dialog before uploadShopDetail opens its own upload
                    // dialog.
                    dismissProgressDialog();
                    List<KeyFile> compressedFileList = (List<KeyFile>) msg.obj;
                    uploadShopDetail(compressedFileList);
                    break;

            }

        }
    };

    private void uploadShopDetail(List<KeyFile> fileList) {
        showProgressDialog(false, "正在上传");
        String userId = (String) CommonUtil.getShareValue("userid", "");
        // shopType1 and shopType2 come from the shop fragment's parent and child types. fileList
        // holds the compressed photos in the order the subscriber collected them.
        HttpRequest.personRZShop(userId, shopName, shopType1, shopType2, shopProvince, shopCity, shopCounty, shopAddress, personTel, personName, personCardNo, shopIntro, fileList, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                LogUtil.e("uploadShopDetail:" + res);
                JsonObject jsonObject = new JsonParser().parse(res).getAsJsonObject();
                // Only a "Statues" field equal to "Success" counts as success.
                if (jsonObject.get("Statues").getAsString().equals("Success")) {
                    dismissProgressDialog();
                    ToastUtil.showShort(PersonBeShopActivity.this, "申请成功,等待审核");
                    // After a successful application, stores "0" as the business number and
                    // returns RESULT_OK to the caller before closing.
                    CommonUtil.putShareValue("BussinessNo","0");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a server rejection the activity stays open, with its fields and
                    // photoInfoList kept.
                    dismissProgressDialog();
                    ToastUtil.showShort(PersonBeShopActivity.this, "申请失败");
                    LogUtil.e("uploadShop", jsonObject.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(PersonBeShopActivity.this, "提交失败");
                LogUtil.e("uploadShop", statusCode + "");
                LogUtil.e("uploadShop", responseBody == null ? "null" : new String(responseBody));
                LogUtil.e("uploadShop", error.getMessage());

            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checks the tab for the new page, and onCheckedChanged then updates the arrows; positions
        // outside 0 to 2 change nothing.
        switch (position) {
            case 0:

                rbPersonInfo.setChecked(true);
                break;
            case 1:
                rbShopInfo.setChecked(true);
                break;
            case 2:
                rbSure.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
