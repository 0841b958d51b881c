/*
 * Runs the search screen: a keyword box, a grid of hot keywords and a list of this user's earlier
 * searches, each of which opens ActivitySearchResult with the chosen keyword. onCreate binds the
 * views, wires the listeners and then calls initData, which asks the presenter for both lists. The
 * presenter answers through the getHotSearch and getSearchHis success and error callbacks, which
 * refill the lists the adapters were built on and notify them. A typed search is first stored
 * through SearchHisDao and then opens the result screen. The footer's clear row asks the presenter
 * to delete the user's history, and coming back to this screen reloads both lists.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.HotSearchGridAdapter;
import com.ralralor.hdtpro.adapter.SearchHisListAdapter;
import com.ralralor.hdtpro.dao.SearchHisDao;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISearchViewPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.SearchViewPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.SearchView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.widget.ClearEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class ActivitySearchView extends MvpActivity<ISearchViewPresenter> implements SearchView, View.OnClickListener{

    private RelativeLayout titlebar;
    private ImageView leftbackiv;
    private TextView rightedittv;

    private ClearEditText searchkeywordet;
    private TextView hotsearchtagtv;
    private GridView hotserachgv;

    private ListView searchhislv;
    private View searchhisfootview;
    LinearLayout footerdeletelayout;
    TextView footTv;

    private List<String> mHotKeyWordList = new ArrayList<>();//热门搜索关键字List
    private List<SearchHisItem> mLocalSearchList = new ArrayList<>();//本地搜索关键字List

    private HotSearchGridAdapter mHotSearchGridAdapter;
    private SearchHisListAdapter mSearchHisListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        // The order matters: initView uses the fields that assignView sets, and initData's
        // callbacks notify the adapters that initView creates.
        assignView();
        initView();
        initData();
    }

    @Override
    public ISearchViewPresenter createPresenter() {
        return new SearchViewPresenterImpl();
    }

    @Override
    public void assignView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        leftbackiv = (ImageView) findViewById(R.id.leftbackiv);
        rightedittv = (TextView) findViewById(R.id.rightedittv);
        searchkeywordet = (ClearEditText)findViewById(R.id.searchkeywordet);
        hotsearchtagtv = (TextView) findViewById(R.id.hotsearchtagtv);
        hotserachgv = (GridView) findViewById(R.id.hotserachgv);
        searchhislv = (ListView)findViewById(R.id.searchhislv);
        // The footer is inflated without a parent and is not attached here; getSearchHisSuccess
        // adds it only once history exists.
        searchhisfootview = getLayoutInflater().inflate(R.layout.list_delete_footer, null);
        footerdeletelayout = (LinearLayout)searchhisfootview.findViewById(R.id.footerdeletelayout);
        footTv = (TextView)searchhisfootview.findViewById(R.id.titletv);

    }

    @Override
    public void initView() {
        footTv.setText("清空历史");
        footerdeletelayout.setOnClickListener(this);
        leftbackiv.setOnClickListener(this);
        // The filter drops clicks while the keyword box is empty, so nothing is saved or searched
        // for a blank keyword. Otherwise the keyword is saved locally and then passed to the
        // result screen.
        RxView.clicks(rightedittv)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return !CommonUtil.isEditTextEmpty(searchkeywordet, "请输入搜索关键字");
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //添加搜索关键字到本地
                        addSearchKeyWordToLocal(searchkeywordet.getText().toString());
                        toSearchResult(searchkeywordet.getText().toString());
                    }
                });

        //将mHotSearchGridAdapter设置为热搜关键字GridView的适配器
        mHotSearchGridAdapter = new HotSearchGridAdapter(mHotKeyWordList,
                this);
        hotserachgv.setAdapter(mHotSearchGridAdapter);

        //热搜关键字GridView的childview点击响应
        hotserachgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
               // The grid has no header rows, so position indexes mHotKeyWordList directly.
               toSearchResult(mHotKeyWordList.get(position));
            }
        });

        //将mSearchHisListAdapter设置为搜索记录ListView的适配器
        mSearchHisListAdapter = new SearchHisListAdapter(this, mLocalSearchList
        );
        searchhislv.setAdapter(mSearchHisListAdapter);

        //搜索记录ListView的childview点击响应
        searchhislv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The footer sits after the rows, so row positions start at 0 and match
                // mLocalSearchList.
                toSearchResult(mLocalSearchList.get(position).getSearchKey());
            }
        });
    }

    //添加至本地数据库
    private void addSearchKeyWordToLocal(String keyWord) {
        SearchHisDao searchHisDao = new SearchHisDao(this);
        //不存在才添加
        if(!searchHisDao.isExistKeyWord(keyWord, getUserId_2())) {
            // The entry is stamped with the current time, formatted by
            // CalendarUtil.calendar2String3.
            SearchHisItem searchHisItem = new SearchHisItem(keyWord, getUserId_2(), CalendarUtil.calendar2String3(Calendar.getInstance()));
            searchHisDao.add(searchHisItem);
        }
    }


    /**
     * 搜索结果
     *
     * @param keyword 搜索关键字
     */
    public void toSearchResult(String keyword) {
        Intent toSearchResult = new Intent(this, ActivitySearchResult.class);
        // The result screen receives the keyword under the extra key "keyword".
        toSearchResult.putExtra("keyword", keyword);
        startActivity(toSearchResult);
    }

    @Override
    public void initData() {
        getHotSearch();
        getSearchHis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftbackiv:
                finish();
                break;
            case R.id.footerdeletelayout:
                deleteSearchHisByUserId();
                break;
        }
    }


    @Override
    public void getHotSearch() {
        presenter.getHotSearch();
    }

    @Override
    public void getHotSearchSuccess(List<String> hotSearchList) {
        // An empty result leaves the previous keywords and the grid's visibility unchanged.
        if (hotSearchList.size() > 0) {
            mHotKeyWordList.clear();
            mHotKeyWordList.addAll(hotSearchList);
            hotserachgv.setVisibility(View.VISIBLE);
            hotsearchtagtv.setVisibility(View.VISIBLE);
            mHotSearchGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHotSearchError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getSearchHis() {
        presenter.getSearchHis(getUserId_2(), 10);
    }

    @Override
    public void getSearchHisSuccess(List<SearchHisItem> searchHisItemList) {
        // The list is refilled in place because the adapter was built on this same list object.
        mLocalSearchList.clear();
        mLocalSearchList.addAll(searchHisItemList);
        if (mLocalSearchList.size() > 0) {
            searchhislv.setVisibility(View.VISIBLE);
            // The count check stops the footer from being added twice when history reloads on
            // resume. After a delete the footer stays attached while the list is hidden, and the
            // next non-empty load just shows the list again.
            if(searchhislv.getFooterViewsCount() ==0){
                 searchhislv.addFooterView(searchhisfootview);
            }
        }
        mSearchHisListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchHisError(String tip) {
    }

    @Override
    public void deleteSearchHisByUserId() {
        presenter.deleteSearchHisByUserId(getUserId_2());
    }

    @Override
    public void onDeleteSearcHisSuccess() {
        // Local rows are cleared only after the presenter reports that the delete succeeded.
        mLocalSearchList.clear();
        mSearchHisListAdapter.notifyDataSetChanged();
        searchhislv.setVisibility(View.GONE);

    }

    @Override
    public void onDeleteSearchHisError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {
    }


    /**
     * isHidden keeps onResume from reloading on the first launch, which onCreate already covers.
     * For example, if the user searches and then comes back, onPause sets the flag, and onResume
     * clears it and reloads, so the keyword just saved appears in the history.
     */
    boolean isHidden = false;

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isHidden){
            isHidden = false;
            initData();
        }
    }
}
