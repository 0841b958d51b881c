/*
 * Lists the cities from a string-array resource; tapping one remembers it and opens
 * DistrictChooseActivity. When that screen returns result 257, this one joins the city and
 * district with a comma, returns the result under the extra newcity with the same code, and
 * closes. The chosen city is saved across recreation, so the join still works if this activity was
 * destroyed while the district screen was open.
 */
package com.ralralor.hdtpro.citychoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市，再由 DistrictChooseActivity 选择区县。以结果码257返回 extra "newcity" = "城市,区县"
 * （首页按逗号拆开；只选城市时区县为一个空格）。
 */
public class ActivityCityChoose extends BaseActivity {

    public static final int REQUEST_DISTRICT = 258;
    public static final int RESULT_CITY_CHOOSED = 257;

    private ListView citylv;
    List<FilterKindItem> mCityList = new ArrayList<>();
    String mChoosedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here before onActivityResult runs, which would otherwise see a null city
            // after recreation.
            mChoosedCity = savedInstanceState.getString("choosed_city");
        }
        setContentView(R.layout.activity_city_choose);
        initTitleBar(null, null, "选择城市", true, null);
        // initData must fill the list before initView hands it to the adapter.
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {
        for (String city : getResources().getStringArray(R.array.city_choose_cities)) {
            mCityList.add(new FilterKindItem(false, city));
        }
    }

    @Override
    public void assignView() {
        citylv = (ListView) findViewById(R.id.citylv);
    }

    @Override
    public void initView() {
        citylv.setAdapter(new QuxianAdapter(this, mCityList));
        citylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getClassType holds the city name shown in the row.
                mChoosedCity = mCityList.get(position).getClassType();
                startActivityForResult(DistrictChooseActivity.newIntent(ActivityCityChoose.this, mChoosedCity), REQUEST_DISTRICT);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("choosed_city", mChoosedCity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the district screen, leaves this screen open
        // for another choice.
        if (requestCode == REQUEST_DISTRICT && resultCode == RESULT_CITY_CHOOSED) {
            // For example, 深圳 and 南山区 give "深圳,南山区".
            setResult(RESULT_CITY_CHOOSED, new Intent().putExtra("newcity", mChoosedCity + "," + data.getStringExtra("newcity")));
            finish();
        }
    }
}
