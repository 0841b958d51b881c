/*
 * Dialog that lists bank names. Once its view exists, it finds its views, binds an ArrayAdapter to
 * mBankNameList, and asks the presenter for the banks. The success callback rebuilds the name list
 * in place from the returned items and refreshes the adapter. A tap passes the chosen name to the
 * host activity if it implements OpenBankChooseListener, then dismisses the dialog in every case.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpDialogFragment;
import com.ralralor.hdtpro.mvp.module.BankListItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IOpenCardBankListPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.OpenCardBankListPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.OpenCardBankListView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行：列出服务端的银行，点中的银行名交给实现了 OpenBankChooseListener 的宿主页面。
 */
public class DialogFragmentOpenCardBankChoose extends MvpDialogFragment<IOpenCardBankListPresenter> implements OpenCardBankListView {

    private TextView tiptv;
    private ListView arealv;

    /**
     * Backing list of the adapter, refilled in place on each successful load.
     */
    List<String> mBankNameList = new ArrayList<>();
    ArrayAdapter<String> mAdapter;

    /**
     * 银行列表不依赖参数，调用方传 null
     */
    public static DialogFragmentOpenCardBankChoose getInstance(String argument) {
        return new DialogFragmentOpenCardBankChoose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title; theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the area-choose dialog layout, which provides tiptv and arealv.
        return inflater.inflate(R.layout.dialog_fragment_receive_address_area_choose, container, false);
    }

    @Override
    public IOpenCardBankListPresenter createPresenter() {
        return new OpenCardBankListPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignView(view);
        initView();
        // Requested after initView, so mAdapter exists when the result comes back.
        getOpenCardBankList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View v) {
        tiptv = (TextView) v.findViewById(R.id.tiptv);
        arealv = (ListView) v.findViewById(R.id.arealv);
    }

    @Override
    public void initView() {
        tiptv.setText("选择开户行");
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mBankNameList);
        arealv.setAdapter(mAdapter);
        arealv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the host does not implement the listener, the tap only dismisses the dialog.
                if (getActivity() instanceof OpenBankChooseListener) {
                    ((OpenBankChooseListener) getActivity()).onOpenBankChoose(mBankNameList.get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void getOpenCardBankList() {
        presenter.getOpenCardBank();
    }

    @Override
    public void onGetOpenCardBankSuccess(List<BankListItem> bankList) {
        // Cleared first so a repeated result does not duplicate rows; a null list leaves the
        // dialog empty.
        mBankNameList.clear();
        if (bankList != null) {
            for (BankListItem bankListItem : bankList) {
                // One name per item, in the order returned; duplicate names are kept.
                mBankNameList.add(bankListItem.getBank());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetOpenCardBankError(String errorMessage) {
        // On failure the list keeps whatever it showed before.
        ToastUtil.showShort(getActivity(), errorMessage);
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
    public void showTip(String msg) {

    }

    /**
     * 由宿主页面实现，收到选中的开户行名称
     */
    public interface OpenBankChooseListener {
        void onOpenBankChoose(String openBank);
    }
}
