/*
 * Three-step picker for a bank card's province, city and district, tracked by mType moving from
 * "Province" to "City" to "Village". Each row tap stores the item, updates the title and asks the
 * presenter for the next level, with the tapped item's id as parent. Answers come back through
 * onGetBankCardAreaSuccess or onGetBankCardAreaError. After the district tap, the three names
 * return to the caller with result code 2305. mLoading ignores taps while a request is out, and an
 * error steps mType back one level to match the list still on screen.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.BankCardAreaListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.BankCardAreaItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IBankCardAreaChoosePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.BankCardAreaChoosePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.BankCardAreaChooseView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityBankCardAreaChoose extends MvpActivity<IBankCardAreaChoosePresenter> implements BankCardAreaChooseView, View.OnClickListener {
    private ListView arealv;
    List<BankCardAreaItem> mBankCardAreaListData;
    BankCardAreaListAdapter mAdapter;
    BankCardAreaItem mCityItem;
    String mParentId;
    BankCardAreaItem mProvinceItem;
    BankCardAreaItem mQuXianItem;
    String mType;
    private ImageView leftbackiv;
    private TextView titletv;
    /**
     * True from a request until its answer arrives. Taps are ignored in the meantime, so a second
     * tap can't advance the level twice.
     */
    private boolean mLoading;

    public ActivityBankCardAreaChoose() {
        this.mBankCardAreaListData = new ArrayList();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_card_area_choose);
        initData();
        assignView();
        initView();
        // The first fetch uses type "Province" and a null parent id.
        getBankCardArea();
    }

    public IBankCardAreaChoosePresenter createPresenter() {
        return new BankCardAreaChoosePresenterImpl();
    }

    public void initData() {
        this.mType = "Province";
    }

    public void assignView() {
        this.leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        this.titletv = (TextView) findViewById(R.id.titletv);
        this.arealv = (ListView) findViewById(R.id.arealv);
    }

    public void initView() {
        this.leftbackiv.setOnClickListener(this);
        this.mAdapter = new BankCardAreaListAdapter(this.mBankCardAreaListData, this);
        this.arealv.setAdapter(this.mAdapter);
        this.arealv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ActivityBankCardAreaChoose.this.mLoading) {
                    return;
                }
                // The branch follows mType, which is the level the list currently shows, and
                // get(position) reads the tapped row from that level's data.
                if (ActivityBankCardAreaChoose.this.mType.equals("Province")) {
                    ActivityBankCardAreaChoose.this.mProvinceItem = ActivityBankCardAreaChoose.this.mBankCardAreaListData.get(position);
                    ActivityBankCardAreaChoose.this.titletv.setText(ActivityBankCardAreaChoose.this.mProvinceItem.getMyTexts());
                    ActivityBankCardAreaChoose.this.mType = "City";
                    ActivityBankCardAreaChoose.this.mParentId = ActivityBankCardAreaChoose.this.mProvinceItem.getId();
                    ActivityBankCardAreaChoose.this.getBankCardArea();
                } else if (ActivityBankCardAreaChoose.this.mType.equals("City")) {
                    ActivityBankCardAreaChoose.this.mCityItem = ActivityBankCardAreaChoose.this.mBankCardAreaListData.get(position);
                    // The title builds up the path, for example the province name followed by "-"
                    // and the city name.
                    ActivityBankCardAreaChoose.this.titletv.setText(ActivityBankCardAreaChoose.this.mProvinceItem.getMyTexts() + "-" + ActivityBankCardAreaChoose.this.mCityItem.getMyTexts());
                    ActivityBankCardAreaChoose.this.mType = "Village";
                    ActivityBankCardAreaChoose.this.mParentId = ActivityBankCardAreaChoose.this.mCityItem.getId();
                    ActivityBankCardAreaChoose.this.getBankCardArea();
                } else if (ActivityBankCardAreaChoose.this.mType.equals("Village")) {
                    ActivityBankCardAreaChoose.this.mQuXianItem = ActivityBankCardAreaChoose.this.mBankCardAreaListData.get(position);
                    ActivityBankCardAreaChoose.this.titletv.setText(ActivityBankCardAreaChoose.this.mProvinceItem.getMyTexts() + "-" + ActivityBankCardAreaChoose.this.mCityItem.getMyTexts() + "-" + ActivityBankCardAreaChoose.this.mQuXianItem.getMyTexts());
                    Intent backIntent = new Intent();
                    backIntent.putExtra("bankcardprovince", ActivityBankCardAreaChoose.this.mProvinceItem.getMyTexts());
                    backIntent.putExtra("bankcardcity", ActivityBankCardAreaChoose.this.mCityItem.getMyTexts());
                    backIntent.putExtra("bankcardquxian", ActivityBankCardAreaChoose.this.mQuXianItem.getMyTexts());
                    // All three names go back under separate extras with result code 2305, and the
                    // screen closes.
                    ActivityBankCardAreaChoose.this.setResult(2305, backIntent);
                    ActivityBankCardAreaChoose.this.finish();
                }
            }
        });
    }

    public void showTip(String msg) {
    }

    public void showLoading() {
        showProgressDialog(false, null);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void getBankCardArea() {
        this.mLoading = true;
        this.presenter.getBankCardChooseArea(this.mParentId, this.mType);
    }

    public void onGetBankCardAreaSuccess(List<BankCardAreaItem> bankCardAreaItemList) {
        this.mLoading = false;
        // The list is replaced only on success, so after a failure the previous level's rows are
        // still shown.
        this.mBankCardAreaListData.clear();
        this.mBankCardAreaListData.addAll(bankCardAreaItemList);
        this.mAdapter.notifyDataSetChanged();
    }

    public void onGetBankCardAreaError(String msg) {
        this.mLoading = false;
        // Rolls mType and mParentId back so they describe the rows still shown. For example, a
        // failed city fetch after a province tap returns to "Province" with no parent, so tapping
        // a province again retries. A failed district fetch returns to "City" with the province id
        // as parent. A failed first province fetch changes nothing except showing the toast.
        if ("City".equals(this.mType)) {
            this.mType = "Province";
            this.mParentId = null;
            this.titletv.setText(null);
        } else if ("Village".equals(this.mType)) {
            this.mType = "City";
            this.mParentId = this.mProvinceItem.getId();
            this.titletv.setText(this.mProvinceItem.getMyTexts());
        }
        ToastUtil.showShort(this, msg);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon closes the screen without setting a result.
            case R.id.leftbackiv:
                finish();
                return;
            default:
                return;
        }
    }
}
