/*
 * Lists the members for getBusinessNo() page by page, with pull-down reload and pull-up append,
 * and sends a message to the members the user has checked. mPageIndex, isRefresh and canLoad carry
 * state from each request made through getMyConsumerList to the presenter's success or error
 * callback, which updates mMemberList and the adapter. The send button gathers the checked members
 * from that same list into one semicolon-separated string and passes it to
 * CommonUtil.qunFaShortMessage.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.adapter.MyConsumerListAdapter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.bean.MemberItem;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base.MvpActivity;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.ipresenter.IConsumerListPresenter;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter.presenterimpl.ConsumerListPresenterImpl;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.views.ConsumerListView;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.CommonUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.ralralor.hdtpro.dyw.hdtsalerclient.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的客户界面
 */
public class ActivityMyConsumerList extends MvpActivity<IConsumerListPresenter> implements ConsumerListView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private PullToRefreshListView myconsumerlv;
    private RelativeLayout emptylayout;
    private ListView originalLv;
    private TextView emptytiptv;
    private LinearLayout messagesendlayout;
    private TextView sendshortmsgtv;
    List<MemberItem> mMemberList=new ArrayList<>();
    MyConsumerListAdapter mAdapter;
    /**
     * Page sent with the next request; 1 is the first page, and an Integer so toString() can pass
     * it as text.
     */
    Integer mPageIndex=1;//默认页码
    boolean isRefresh=false;//是否下拉刷新
    boolean canLoad=false;//是否可以加载
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consumer);
        initTitleBar(null,null,"消息发送",true,null);
        initData();
        assignView();
        initView();
        // Placed after initView so the adapter the callbacks notify already exists.
        getOriginalMyConsumerList();
    }

    @Override
    public IConsumerListPresenter createPresenter() {
        return new ConsumerListPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        myconsumerlv= (PullToRefreshListView) findViewById(R.id.myconsumerlv);
        originalLv=myconsumerlv.getRefreshableView();
        emptylayout= (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv= (TextView) findViewById(R.id.emptytiptv);
        messagesendlayout= (LinearLayout) findViewById(R.id.messagesendlayout);
        sendshortmsgtv= (TextView) findViewById(R.id.sendshortmsgtv);
    }

    @Override
    public void initView() {
        // Pull-down only at first; the success callback adds pull-up once a full page arrives.
        myconsumerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        myconsumerlv.setOnRefreshListener(this);
        mAdapter=new MyConsumerListAdapter(this,mMemberList);
        originalLv.setAdapter(mAdapter);
        sendshortmsgtv.setOnClickListener(this);
    }

    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getOriginalMyConsumerList();
    }

    /**
     * 上拉加载
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Without a full last page no request is sent and the page number stays put.
        if(canLoad){
            mPageIndex++;
            getMyConsumerList();
        }
    }




    /**
     * 获取我的客户列表
     */

    public void getOriginalMyConsumerList(){
        isRefresh=true;
        // Back to page 1; isRefresh makes the next successful answer clear the old members before
        // adding new ones, so the old rows stay visible until then.
        mPageIndex=1;
        getMyConsumerList();
    }
    @Override
    public void getMyConsumerList() {
        // Sends getBusinessNo(), the page and Config.DEFAULT_PAGE_SIZE as strings; the page size
        // is also the bar for a full page in the success callback.
        presenter.getMyConsumerList(getBusinessNo(),mPageIndex.toString(), Config.DEFAULT_PAGE_SIZE.toString());
    }

    @Override
    public void onGetMyConsumerListSuccess(List<MemberItem> memberItemList) {
        myconsumerlv.onRefreshComplete();
        if(isRefresh){
            mMemberList.clear();
            isRefresh=false;
        }
        if(memberItemList.size()>0){
            // A page at least as long as the page size may have more behind it: if the size were
            // 10, 10 items set mode BOTH and canLoad, while 6 items turn pull-up off.
            if(memberItemList.size()>=Config.DEFAULT_PAGE_SIZE){
                myconsumerlv.setMode(PullToRefreshBase.Mode.BOTH);
                canLoad=true;
            }else {
                canLoad=false;
                myconsumerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mMemberList.addAll(memberItemList);
        }else {
            // An empty answer ends paging; with no members yet the empty layout shows, otherwise a
            // toast is shown instead.
            canLoad=false;
            myconsumerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if(mMemberList.size()==0){
                myconsumerlv.setEmptyView(emptylayout);
            }else {
                ToastUtil.show(this,"已经加载全部数据",Config.DEFAULT_TOAST_TIME);
            }
        }
        // Called on every success so a cleared reload is redrawn even when it added nothing.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyConsumerListError(String tip) {
        // Unlike the success path, isRefresh is left set here, so the next successful response
        // still clears the list first. Pull-up stays off after a failed refresh; a failed later
        // page steps the page back and leaves pull-up on, so it can be tried again.
        ToastUtil.showShort(this,tip);
        myconsumerlv.onRefreshComplete();
        if(mPageIndex>1){
            mPageIndex--;
            return;
        }
        // Reached only when page 1 failed; the empty layout shows only if no members remain.
        canLoad=false;
        myconsumerlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(mMemberList.size()==0){
            myconsumerlv.setEmptyView(emptylayout);
        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sendshortmsgtv:
                StringBuilder telNosBuilder=getToSendShortMessageMemberTel(mMemberList);
                // An empty string means no member is checked, so nothing is sent.
                if(telNosBuilder.length()==0){
                    ToastUtil.showShort(this,"请先选择您将要发送短信的客户");
                    break;
                }
                LogUtil.e("toSendMember:"+telNosBuilder.toString());
                CommonUtil.qunFaShortMessage(telNosBuilder.toString(),this);
                break;
        }
    }

    /**
     * Joins the getName() value of each member whose check flag is set; the loop index decides the
     * separator, so a checked member is followed by a semicolon unless it sits at the last index,
     * and [A checked, B not, C checked] gives "A;C".
     */
    public StringBuilder getToSendShortMessageMemberTel(List<MemberItem> memberList){
        StringBuilder telNoBuilder=new StringBuilder();
        for(int i=0;i<memberList.size();i++){
            MemberItem member=memberList.get(i);
            if(member.isCheck()){
                if(i==memberList.size()-1){
                    telNoBuilder.append(member.getName());
                }else if(i!=memberList.size()-1){
                    telNoBuilder.append(member.getName());
                    telNoBuilder.append(";");
                }
            }
        }
        return telNoBuilder;
    }
}
