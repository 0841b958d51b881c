/*
 * Fills three text views from the host activity's public fields and calls the host's uploadInfos
 * when submit is tapped. The host type follows setCompany: with true the host must be
 * ComBeShopActivity, otherwise PersonBeShopActivity, and a mismatch throws ClassCastException. The
 * views are set up in onViewCreated, but their text is filled only when the page becomes visible,
 * and it is filled again on each later visibility change.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base.BaseFragment;

/**
 * Last step of PersonBeShopActivity and ComBeShopActivity: shows what the earlier steps collected
 * in the host's public fields and submits it through the host's uploadInfos.
 */
public class RZInfoSureFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvComInfo, tvPersonInfo, tvShopInfo;
    private Button btnSubmit;
    /**
     * Must be set before the view is created, because initView reads it once to show or hide the
     * company block.
     */
    private boolean isCompany;

    /**
     * True for ComBeShopActivity hosts, false (the default) for PersonBeShopActivity.
     */
    public void setCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rz_info_sure, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignView(view);
        // The text is not filled here; that waits for the page to become visible.
        initView();
    }

    /**
     * goPage moves the pager before it copies the last step's fields, so the page is filled in
     * once that call has returned.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and that call does nothing, so a page that
        // is visible from the start is filled only on a later visibility change.
        if (isVisibleToUser && getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
        }
    }

    @Override
    public void assignView(View view) {
        tvComInfo = (TextView) view.findViewById(R.id.tv_com_info);
        tvPersonInfo = (TextView) view.findViewById(R.id.tv_person_info);
        tvShopInfo = (TextView) view.findViewById(R.id.tv_shop_info);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
    }

    @Override
    public void initView() {
        btnSubmit.setOnClickListener(this);
        tvComInfo.setVisibility(isCompany ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Skips a call made before assignView has run or after the fragment has left its activity.
        if (tvPersonInfo == null || getActivity() == null) {
            return;
        }
        // Both hosts expose the same field names but share no type, so each branch copies the
        // fields separately.
        String personName, personCardNo, personTel, shopName, shopType1, shopType2, shopProvince,
                shopCity, shopCounty, shopAddress, shopIntro;
        if (isCompany) {
            ComBeShopActivity activity = (ComBeShopActivity) getActivity();
            // For a company, a block with the company name and legal owner is shown above the
            // shared personal and shop blocks.
            tvComInfo.setText("企业名称：" + show(activity.comName)
                    + "\n法人姓名：" + show(activity.comOwnerName)
                    + "\n法人身份证号：" + show(activity.comOwnerCardNo));
            personName = activity.personName;
            personCardNo = activity.personCardNo;
            personTel = activity.personTel;
            shopName = activity.shopName;
            shopType1 = activity.shopType1;
            shopType2 = activity.shopType2;
            shopProvince = activity.shopProvince;
            shopCity = activity.shopCity;
            shopCounty = activity.shopCounty;
            shopAddress = activity.shopAddress;
            shopIntro = activity.shopIntro;
        } else {
            PersonBeShopActivity activity = (PersonBeShopActivity) getActivity();
            personName = activity.personName;
            personCardNo = activity.personCardNo;
            personTel = activity.personTel;
            shopName = activity.shopName;
            shopType1 = activity.shopType1;
            shopType2 = activity.shopType2;
            shopProvince = activity.shopProvince;
            shopCity = activity.shopCity;
            shopCounty = activity.shopCounty;
            shopAddress = activity.shopAddress;
            shopIntro = activity.shopIntro;
        }
        tvPersonInfo.setText("姓名：" + show(personName)
                + "\n身份证号：" + show(personCardNo)
                + "\n手机号码：" + show(personTel));
        // The two shop-type levels and three area levels are joined with single spaces; for
        // example, 广东, 深圳 and a null county give "广东 深圳 ".
        tvShopInfo.setText("店铺名称：" + show(shopName)
                + "\n店铺类型：" + show(shopType1) + " " + show(shopType2)
                + "\n所在地区：" + show(shopProvince) + " " + show(shopCity) + " " + show(shopCounty)
                + "\n详细地址：" + show(shopAddress)
                + "\n店铺简介：" + show(shopIntro));
    }

    private String show(String value) {
        // Null fields print as empty, so an unfilled step does not show the word null.
        return value == null ? "" : value;
    }

    @Override
    public void getData() {
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v.getId() == R.id.btn_submit) {
            if (isCompany) {
                ((ComBeShopActivity) getActivity()).uploadInfos();
            } else {
                ((PersonBeShopActivity) getActivity()).uploadInfos();
            }
        }
    }
}
