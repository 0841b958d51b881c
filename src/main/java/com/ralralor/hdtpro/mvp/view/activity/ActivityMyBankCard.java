/*
 * Shows the user's bank cards in a pull-to-refresh list and loads them through the presenter on
 * creation, on each pull-down and whenever the screen returns after being paused. A long press
 * stores the pressed card in mToDealBankCardItem and opens a confirm dialog. Confirming asks the
 * presenter to delete that card, and a success removes the same object from the list. The title
 * bar's add action opens the add-card screen, and the list reloads on return because onResume sees
 * the earlier pause.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.BankCardListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.BankCardListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyBankCardPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyBankCardPresenterImpl;
import com.ralralor.hdtpro.mvp.view.fragment.DialogFragmentTip;
import com.ralralor.hdtpro.mvp.view.views.MyBankCardView;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyBankCard extends MvpActivity<IMyBankCardPresenter> implements MyBankCardView, View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView mybankcardlv;
    private RelativeLayout emptylayout;
    private TextView emptytiptv;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<BankCardListItem> mBankCardListData = new ArrayList<>();
    BankCardListAdapter mAdapter;
    private ListView mOriginalLv;
    /**
     * Card chosen by the latest long press; both the delete request and the later removal use it,
     * so a second long press before the reply changes the target.
     */
    BankCardListItem mToDealBankCardItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        initTitleBar(null, null, "我的银行卡", true, R.drawable.ico_add, null);
        initData();
        assignView();
        initView();
        getMyBankCard();
    }


    @Override
    public IMyBankCardPresenter createPresenter() {
        return new MyBankCardPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        mybankcardlv = (PullToRefreshListView) findViewById(R.id.mybankcardlv);
        // The inner ListView carries the adapter and the long-click listener, while the wrapper
        // handles the refresh gesture.
        mOriginalLv = mybankcardlv.getRefreshableView();
        emptylayout = (RelativeLayout) findViewById(R.id.emptylayout);
        emptytiptv = (TextView) findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        rightiv.setOnClickListener(this);
        mybankcardlv.setOnRefreshListener(this);
        // Only a pull down from the top triggers onRefresh; this list has no pull-up paging.
        mybankcardlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mAdapter = new BankCardListAdapter(mBankCardListData, this);
        mOriginalLv.setAdapter(mAdapter);
        mOriginalLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is lowered by one before indexing the data, so position 1 selects
                // the first card at index 0.
                mToDealBankCardItem=mBankCardListData.get(position-1);
                LogUtil.e("toDealBankCard:"+new Gson().toJson(mToDealBankCardItem));
                showDeleteBankCardTipDialog("action_delete_bank_card");
                return false;
            }
        });
    }

    public void showDeleteBankCardTipDialog(String dealType) {
        DialogFragmentTip dialogFragmentTip = DialogFragmentTip.getInstance(dealType);
        // The confirm callback ignores its dealType argument and always deletes
        // mToDealBankCardItem.
        dialogFragmentTip.setPositionBtnClickListener(new AlertDialogPositionBtnClickListenerImpl());
        dialogFragmentTip.show(getSupportFragmentManager(), "dialogfragment_tip");
    }

    class AlertDialogPositionBtnClickListenerImpl implements DialogFragmentTip.AlertDialogPositionBtnClickListener {
        @Override
        public void onPositionBtnClick(String dealType) {
            deleteBankCard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add action from the title bar; a card added there appears after returning, through
            // the reload in onResume.
            case R.id.righteditiv:
                Intent toAddBankCard = new Intent(this, ActivityAddBankCard.class);
                startActivity(toAddBankCard);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getMyBankCard();
    }

    @Override
    public void getMyBankCard() {
        presenter.getMyBankCard(getUserId_2());
    }

    @Override
    public void onGetMyBankCardSuccess(List<BankCardListItem> bankCardList) {
        // The refresh indicator is ended first on both the success and the error path.
        mybankcardlv.onRefreshComplete();
        mBankCardListData.clear();
        // A non-empty reply replaces the whole list; an empty reply leaves it cleared and attaches
        // the empty layout as the list's empty view.
        if (bankCardList.size() > 0) {
            mBankCardListData.addAll(bankCardList);
        } else {
            mybankcardlv.setEmptyView(emptylayout);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMyBankCardError(String tip) {
        mybankcardlv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void deleteBankCard() {
        // The presenter receives only the id of the long-pressed card.
        presenter.deleteBancCard(mToDealBankCardItem.getId());
    }

    @Override
    public void onDeleteBankCardSuccess() {
        ToastUtil.showShort(this, "银行卡删除成功");
        // ArrayList.remove drops the first element equal to the stored item, and no reload
        // follows.
        mBankCardListData.remove(mToDealBankCardItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteBankCardError(String tip) {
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

    // 标志是否从后台回到前台
    boolean isHidden = false;

    /**
     * onPause marks the screen as left so that the next onResume reloads; the first onResume after
     * onCreate finds the flag false and skips a second load.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isHidden = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after a pause, for example on returning from ActivityAddBankCard, so a newly
        // added card shows up.
        if(isHidden) {
            isHidden = false;
            getMyBankCard();
        }
    }
}
