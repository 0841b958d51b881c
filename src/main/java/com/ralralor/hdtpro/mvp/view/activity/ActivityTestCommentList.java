/*
 * Test screen that shows user comments in a vertical list with horizontal dividers. The list
 * starts empty and nothing here fills it. The adapter gets a trailing load-more tip item, and a
 * scroll listener is attached to the RecyclerView.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.UserCommentRecycleAdapter;
import com.ralralor.hdtpro.listener.OnScrollListenerExtend;
import com.ralralor.hdtpro.mvp.module.LoadMoreTipItem;
import com.ralralor.hdtpro.mvp.module.UserCommentListItem;
import com.ralralor.hdtpro.mvp.view.activity.base.BaseActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActivityTestCommentList extends BaseActivity {

    RecyclerView rv;
    /**
     * Passed to the adapter by reference, so items added here later appear once the adapter is
     * notified.
     */
    List<UserCommentListItem> userCommentList=new ArrayList<>();
    UserCommentRecycleAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_comment_list);
        initData();
        assignView();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        rv= (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    public void initView() {
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);

        //滚动监听
        OnScrollListenerExtend scrollListener = new OnScrollListenerExtend(this);
        rv.addOnScrollListener(scrollListener);
        // The tip item supplies the footer text shown while more items load.
        adapter=new UserCommentRecycleAdapter(userCommentList,this,new LoadMoreTipItem("正在加载....",true));
        rv.setAdapter(adapter);
    }
}
