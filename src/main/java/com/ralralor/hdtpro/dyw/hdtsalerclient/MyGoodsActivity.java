/*
 * Shows the signed-in user's goods in a pull-to-refresh list that pages through server results,
 * and opens screens to edit a listed good or publish a new one. getMyGoods is the single loader:
 * both pull gestures and any return from a child screen set pageIndex and then call it. Its
 * response handler either replaces the list (page 1) or appends to it. pageIndex, myGoodsList and
 * mAdapter are shared state, and the adapter renders myGoodsList directly, so every change to the
 * list is followed by notifyDataSetChanged. A failed load rolls pageIndex back, so the next
 * pull-up asks for the same page again.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.jaylv.JayLvBaseAdapter;
import com.ralralor.hdtpro.adapter.jaylv.ViewHolder;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MyGoods2;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    private PullToRefreshListView lvGoods;
    private JayLvBaseAdapter<MyGoods2> mAdapter;
    /**
     * 1-based page number sent with each request: pull-down resets it to 1, pull-up increments it,
     * and a failed load on a later page decrements it.
     */
    private int pageIndex=1;
    /**
     * Backing list handed to the adapter by reference, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<MyGoods2> myGoodsList = new ArrayList<>();
    private RelativeLayout noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods);
        initTitleBar(null, null, "我的商品", true, "发布商品");

        // initView must run first, because getMyGoods writes into mAdapter and lvGoods, which
        // initView creates.
        initView();
        initData();
    }

    @Override
    public void initData() {
        getMyGoods();
    }

    @Override
    public void assignView() {

    }

    @Override
    public void initView() {
        lvGoods = (PullToRefreshListView) findViewById(R.id.lv_goods);
        noDataView = (RelativeLayout) findViewById(R.id.emptylayout);
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page), which reach the
        // two OnRefreshListener2 callbacks below.
        lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
        lvGoods.setOnRefreshListener(this);
        // emptylayout takes the list's place whenever the adapter has no rows, e.g. after a page-1
        // load that returns no goods.
        lvGoods.setEmptyView(noDataView);
        mAdapter = new JayLvBaseAdapter<MyGoods2>(this, myGoodsList, R.layout.item_my_good) {
            @Override
            public void convert(ViewHolder helper, MyGoods2 item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_no, "商品编号："+item.getPsn());
                helper.setText(R.id.tv_price, item.getShopprice()+"元");
                // A state of 0 shows the on-shelf label, and any other value shows the off-shelf
                // label.
                helper.setText(R.id.tv_state, item.getState()==0?"已上架":"下架中");
                // showimg is a path relative to the fixed image host, so it is appended to that
                // prefix.
                helper.setImageByUrl(R.id.iv_main_pic, "http://images.example/"+item.getShowimg());
            }
        };
        lvGoods.setAdapter(mAdapter);

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the list's refresh header occupies position 0
                MyGoods2 goods2=myGoodsList.get(position-1);
                // Request code 1 marks edits, but onActivityResult ignores the code and reloads
                // page 1 on any return.
                startActivityForResult(EditGoodsActivity.newIntent(MyGoodsActivity.this,goods2),1);
            }
        });
        rightedittv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    ToastUtil.showShort(MyGoodsActivity.this, "请先登录");
                    IntentUtil.startNewActivity(MyGoodsActivity.this, ActivityLogin.class);
                } else {
                    String bussinessNo = (String) CommonUtil.getShareValue("BussinessNo", "");
                    // An empty value and "0" are treated alike: the user gets a toast and cannot
                    // publish. Otherwise the publish screen opens with request code 0, and its
                    // return also reloads page 1.
                    if (TextUtils.isEmpty(bussinessNo)||bussinessNo.equals("0")){
                        ToastUtil.showLong(MyGoodsActivity.this,"您还不是商家，不能使用该功能");
                    }else
                        startActivityForResult(new Intent(MyGoodsActivity.this, ReleaseGoodsActivity.class), 0);
                }
            }
        });

    }

    private void getMyGoods() {
        // A missing user id falls back to "", which is still sent as the request's user id.
        String userId = (String) com.ralralor.hdtpro.util.CommonUtil.getShareValue("userid", "");
        showProgressDialog(true, " ");
        // The page number goes out as a decimal string, e.g. pageIndex 3 becomes "3".
        HttpRequest.getGoods(userId, pageIndex+"", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String res = new String(responseBody);
                LogUtil.e("getMyGoods",res );

                JsonObject jsonObject = new JsonParser().parse(res).getAsJsonObject();
                // Only a "Statues" field equal to "Success" counts as success; any other value
                // takes the failure branch below.
                if (jsonObject.get("Statues").getAsString().equals("Success")) {

                    dismissLoading();
                    List<MyGoods2> goodses = com.ralralor.hdtpro.util.CommonUtil.formatJsonToList(jsonObject, "Data", new TypeToken<List<MyGoods2>>() {
                    });
                    // Page 1 is a fresh load, so old rows are dropped before the new page is
                    // added; later pages are appended after the existing rows.
                    if (pageIndex == 1) {
                        myGoodsList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    myGoodsList.addAll(goodses);
                    mAdapter.notifyDataSetChanged();

                } else {
                    dismissLoading();
                    // Undoes the increment from onPullUpToRefresh. For example, pulling up from
                    // page 1 asks for page 2; if that fails, pageIndex returns to 1, so the next
                    // pull-up asks for page 2 again. Page 1 is never decremented.
                    if (pageIndex > 1) pageIndex--;
                    ToastUtil.showShort(MyGoodsActivity.this, "获取失败");
                    LogUtil.e("getMyGoods", jsonObject.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs on every outcome so that the pull header or footer stops spinning.
                dismissLoading();
                if (pageIndex > 1) pageIndex--;
                ToastUtil.showShort(MyGoodsActivity.this, "请求失败");
                LogUtil.e("uploadShop", statusCode + "");
                LogUtil.e("uploadShop", responseBody == null ? "null" : new String(responseBody));
                LogUtil.e("uploadShop", error.getMessage());

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        getMyGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        getMyGoods();
    }

    public void dismissLoading() {
        // Ends the pull gesture's animation as well as the dialog; every branch of both response
        // callbacks calls this.
        lvGoods.onRefreshComplete();
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 on any result, cancel included, for both the edit (1) and publish
        // (0) request codes.
        pageIndex = 1;
        getMyGoods();
    }
}
