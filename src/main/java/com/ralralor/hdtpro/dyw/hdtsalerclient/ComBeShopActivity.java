/*
 * Runs a four-page company certification form: company details, the person's details, shop details
 * and a confirmation page, shown in a pager whose radio-button tab bar and arrow icons follow the
 * current page. The form fragments move forward through goPage, which copies the fields and photo
 * of the page just finished into this activity's public fields and photoInfoList. uploadInfos then
 * compresses those photos on an IO thread and hands them to a main-thread Handler. The Handler
 * sends everything in one HttpRequest.comRZShop call, and the activity finishes with RESULT_OK
 * when the server reports Success.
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

public class ComBeShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioButton rbPersonInfo;

    private RadioButton rbShopInfo;

    private RadioButton rbSure;

    private RadioGroup rgTab;

    /**
     * Pages in index order, set by the add order in initView. The indexes in onCheckedChanged,
     * onPageSelected and goPage depend on it: 0 company, 1 person, 2 shop, 3 confirm.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private SimpleFragmentPagerAdapter pagerAdapter;

    private NoScrollViewPager vp;

    private PersonInfoFragment pifragment;

    /**
     * One arrow sits under each tab, and onCheckedChanged keeps exactly one of the four visible.
     */
    private ImageView ivArrowTab0;
    private ImageView ivArrowTab1;
    private ImageView ivArrowTab2;
    private ImageView ivArrowTab3;
    private RadioButton rbCompanyInfo;
    private CompanyInfoFragment ciFragment;
    private ShopInfoFragment siFragment;
    private RZInfoSureFragment isFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_be_shop);

        initTitleBar(null, null, "企业信息认证", true, null, null);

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

        rbCompanyInfo = (RadioButton) findViewById(R.id.rb_company_info);

        ivArrowTab0 = (ImageView) findViewById(R.id.iv_arrow_tab0);
        ivArrowTab1 = (ImageView) findViewById(R.id.iv_arrow_tab1);
        ivArrowTab2 = (ImageView) findViewById(R.id.iv_arrow_tab2);
        ivArrowTab3 = (ImageView) findViewById(R.id.iv_arrow_tab3);
        vp = (NoScrollViewPager) findViewById(R.id.vp);

        rgTab.setOnCheckedChangeListener(this);
        CommonUtil.disableRadioGroup(rgTab);

        ciFragment = new CompanyInfoFragment();
        pifragment = new PersonInfoFragment();
        pifragment.setCompany(true);

        siFragment = new ShopInfoFragment();
        siFragment.setCompany(true);
        isFragment = new RZInfoSureFragment();
        isFragment.setCompany(true);

        fragments.add(ciFragment);
        fragments.add(pifragment);
        fragments.add(siFragment);
        fragments.add(isFragment);

        // The adapter serves the four fragments in list order, which matches the tab and page
        // indexes above.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, null, this);
        vp.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page's view in place while the user moves
        // between them.
        vp.setOffscreenPageLimit(3);
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Shows only the arrow of the checked tab and moves the pager to the matching index.
        // Together with onPageSelected, a change on either side updates the other. The echoed
        // setCurrentItem targets the page already shown, so the two listeners do not loop.
        switch (checkedId) {
            case R.id.rb_company_info:
                ivArrowTab0.setVisibility(View.VISIBLE);
                ivArrowTab1.setVisibility(View.INVISIBLE);
                ivArrowTab2.setVisibility(View.INVISIBLE);
                ivArrowTab3.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(0);
                break;
            case R.id.rb_person_info:
                ivArrowTab0.setVisibility(View.INVISIBLE);
                ivArrowTab1.setVisibility(View.VISIBLE);
                ivArrowTab2.setVisibility(View.INVISIBLE);
                ivArrowTab3.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(1);
                break;
            case R.id.rb_shop_info:
                ivArrowTab0.setVisibility(View.INVISIBLE);
                ivArrowTab1.setVisibility(View.INVISIBLE);
                ivArrowTab2.setVisibility(View.VISIBLE);
                ivArrowTab3.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(2);
                break;
            case R.id.rb_sure:
                ivArrowTab0.setVisibility(View.INVISIBLE);
                ivArrowTab1.setVisibility(View.INVISIBLE);
                ivArrowTab2.setVisibility(View.INVISIBLE);
                ivArrowTab3.setVisibility(View.VISIBLE);
                vp.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors the pager position onto the tab bar. For example, goPage(2) selects page 2,
        // which checks rbShopInfo, which in turn shows ivArrowTab2.
        switch (position) {
            case 0:
                rbCompanyInfo.setChecked(true);
                break;
            case 1:
                rbPersonInfo.setChecked(true);
                break;
            case 2:
                rbShopInfo.setChecked(true);
                break;
            case 3:
                rbSure.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Form values copied in by goPage and sent by uploadShopDetail. Each stays null until its step
     * has run.
     */
    public String comName;
    public String comOwnerName;
    public String comOwnerCardNo;

    public String personTel;
    public String personName;
    public String personCardNo;

    public String shopName;
    public String shopType1;
    public String shopType2;
    public String shopProvince;
    public String shopCity;
    public String shopCounty;
    public String shopAddress;
    public String shopIntro;

    /**
     * Receives one new entry on every goPage call with page 1, 2 or 3. After a straight run from
     * the company page to the confirm page it holds three photos, in company, person, shop order.
     */
    public List<PhotoInfo> photoInfoList = new ArrayList<>();


    /**
     * Switches to the given page first, then copies the inputs of the page before it. page 1 reads
     * the company fragment, page 2 the person fragment, and page 3 the shop fragment. Any other
     * value only moves the pager.
     */
    public void goPage(int page) {
        vp.setCurrentItem(page);

        // For example, the company page's next button calls goPage(1). This copies the three
        // company strings and adds the license photo, whose key CompanyInfoFragment set to
        // FileUploadyyzz.
        if (page == 1) {
            comName = ciFragment.comName;
            comOwnerName = ciFragment.comOwnerName;
            comOwnerCardNo = ciFragment.comOwnerCardNo;
            // A new PhotoInfo carries only the key and path, so later changes to the fragment's
            // own PhotoInfo do not reach this list.
            PhotoInfo pi = new PhotoInfo();
            pi.setKey(ciFragment.comZhiZhaoPic.getKey());
            pi.setPhotoPath(ciFragment.comZhiZhaoPic.getPhotoPath());
            photoInfoList.add(pi);
        } else if (page == 2) {
            personName = pifragment.personName;
            personCardNo = pifragment.personCard;
            personTel = pifragment.personTel;
            PhotoInfo pi = new PhotoInfo();
            pi.setKey(pifragment.personPicInfo.getKey());
            pi.setPhotoPath(pifragment.personPicInfo.getPhotoPath());
            photoInfoList.add(pi);
        } else if (page == 3) {
            shopName = siFragment.shopName;
            shopIntro = siFragment.shopIntro;
            shopType1 = siFragment.shopParentType;
            shopType2 = siFragment.shopChildType;
            shopProvince = siFragment.shopProvince;
            shopCity = siFragment.shopCity;
            shopCounty = siFragment.shopCounty;
            shopAddress = siFragment.shopAddress;
            PhotoInfo pi = new PhotoInfo();
            pi.setKey(siFragment.shopPicInfo.getKey());
            pi.setPhotoPath(siFragment.shopPicInfo.getPhotoPath());
            photoInfoList.add(pi);
        }
    }

    /**
     * Sends the photos gathered so far, along with the text fields already copied by goPage.
     */
    public void uploadInfos() {
        compressedPicAndUpload(photoInfoList);
    }

    private void compressedPicAndUpload(final List<PhotoInfo> photoList) {

        showProgressDialog(false, "正在处理图片");

        // Filled on the main thread because of observeOn, so the size check below sees each item
        // in order.
        final List<KeyFile> compressedFileList = new ArrayList<>();
        // Each photo becomes a JPEG copy, then a compressed KeyFile. The work runs on an IO thread
        // and results arrive on the main thread.
        Observable.from(photoList)
                .flatMap(new Func1<PhotoInfo, Observable<PhotoInfo>>() {
                    @Override
                    public Observable<PhotoInfo> call(PhotoInfo photoInfo) {
                        // A cache copy re-encoded as JPEG at quality 90, so the picked file is left
                        // untouched, before ImageCompressUtil reads the copy. Decode or write errors end the
                        // chain with an error.
                        try {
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
                        // Pairs the compressed file with the photo's key, which uploadShopDetail
                        // passes on to comRZShop.
                        return ImageCompressUtil.compressLocalPic(photoInfo.getPhotoPath(), photoInfo.getKey());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<KeyFile>() {
                    @Override
                    public void call(KeyFile keyFile) {
                        LogUtil.e("afterCompressFileSize:" + keyFile.getFile().length() / 1024 + "k");
                        compressedFileList.add(keyFile);
                        // Fires once, when the last photo has arrived. With an empty photoList no
                        // item ever arrives, so the Handler is never messaged.
                        if (compressedFileList.size() == photoList.size()) {
                            Message msg = new Message();
                            msg.what = HANDLER_TAG_COMPRESSED_PIC_SUCCESS;
                            msg.obj = compressedFileList;
                            mCompressedFileHandler.sendMessage(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        ToastUtil.showShort(ComBeShopActivity.this, "提交失败");
                    }
                });
    }

    /**
     * Message code that the Handler below recognises; any other value is ignored.
     */
    private static final int HANDLER_TAG_COMPRESSED_PIC_SUCCESS = 1000;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there too.
     */
    Handler mCompressedFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_COMPRESSED_PIC_SUCCESS:
                    // Closes the compress dialog before uploadShopDetail opens its own upload
                    // dialog.
                    dismissProgressDialog();
                    List<KeyFile> compressedPicList = (List<KeyFile>) msg.obj;
                    uploadShopDetail(compressedPicList);
                    break;
            }
        }
    };

    private void uploadShopDetail(List<KeyFile> keyFiles) {
        showProgressDialog(false, "正在上传");
        // Reads the user id from shared preferences, falling back to an empty string when it is
        // missing.
        String userId = (String) CommonUtil.getShareValue("userid", "");
        // Sends every text field plus the compressed files in one request. Any field whose goPage
        // step was skipped goes out as null.
        HttpRequest.comRZShop(userId, shopName, shopType1, shopType2, shopProvince, shopCity, shopCounty, shopAddress, personTel, personName, personCardNo, shopIntro, comName, comOwnerName, comOwnerCardNo, keyFiles, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String strMessage = new String(responseBody);
                LogUtil.e("uploadShopDetail:" + strMessage);
                JsonObject jsonObject = new JsonParser().parse(strMessage).getAsJsonObject();
                // Success means the response's Statues member equals Success exactly; any other
                // value takes the failure branch.
                if (jsonObject.get("Statues").getAsString().equals("Success")) {
                    dismissProgressDialog();
                    ToastUtil.showShort(ComBeShopActivity.this, "申请成功,等待审核");
                    // Marks the business state as 0 in shared preferences before returning
                    // RESULT_OK to the caller.
                    CommonUtil.putShareValue("BussinessNo", "0");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showShort(ComBeShopActivity.this, "申请失败");
                    LogUtil.e("uploadShop", jsonObject.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                ToastUtil.showShort(ComBeShopActivity.this, "提交失败");
                LogUtil.e("uploadShop", statusCode + "");
                LogUtil.e("uploadShop", responseBody == null ? "null" : new String(responseBody));
                LogUtil.e("uploadShop", error.getMessage());
            }
        });
    }
}
