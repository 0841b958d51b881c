/*
 * Shows the districts of a city passed in by newIntent and returns the user's pick to the caller.
 * onCreate reads the city and builds the list in initView. initData then fetches districts over
 * HTTP and appends them to the list the adapter already holds. Tapping a district or the city
 * heading sets a result under the key newcity and finishes.
 */
package com.ralralor.hdtpro.citychoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.module.FilterKindItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DistrictChooseActivity extends BaseActivity implements View.OnClickListener {

    List<FilterKindItem> quXianFilterKindList = new ArrayList<FilterKindItem>();
    private String cityChoosed;
    QuxianAdapter adapter;

    /**
     * Callers start this for a result; the city extra is read back in onCreate.
     */
    public static Intent newIntent(final Context context, final String city) {
        final Intent intent = new Intent(context, DistrictChooseActivity.class);
        intent.putExtra("city", city);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_choose);
        cityChoosed = getIntent().getStringExtra("city");
        initTitleBar(null,null,"选择区县",true,null);
        // initView must run first, because the response handler calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        initData();
    }

    @Override
    public void initData() {
        showProgressDialog(true, "");
        final AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                dismissProgressDialog();
                final String data = new String(bytes);
                LogUtil.e("getCityDistricts",data);
                final JsonParser parser = new JsonParser();
                final JsonObject resultObject = parser.parse(data).getAsJsonObject();

                // The reply is a JSON object whose Statues field must equal Success; any other
                // value shows a failure toast and leaves the list unchanged.
                final String result = resultObject.get("Statues").getAsString();
                if (result.equals("Success")) {

                    //得到区县数据
                    final Gson gson = new Gson();
                    // QuxianDataList is read as a list of strings; a null or empty list adds
                    // nothing.
                    final List<String> quXianKindList = gson.fromJson(resultObject.get("QuxianDataList"),
                            new TypeToken<List<String>>() {
                            }.getType());

                    if (quXianKindList != null && quXianKindList.size() > 0) {

                        FilterKindItem kindItem;
                        // Each name becomes an unselected FilterKindItem. Entries are appended
                        // without clearing, so every call of initData adds to what the list
                        // already holds.
                        for (final String kind : quXianKindList) {
                            LogUtil.e("kinditem:" + kind);
                            kindItem = new FilterKindItem(false, kind);
                            quXianFilterKindList.add(kindItem);
                        }
                    }

                } else {
                    ToastUtil.showShort(DistrictChooseActivity.this, "加载失败");
                }


                // Runs for both outcomes, so the list redraws with whatever was added, possibly
                // nothing.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShort(DistrictChooseActivity.this, "加载失败");
            }
        };

        HttpRequest.getCityDistricts(cityChoosed,httpResponseHandler);

    }

    @Override
    public void assignView() {

    }
    private ListView lvDistricts;

    private TextView tvCity;
    @Override
    public void initView() {
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);

        lvDistricts = (ListView) findViewById(R.id.lv_districts);
        adapter = new QuxianAdapter(this,quXianFilterKindList);
        lvDistricts.setAdapter(adapter);
        lvDistricts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Returns the district name stored as the item's class type; for example, tapping
                // the second row returns quXianFilterKindList.get(1).getClassType().
                setResult(ActivityCityChoose.RESULT_CITY_CHOOSED, new Intent().putExtra("newcity",quXianFilterKindList.get(i).getClassType()));
                finish();
            }
        });

        tvCity.setText(cityChoosed);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // Tapping the city heading returns a single space instead of a district, under the
                // same result code as a district pick.
                setResult(ActivityCityChoose.RESULT_CITY_CHOOSED, new Intent().putExtra("newcity"," "));
                finish();
                break;
            default:
                break;
        }
    }
}
