/*
 * Lists the user's saved delivery addresses and lets the user add, edit, delete, set a default or
 * pick one. Picking a row returns it to the caller with result code 4609 and closes the screen.
 * Adding or editing opens the add screen with request code 4352, and a 4353 result reloads the
 * whole list. The adapter's delete, edit and set-default callbacks first store the chosen item in
 * mToDealReceiveAddress. The presenter requests and their success callbacks then read whatever
 * item is stored there at that moment. Deleting the default address makes the first remaining
 * address the new default through a follow-up set-default request.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ReceiveAddressListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IReceiveAddressManagePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ReceiveAddressManagePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressManageView;
import com.ralralor.hdtpro.util.IntentUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 收货地址列表
 */
public class ActivityReceiverAddressManage extends MvpActivity<IReceiveAddressManagePresenter> implements ReceiveAddressManageView, PullToRefreshBase.OnRefreshListener2 {
    private TextView addnewaddresstv; //点击后将转到增加收货地址界面

    private PullToRefreshListView receiveraddresslv; //收货地址列表

    private ListView mOriginalLv; //收货地址列表控件内部的list

    ReceiveAddressListAdapter mAdapter; //收货地址列表的适配器

    List<ReceiveAddressItem> mReceiveAddressList = new ArrayList<>(); //获取到的收货地址列表

    ReceiveAddressItem mToDealReceiveAddress; //当前操作的收货地址项

    int mToDealReceiveAddressPos; //当前操作的收货地址项位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_address_manage);
        initTitleBar(null, null, "我的收货地址", true, null);

        initData();
        assignView();
        initView();
        getReceiveAddress();
    }

    @Override
    public IReceiveAddressManagePresenter createPresenter() {
        return new ReceiveAddressManagePresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        addnewaddresstv = (TextView) findViewById(R.id.addnewaddresstv);
        receiveraddresslv = (PullToRefreshListView) findViewById(R.id.receiveraddresslv);
        mOriginalLv = receiveraddresslv.getRefreshableView();
    }

    @Override
    public void initView() {
        // Only pull-down is enabled, because getReceiveAddress fetches the whole list with no page
        // parameters; onPullUpToRefresh is left empty.
        receiveraddresslv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        receiveraddresslv.setOnRefreshListener(this);
        // The adapter shares mReceiveAddressList, so changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new ReceiveAddressListAdapter(mReceiveAddressList, this);
        // The three listeners are inner classes, so they can set the activity's shared fields and
        // call its request methods.
        mAdapter.setReceiveAddressDeleteTvClickListener(new ReceiveAddressDeleteTvClickListenerImpl());
        mAdapter.setReceiveAddressEditTvClickListener(new ReceiveAddressEditTvClickListenerImpl());
        mAdapter.setReceiveAddressSetDefaultRadioBtnCheckListener(new ReceiveAddressSetDefaultRadioBtnCheckListenerImpl());
        mOriginalLv.setAdapter(mAdapter);
        mOriginalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent backReceiveAddres = new Intent();
                //列表有一个头部控件，所以要position-1
                backReceiveAddres.putExtra("choosed_receive_address", mReceiveAddressList.get(position - 1));
                // The chosen item travels as an intent extra, so putExtra only accepts it if
                // ReceiveAddressItem is Serializable or Parcelable.
                setResult(4609, backReceiveAddres);
                finish();
            }
        });

        // throttleFirst drops any further tap within 1000 ms of an accepted one, so a double tap
        // opens the add screen only once.
        RxView.clicks(addnewaddresstv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                IntentUtil.startNewActivityForResult(ActivityReceiverAddressManage.this, ActivityAddReceiveAddress.class, 4352);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getReceiveAddress();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding and editing both use request code 4352, so a successful edit also reloads the
        // list when the add screen returns 4353.
        if (requestCode == 4352 && resultCode == 4353) {
            //收货地址增加成功后重新获取收货地址列表
            getReceiveAddress();
        }
    }

    @Override
    public void getReceiveAddress() {
        // Always fetches the full list for the user from getUserId_2.
        presenter.getReceiveAddress(getUserId_2());
    }

    @Override
    public void onGetReceiveAddressSuccess(List<ReceiveAddressItem> receiveAddressItemList) {
        receiveraddresslv.onRefreshComplete();
        // The list is replaced rather than appended, so a reload after an add or edit shows
        // exactly what the server returned; on error the old items stay.
        mReceiveAddressList.clear();
        mReceiveAddressList.addAll(receiveAddressItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetReceiveAddressError(String tip) {
        receiveraddresslv.onRefreshComplete();
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void deleteReceiveAddress() {
        // The address is identified to the server by its said, converted to a string.
        presenter.deleteReceiveAddress(String.valueOf(mToDealReceiveAddress.getSaid()));
    }

    @Override
    public void onDeleteReceiveAddressSuccess() {
        // The stored item is the very object taken from the list, so its entry is removed; the
        // default check below still reads this removed item.
        mReceiveAddressList.remove(mToDealReceiveAddress);
        mAdapter.notifyDataSetChanged();
        ToastUtil.showShort(this, "收获地址删除成功");

        //如果删除的是默认的地址，则将列表的第一个地址设为默认
        if (mReceiveAddressList.size() > 0 && mToDealReceiveAddress.getIsdefault() == 1) {
            //list的第一个为默认地址
            mReceiveAddressList.get(0).setIsdefault(1);
            // For example, deleting the default A from [A, B, C] leaves B at index 0, marks it
            // default locally and sends it as the new default to the server.
            mToDealReceiveAddress = mReceiveAddressList.get(0);
            LogUtil.e("toSetDefaultAddress:" + mToDealReceiveAddress.toString());
            //设置list中第一个地址为默认地址
            setDefaultReceiveAddress();
        }
    }

    @Override
    public void onDeleteReceiveAddressError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void setDefaultReceiveAddress() {
        presenter.setDefaultReceiveAddress(String.valueOf(mToDealReceiveAddress.getSaid()), getUserId_2());
    }

    @Override
    public void onSetDefaultReceiveAddressSuccess() {
        // Flags change only after the server accepts. Every item is rewritten, so setting C in [A,
        // B, C] leaves A at 0, B at 0 and C at 1.
        for (ReceiveAddressItem addressItem: mReceiveAddressList) {
            if (addressItem.getSaid() == mToDealReceiveAddress.getSaid()) {
                //所有列表中只能有一个默认地址
                addressItem.setIsdefault(1);
            } else {
                addressItem.setIsdefault(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSetDefaultReceiveAddressError(String tip) {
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

    public class ReceiveAddressDeleteTvClickListenerImpl implements ReceiveAddressListAdapter.ReceiveAddressDeleteTvClickListener {

        @Override
        public void onReceiveAddressDelete(int position) {
            // position is used directly as an index into mReceiveAddressList, with no header
            // offset.
            mToDealReceiveAddress = mReceiveAddressList.get(position);
            mToDealReceiveAddressPos = position;
            deleteReceiveAddress();
        }
    }

    public class ReceiveAddressEditTvClickListenerImpl implements ReceiveAddressListAdapter.ReceiveAddressEditTvClickListener {

        @Override
        public void onReceiveAddressEdit(int position) {
            mToDealReceiveAddress = mReceiveAddressList.get(position);
            Intent toEditReceiveAddress = new Intent(ActivityReceiverAddressManage.this, ActivityAddReceiveAddress.class);
            // The add screen is reused for editing; request code 4352 matches the check in
            // onActivityResult.
            toEditReceiveAddress.putExtra("to_edit_receive_address", mToDealReceiveAddress);
            startActivityForResult(toEditReceiveAddress, 4352);
        }
    }

    public class ReceiveAddressSetDefaultRadioBtnCheckListenerImpl implements ReceiveAddressListAdapter.ReceiveAddressSetDefaultRadioBtnCheckListener{

        @Override
        public void onSetDefaultRadioBtnCheckListener(int position) {
            // Only the item is stored here; the list flags change after the server replies.
            mToDealReceiveAddress = mReceiveAddressList.get(position);
            setDefaultReceiveAddress();
        }
    }
}
