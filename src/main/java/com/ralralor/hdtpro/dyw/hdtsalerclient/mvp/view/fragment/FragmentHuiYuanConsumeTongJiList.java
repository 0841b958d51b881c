/*
 * Lists member consumption statistics for one member type and a date range, paged, in a
 * RecyclerView with pull-to-refresh and load-more on scroll. A refresh, a date change or the first
 * visible appearance goes through getOriginalConsumerConsumeSituList, which resets to page 1. A
 * scroll to the end goes through LoadMoreListenerImpl, which asks for the next page. Both paths
 * call the presenter, whose success callback appends rows to a list shared with the adapter and
 * switches the footer tip. The flags isFirstUsed, isGetConsumeListData, isLoading and isRefresh,
 * together with mPageIndex, decide what a response does to that list.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.ConsumeTongJiRecycleAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.LoadMoreTipItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberConsumeInfo;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.listener.LoadMoreScrollListener;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpFragment;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IConsumeTongJiListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.ConsumeTongJiListPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumeTongJiListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CalendarUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentHuiYuanConsumeTongJiList extends MvpFragment<IConsumeTongJiListPresenter> implements ConsumeTongJiListView,View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener{

    public  final static String  HUI_YUAN_TYPE="huiyuantype";

    private String mHuiYuanType;//会员类型

    /**
     * The adapter holds this same list instance, so clear and addAll here change its rows once
     * notifyDataSetChanged is called.
     */
    List<MemberConsumeInfo> mMemberConsumeDataList=new ArrayList<>();

    ConsumeTongJiRecycleAdapter mAdapter;

    /**
     * The "loading" footer is kept so that a refresh can put it back after a short page has
     * replaced it with the finished tip.
     */
    LoadMoreTipItem mLoadMoreTipItem;

    private TextView startdatetv, enddatetv;

    private SwipeRefreshLayout swiperefreshlayout;

    private RecyclerView rv;

    public static FragmentHuiYuanConsumeTongJiList getInstance(String  huiyuantype){
        Bundle bundle=new Bundle();
        bundle.putString(HUI_YUAN_TYPE,huiyuantype);
        FragmentHuiYuanConsumeTongJiList fragment=new FragmentHuiYuanConsumeTongJiList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            // mHuiYuanType is sent with every request and stays null when no arguments were given.
            mHuiYuanType=bundle.getString(HUI_YUAN_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_consume_time_tongji,container,false);
    }

    @Override
    public IConsumeTongJiListPresenter createPresenter() {
        return new ConsumeTongJiListPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        assignView(view);
        initView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that is visible when its activity is ready starts its first load here through
        // setUserVisibleHint(true). A hidden one only has isFirstUsed cleared, so that becoming
        // visible later loads the data.
        if(getUserVisibleHint())
        {
            if(isFirstUsed)
            {
                isFirstUsed=false;
                setUserVisibleHint(true);
            }
        }
        else
        {
            isFirstUsed=false;
        }

    }

    //记录第一次使用
    boolean isFirstUsed=true;
    /**
     * Set after the first successful response, so that going back to this tab does not refetch. A
     * pull-to-refresh or a date change still reloads.
     */
    boolean isGetConsumeListData=false;//获取过消费数据

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint())
        {
            LogUtil.e("CourseListVisible");
            // Before onActivityCreated runs, isFirstUsed is still true, so an early visibility
            // call from a pager sends no request.
            if(!isFirstUsed&&!isGetConsumeListData)//表示已经初始化完毕，加载数据
            {
                getOriginalConsumerConsumeSituList();//加载数据
            }

        }
        else
        {
            LogUtil.e("FragInVisible");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        swiperefreshlayout= (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        startdatetv= (TextView) view.findViewById(R.id.startdatetv);
        enddatetv= (TextView) view.findViewById(R.id.enddatetv);
        rv= (RecyclerView) view.findViewById(R.id.rv);
    }

    @Override
    public void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.color_main_color, R.color.color_word_yellow, R.color.white);
        swiperefreshlayout.setOnRefreshListener(this);
        startdatetv.setOnClickListener(this);
        enddatetv.setOnClickListener(this);

        //设置适配器
        mLoadMoreTipItem = new LoadMoreTipItem("正在加载,请稍后...", true);
        // The adapter draws the rows from mMemberConsumeDataList and a footer from the tip item,
        // which the success and refresh paths swap out.
        mAdapter=new ConsumeTongJiRecycleAdapter(mMemberConsumeDataList,mLoadMoreTipItem,getActivity());
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.grayqing)
                .sizeResId(R.dimen.line2)
                .build());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The scroll listener reads positions from the same layout manager that is set on the
        // RecyclerView, and it calls LoadMore when the list is scrolled near its end.
        LoadMoreScrollListener scrollListener=new LoadMoreScrollListener(mAdapter,layoutManager,getActivity());
        scrollListener.setLoadMoreListener(new LoadMoreListenerImpl());
        rv.addOnScrollListener(scrollListener);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    /**
     * 重新获取第一页数据
     */
    public void getOriginalConsumerConsumeSituList(){
        // isRefresh makes the next successful response replace the list instead of appending to
        // it. Resetting mPageIndex to 1 discards any pages loaded before.
        isRefresh=true;
        mPageIndex=1;
        getConsumerConsumeSituList();
    }

    @Override
    public void getConsumerConsumeSituList() {
        // Page index and page size are sent as strings. The dates are null until a date has been
        // picked.
        presenter.getConsumerConsumeSituList(mHuiYuanType,getBusinessNo(),mStartDate,mEndDate,mPageIndex.toString(),Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetConsumerConsumeSituListSuccess(List<MemberConsumeInfo> memberConsumeDataList) {
        swiperefreshlayout.setRefreshing(false);
        // The flag is set even when the page is empty, so later visibility changes still do not
        // refetch.
        isGetConsumeListData=true;
        // A refresh clears the old rows first, so an empty page shows none. An empty page leaves
        // isLoading as it is: after a load-more it stays true and no further page is requested.
        if(isRefresh)
        {
            mMemberConsumeDataList.clear();
            // Putting back the "loading" footer undoes the finished tip left by an earlier short
            // page, so paging can continue after a refresh.
            mAdapter.setLoadMoreTipItem(mLoadMoreTipItem);
            isRefresh=false;
        }
        if(memberConsumeDataList.size()>0)
        {
            // A full page, with as many rows as Config.DEFAULT_PAGE_SIZE, means more may follow,
            // so the loading footer stays. A shorter page means this is the last one, and the
            // footer switches to the finished tip, which is built with false.
            if(memberConsumeDataList.size()>= Config.DEFAULT_PAGE_SIZE)
            {
                //正常显示
                isLoading=false;
                mMemberConsumeDataList.addAll(memberConsumeDataList);
            }
            else
            {
                mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
                mMemberConsumeDataList.addAll(memberConsumeDataList);
                isLoading=false;
            }
        }
        else
        {
            mAdapter.setLoadMoreTipItem(new LoadMoreTipItem("已经加载完成",false));
        }

        // A full rebind is needed because a refresh may have removed rows as well as added them.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetConsumerConsumeSituListError(String tip) {
        swiperefreshlayout.setRefreshing(false);
        // Only a failed load-more is rolled back. For example, if page 3 fails, mPageIndex goes
        // back to 2, so the next scroll asks for page 3 again. A failed refresh keeps isRefresh
        // set, so the next success still clears the list.
        if(isLoading&&!isRefresh)
        {
            mPageIndex--;
            isLoading=false;
        }
        ToastUtil.showShort(getActivity(),tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false,null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }

    /**
     * 加载更多数据的具体实现
     */
    class LoadMoreListenerImpl implements LoadMoreScrollListener.LoadMoreListener {

        @Override
        public void LoadMore() {
            // isLoading keeps repeated scroll callbacks from requesting the next page twice. It is
            // cleared when a non-empty page arrives or the request fails, and the page index is
            // advanced before the request goes out and restored if it fails.
            if(!isLoading)
            {
                LogUtil.e("loadmore");
                isLoading=true;
                mPageIndex++;
                getConsumerConsumeSituList();
            }

        }
    }

    //是否正在加载数据
    boolean isLoading=false;
    //当前请求的页面，从1开始
    private Integer mPageIndex=1;
    /**
     * Cleared only by a successful response, and read by the error handler to tell a failed
     * refresh from a failed load-more.
     */
    boolean isRefresh=false;


    /**
     * Null until picked. Each picker below sets one of these and then reloads from page 1.
     */
    String mStartDate,mEndDate;
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.startdatetv:
                int startTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int startTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int startTimeDate = Calendar.getInstance().get(Calendar.DATE);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    boolean isGetDate=false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate=true;
                            mStartDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            startdatetv.setText(mStartDate);
                            // A new date range makes the old pages meaningless, so the list
                            // restarts from page 1 instead of appending.
                            getOriginalConsumerConsumeSituList();
                        }
                    }
                }, startTimeYear, startTimeMonth, startTimeDate).show();
                break;
            case R.id.enddatetv:
                int endTimeYear = Calendar.getInstance().get(Calendar.YEAR);
                int endTimeMonth = Calendar.getInstance().get(Calendar.MONTH);
                int endTimeDate = Calendar.getInstance().get(Calendar.DATE);
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    boolean isGetDate=false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (!isGetDate) {
                            isGetDate=true;
                            mEndDate = CalendarUtil.setYearMonthDayString(year, monthOfYear, dayOfMonth);
                            enddatetv.setText(mEndDate);
                            getOriginalConsumerConsumeSituList();
                        }
                    }
                }, endTimeYear, endTimeMonth, endTimeDate).show();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // The swipe layout's own spinner stays until a success or error callback calls
        // setRefreshing(false).
        getOriginalConsumerConsumeSituList();
    }
}
