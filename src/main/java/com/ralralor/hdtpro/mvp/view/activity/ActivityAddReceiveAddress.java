/*
 * Screen for creating a shipping address, or for editing one passed in through the intent extra
 * "to_edit_receive_address". The user picks province, city and district in that order, each
 * through the same picker dialog, which reports back through onAreaChoose; that method stores the
 * chosen item and clears the lower levels. A submit click must pass validateInputRight before
 * addOrUpdateReceiveAddress hands the form to the presenter. The presenter answers through
 * onAddOrUpdateReceiveAddressSuccess or onAddOrUpdateReceiveAddressError, and on success the saved
 * item goes back to the caller with result code 4353.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IAddReceiveAddressPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.AddReceiveAddressPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentReceiveAddressProvinceCityAndQuXianChoose;
import com.ralralor.hdtpro.mvp.view.views.AddReceiveAddressView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityAddReceiveAddress extends MvpActivity<IAddReceiveAddressPresenter> implements AddReceiveAddressView , DialogFragmentReceiveAddressProvinceCityAndQuXianChoose.ReceiveAddressAreaChooseListener{
    ReceiveAddressAreaItem mQuXianAreaItem;
    /**
     * Region id sent on submit. It is set only when the edited item is loaded and when a district
     * (19) is picked in onAreaChoose, so it never holds a province or city id.
     */
    int mRegionId;
    /**
     * The chosen city and province gate the district and city pickers. In edit mode they stay null
     * until the user picks again, because prefilling sets only the text views.
     */
    ReceiveAddressAreaItem mShiAreaItem;
    ReceiveAddressAreaItem mShengAreaItem;
    private TextView choosecitytv;
    private TextView chooseprovincetv;
    private TextView choosequxiantv;
    private CheckBox defaultreceiveadresscb;
    private EditText detailaddresset;
    private FloatingActionButton submitbtn;
    /**
     * The address being edited, or null when adding. This null check chooses the success toast and
     * decides whether an address id is sent.
     */
    ReceiveAddressItem mReceiveAddressItem;
    private EditText receivernameet;
    private EditText receivertelnoet;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_shouhuo_address);
        initTitleBar(null, null, "添加收货地址", true, null);
        // initData must run before initView, which fills the form from mReceiveAddressItem.
        // assignView must also run before initView, because the click bindings need the views.
        initData();
        assignView();
        initView();
    }

    public IAddReceiveAddressPresenter createPresenter() {
        return new AddReceiveAddressPresenterImpl();
    }

    public void initData() {
        // Null when the extra is absent, which puts the screen into add mode.
        mReceiveAddressItem = (ReceiveAddressItem) getIntent().getSerializableExtra("to_edit_receive_address");
    }

    public void assignView() {
        this.receivernameet = (EditText) findViewById(R.id.receivernameet);
        this.receivertelnoet = (EditText) findViewById(R.id.receivertelnoet);
        this.chooseprovincetv = (TextView) findViewById(R.id.chooseprovincetv);
        this.choosecitytv = (TextView) findViewById(R.id.choosecitytv);
        this.choosequxiantv = (TextView) findViewById(R.id.choosequxiantv);
        this.detailaddresset = (EditText) findViewById(R.id.detailaddresset);
        this.defaultreceiveadresscb = (CheckBox) findViewById(R.id.defaultreceiveadresscb);
        this.submitbtn = (FloatingActionButton) findViewById(R.id.submitbtn);
    }

    public void initView() {
        // Every click stream keeps only the first click in each 1000 ms window, so a double tap
        // can't open two dialogs or submit twice.
        RxView.clicks(this.chooseprovincetv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
                // Province level: parent id "0" with type 17, the code that onAreaChoose matches
                // to fill the province field.
                DialogFragmentReceiveAddressProvinceCityAndQuXianChoose dialogFragmentReceiveAddressProvinceCityAndQuXianChoose = DialogFragmentReceiveAddressProvinceCityAndQuXianChoose.getInstance("0", "请选择省份", 17);
                dialogFragmentReceiveAddressProvinceCityAndQuXianChoose.show(ActivityAddReceiveAddress.this.getSupportFragmentManager(), "dialogfragment_receive_address_area_choose");
            }
        });
        // The filter drops the click and shows a toast while no province is chosen, so the
        // subscriber below can read mShengAreaItem without a null check.
        RxView.clicks(this.choosecitytv).throttleFirst(1000, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            public Boolean call(Void aVoid) {
                if (ActivityAddReceiveAddress.this.mShengAreaItem == null) {
                    ToastUtil.showShort(ActivityAddReceiveAddress.this, "请先选择所在省份");
                }
                return ActivityAddReceiveAddress.this.mShengAreaItem != null;
            }
        }).subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
                // The chosen province's region id becomes the parent for the city list. Type 18
                // routes the answer to the city branch of onAreaChoose.
                DialogFragmentReceiveAddressProvinceCityAndQuXianChoose dialogFragmentReceiveAddressProvinceCityAndQuXianChoose = DialogFragmentReceiveAddressProvinceCityAndQuXianChoose.getInstance(String.valueOf(ActivityAddReceiveAddress.this.mShengAreaItem.getRegionid()), "请选择所在市", 18);
                dialogFragmentReceiveAddressProvinceCityAndQuXianChoose.show(ActivityAddReceiveAddress.this.getSupportFragmentManager(), "dialogfragment_receive_address_area_choose");
            }
        });
        // Same gate one level down: the district picker opens only after a city is chosen.
        RxView.clicks(this.choosequxiantv).throttleFirst(1000, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            public Boolean call(Void aVoid) {
                if (ActivityAddReceiveAddress.this.mShiAreaItem == null) {
                    ToastUtil.showShort(ActivityAddReceiveAddress.this, "请先选择所在市");
                }
                return ActivityAddReceiveAddress.this.mShiAreaItem != null;
            }
        }).subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
                // The city's region id is the parent. Type 19 makes onAreaChoose set the district
                // and mRegionId.
                DialogFragmentReceiveAddressProvinceCityAndQuXianChoose dialogFragmentReceiveAddressProvinceCityAndQuXianChoose = DialogFragmentReceiveAddressProvinceCityAndQuXianChoose.getInstance(String.valueOf(ActivityAddReceiveAddress.this.mShiAreaItem.getRegionid()), "请选择所在区县", 19);
                dialogFragmentReceiveAddressProvinceCityAndQuXianChoose.show(ActivityAddReceiveAddress.this.getSupportFragmentManager(), "dialogfragment_receive_address_area_choose");
            }
        });
        // Only clicks that pass validation reach addOrUpdateReceiveAddress.
        RxView.clicks(this.submitbtn).throttleFirst(1000, TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            public Boolean call(Void aVoid) {
                return ActivityAddReceiveAddress.this.validateInputRight();
            }
        }).subscribe(new Action1<Void>() {
            public void call(Void aVoid) {
                ActivityAddReceiveAddress.this.addOrUpdateReceiveAddress();
            }
        });
        // Edit mode fills the fields and mRegionId from the item, but the area items stay null, so
        // choosing a new city first requires choosing the province again.
        if (this.mReceiveAddressItem != null) {
            this.mRegionId = this.mReceiveAddressItem.getRegionid();
            this.receivernameet.setText(this.mReceiveAddressItem.getConsignee());
            // Shows the mobile number, falling back to the phone number when the mobile is empty
            // or null.
            this.receivertelnoet.setText(TextUtils.isEmpty(this.mReceiveAddressItem.getMobile()) ? this.mReceiveAddressItem.getPhone() : this.mReceiveAddressItem.getMobile());
            this.chooseprovincetv.setText(this.mReceiveAddressItem.getProvincename());
            this.choosecitytv.setText(this.mReceiveAddressItem.getCityname());
            this.choosequxiantv.setText(this.mReceiveAddressItem.getRegionname());
            this.detailaddresset.setText(this.mReceiveAddressItem.getAddress());
            // Only an isdefault of 1 checks the box; any other value leaves the checkbox in its
            // layout state.
            if (this.mReceiveAddressItem.getIsdefault() == 1) {
                this.defaultreceiveadresscb.setChecked(true);
            }
        }
    }

    /**
     * Both branches send the same form values and differ only in the first argument: null for a
     * new address, or the edited item's said as a string. The default flag goes as "1" or "0".
     */
    public void addOrUpdateReceiveAddress() {
        if (this.mReceiveAddressItem == null) {
            this.presenter.addOrUpdateReceiveAddress(null, getUserId_2(), String.valueOf(this.mRegionId), this.defaultreceiveadresscb.isChecked() ? "1" : "0", this.receivernameet.getText().toString(), this.receivertelnoet.getText().toString(), null, null, this.detailaddresset.getText().toString());
        } else {
            this.presenter.addOrUpdateReceiveAddress(String.valueOf(this.mReceiveAddressItem.getSaid()), getUserId_2(), String.valueOf(this.mRegionId), this.defaultreceiveadresscb.isChecked() ? "1" : "0", this.receivernameet.getText().toString(), this.receivertelnoet.getText().toString(), null, null, this.detailaddresset.getText().toString());
        }
    }

    public void onAddOrUpdateReceiveAddressSuccess(ReceiveAddressItem receiveAddressItem) {
        String msg;
        if (this.mReceiveAddressItem == null) {
            msg = "新增收获地址成功";
        } else {
            msg = "收货地址修改成功";
        }
        ToastUtil.showShort(this, msg);
        Intent backReceiveAddress = new Intent();
        backReceiveAddress.putExtra("choosed_receive_address", receiveAddressItem);
        // The saved item travels back under "choosed_receive_address" with result code 4353.
        setResult(4353, backReceiveAddress);
        finish();
    }

    public void onAddOrUpdateReceiveAddressError(String msg) {
        ToastUtil.showShort(this, msg);
    }

    public void showTip(String msg) {
    }

    public void showLoading() {
        showProgressDialog(false, null);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    private boolean validateInputRight() {
        // Checks run in order: name, phone, province, city, district, detail. The || chain stops
        // at the first empty field, with each check given its own message, and the method returns
        // true only when none is empty.
        return (CommonUtil.isEditTextEmpty(this.receivernameet, "请输入收货人姓名") || CommonUtil.isEditTextEmpty(this.receivertelnoet, "请输入收货人手机或者电话号码") || CommonUtil.isTextViewEmpty(this.chooseprovincetv, "请选择收货地址所属省份") || CommonUtil.isTextViewEmpty(this.choosecitytv, "请选择收货地址所属城市") || CommonUtil.isTextViewEmpty(this.choosequxiantv, "请选择收货地址所属区县") || CommonUtil.isEditTextEmpty(this.detailaddresset, "请输入收货人的详细地址")) ? false : true;
    }

    /**
     * The picker calls this with the code it was opened with. Picking a higher level clears every
     * lower level's item and text; for example, a new province (17) empties the city and district.
     * mRegionId keeps its old value then, but validation blocks submit until a district is chosen
     * again, because the district text is now empty. Unknown codes are ignored.
     */
    public void onAreaChoose(ReceiveAddressAreaItem item, int addressType) {
        switch (addressType) {
            case 17:
                this.mShengAreaItem = item;
                this.mShiAreaItem = null;
                this.mQuXianAreaItem = null;
                this.chooseprovincetv.setText(this.mShengAreaItem.getName());
                this.choosecitytv.setText("");
                this.choosequxiantv.setText("");
                return;
            case 18:
                this.mShiAreaItem = item;
                this.mQuXianAreaItem = null;
                this.choosecitytv.setText(this.mShiAreaItem.getName());
                this.choosequxiantv.setText("");
                return;
            case 19:
                this.mQuXianAreaItem = item;
                this.choosequxiantv.setText(this.mQuXianAreaItem.getName());
                this.mRegionId = this.mQuXianAreaItem.getRegionid();
                return;
            default:
                return;
        }
    }
}
