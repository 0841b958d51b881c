/*
 * Reads the merchant from the intent and fills the text views. On a route tap it builds a geo URI
 * and hands it to any app that can resolve it. getGeoUri prefers the coordinates and falls back to
 * an address search.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.ToastUtil;

/**
 * 商家位置：显示 extra "salerinfo" 商家的地址和坐标（Landmark，与定位一样为“经度,纬度”），
 * “查看路线”交给手机上的地图应用。
 */
public class ActivityLocationAndRoute extends BaseActivity implements View.OnClickListener {

    private TextView salernametv, addresstv, positiontv, distancetv, routetv;

    SalerItem mSalerItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_and_route);
        initTitleBar(null, null, "商家位置", true, null);
        // Order matters: initData loads mSalerItem and assignView finds the views, and initView
        // then uses both.
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        mSalerItem = (SalerItem) getIntent().getSerializableExtra("salerinfo");
    }

    @Override
    public void assignView() {
        salernametv = (TextView) findViewById(R.id.salernametv);
        addresstv = (TextView) findViewById(R.id.addresstv);
        positiontv = (TextView) findViewById(R.id.positiontv);
        distancetv = (TextView) findViewById(R.id.distancetv);
        routetv = (TextView) findViewById(R.id.routetv);
    }

    @Override
    public void initView() {
        salernametv.setText(mSalerItem.getBusinessName());
        addresstv.setText("地址:" + mSalerItem.getAddress());
        positiontv.setText("坐标:" + mSalerItem.getLandmark());
        // The distance line is set only when there is text, otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mSalerItem.getStrDistance())) {
            distancetv.setText("距离:" + mSalerItem.getStrDistance());
        }
        routetv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.routetv:
                Intent toMap = new Intent(Intent.ACTION_VIEW, Uri.parse(getGeoUri()));
                // Checks for a handler first, because startActivity with no matching app would
                // throw ActivityNotFoundException.
                if (toMap.resolveActivity(getPackageManager()) != null) {
                    startActivity(toMap);
                } else {
                    ToastUtil.showShort(this, "未找到地图应用");
                }
                break;
        }
    }

    /**
     * 坐标可解析时按“纬度,经度”定位，否则按地址搜索
     */
    String getGeoUri() {
        // For the landmark "116.40, 39.90" the split gives two parts, lng 116.40 and lat 39.90,
        // and the URI becomes geo:39.9,116.4?q=39.9,116.4(name).
        String[] lngLat = mSalerItem.getLandmark().split(",");
        // Any other part count, such as an empty landmark giving one part, goes straight to the
        // address search.
        if (lngLat.length == 2) {
            try {
                double lng = Double.parseDouble(lngLat[0].trim());
                double lat = Double.parseDouble(lngLat[1].trim());
                // geo URIs put latitude first, so the stored order is swapped; the encoded name in
                // parentheses labels the pin.
                return "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(mSalerItem.getBusinessName()) + ")";
            } catch (NumberFormatException e) {
                // 不是坐标，下面按地址搜索
            }
        }
        // geo:0,0 with q asks the map app to search for the encoded address instead of showing a
        // fixed point.
        return "geo:0,0?q=" + Uri.encode(mSalerItem.getAddress());
    }
}
