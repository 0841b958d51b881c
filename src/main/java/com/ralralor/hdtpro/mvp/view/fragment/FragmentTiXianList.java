/*
 * Shows a pull-to-refresh list of records of one type for the current user, loaded in pages from
 * the presenter. Pulling down, first becoming visible and resuming after a pause all go through
 * getOriginalTiXianList, which resets to page 1 and sets isRefresh. Pulling up goes through
 * getMoreTiXianList, which does anything only while canLoad is true. The success callback clears
 * the list when isRefresh is set, appends the page and turns pull-up on only after a full page.
 * Errors step a failed later page back or end paging, and an empty list shows the empty layout.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ListAdapterForTiXian;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.mvp.base.MvpFragment;
import com.ralralor.hdtpro.mvp.module.TiXianListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ITiXianListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.TiXianListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.TiXianListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTiXianList extends MvpFragment<ITiXianListPresenter> implements TiXianListView, PullToRefreshBase.OnRefreshListener2 {

    private static final String TYPE = "type";

    /**
     * Wrapper that draws the pull indicators; the adapter is set on the ListView it holds, kept in
     * originallv.
     */
    private PullToRefreshListView lv;
    private ListView originallv;
    private TextView emptytiptv;

    private RelativeLayout emptylayout;

    ListAdapterForTiXian mTiXianAdapter;
    List<TiXianListItem> mTiXianList = new ArrayList<>();
    /**
     * Set only when a non-empty page arrives, so an empty or failed first load is retried the next
     * time the fragment becomes visible.
     */
    boolean isGetTiXianListData = false;

    private Integer mPageIndex = 1;
    /**
     * True only after a full page, and it is what lets a pull-up move on to the next page.
     */
    private boolean canLoad = false;
    /**
     * Marks the pending request as a reload of page 1, and the success that consumes it clears it.
     */
    private boolean isRefresh = false;

    //提现类型
    String mType;
    boolean isFirstUsed = true;
    /**
     * Set by every onPause so the next onResume reloads page 1; the first onResume finds it false
     * and loads nothing.
     */
    boolean isHidden = false;

    public static FragmentTiXianList getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        FragmentTiXianList fragment = new FragmentTiXianList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_single_refresh_lv, container, false);
        return view;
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

        // Visibility calls that come before this point find isFirstUsed true and load nothing.
        // Here a visible fragment clears the flag and replays setUserVisibleHint(true) to load
        // now, while an invisible one just clears it and waits to be shown.
        if (getUserVisibleHint()) {
            if (isFirstUsed) {
                isFirstUsed = false;
                setUserVisibleHint(true);
            }
        } else {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtil.e("FragmentVisible");
            if (!isFirstUsed) {
                if (!isGetTiXianListData) {
                    getOriginalTiXianList();
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);
        originallv = lv.getRefreshableView();
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {

        lv.setOnRefreshListener(this);
        // Only pull-down is enabled at first, and a full page in onGetTiXianListSuccess enables
        // pull-up.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mTiXianAdapter = new ListAdapterForTiXian(mTiXianList, getActivity());
        originallv.setAdapter(mTiXianAdapter);
    }

    @Override
    public void getData() {

    }


    @Override
    public ITiXianListPresenter createPresenter() {
        return new TiXianListPresenterImpl();
    }

    /**
     * Page 1 with isRefresh set makes the next success replace the old rows rather than add to
     * them.
     */
    private void getOriginalTiXianList() {
        isRefresh = true;
        mPageIndex = 1;
        getTiXianList();
    }

    private void getMoreTiXianList() {
        // A pull-up without a prior full page asks for nothing; after a full page 2, for example,
        // it requests page 3.
        if (canLoad) {
            mPageIndex++;
            getTiXianList();
        }

    }

    @Override
    public void getTiXianList() {
        // The user id comes from the base class, and the page index and size are sent as strings.
        presenter.getTiXianList(getUserId(), mType, mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetTiXianListSuccess(List<TiXianListItem> tiXianList) {

        // Ends the pull indicator for either direction before the rows change.
        lv.onRefreshComplete();
        if (isRefresh) {
            mTiXianList.clear();
            isRefresh = false;
        }
        if (tiXianList.size() > 0) {
            isGetTiXianListData = true;
            // A full page (DEFAULT_PAGE_SIZE items or more) enables pull-up for another, while a
            // shorter one marks the end and leaves only pull-down.
            if (tiXianList.size() >= Config.DEFAULT_PAGE_SIZE) {
                lv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad = true;
                mTiXianList.addAll(tiXianList);
            } else {
                canLoad = false;
                lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mTiXianList.addAll(tiXianList);
            }
        } else {
            // An empty page ends paging. With no rows at all the empty layout becomes the list's
            // empty view; otherwise a toast says everything is loaded.
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mTiXianList.size() == 0) {
                lv.setEmptyView(emptylayout);
            } else {
                ToastUtil.show(getActivity(), "已经加载全部数据", 2000);
            }
        }
        mTiXianAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetTiXianListError(String tip) {
        ToastUtil.showShort(getActivity(), tip);
        lv.onRefreshComplete();
        // isRefresh stays set, so the next successful response still clears the list. A failed
        // load-more steps mPageIndex back and keeps pull-up, so the same page can be asked again.
        if (!isRefresh && mPageIndex > 1) {
            // For example, a failed pull-up for page 3 returns the index to 2 while canLoad and
            // pull-up stay on, so the next pull-up asks for page 3 again.
            mPageIndex--;
        } else {
            canLoad = false;
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Whichever branch ran, an empty list gets the empty layout.
        if (mTiXianList.size() == 0) {
            lv.setEmptyView(emptylayout);
        }
        mTiXianAdapter.notifyDataSetChanged();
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalTiXianList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getMoreTiXianList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 after any pause, such as returning from another screen, then clears the
        // flag.
        if (isHidden) {
            getOriginalTiXianList();
            isHidden = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHidden = true;
    }
}
