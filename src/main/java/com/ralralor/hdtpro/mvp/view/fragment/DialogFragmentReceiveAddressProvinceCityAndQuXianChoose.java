/*
 * Shows the child areas of a given parent id in a list dialog and hands the tapped item back to
 * the hosting activity. getInstance stores the parent id, a title and a type int in the arguments,
 * and onCreate reads them back. onViewCreated binds the views, builds the adapter over the shared
 * mAreaList and then asks the presenter for areas. onGetAreaSuccess refills that same list in
 * place so the adapter sees the new rows. A tap is delivered, and the dialog dismissed, only when
 * the activity implements ReceiveAddressAreaChooseListener, with the type passed back unchanged
 * alongside the item.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.ReceiveAddressAreaListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpDialogFragment;
import com.ralralor.hdtpro.mvp.module.ReceiveAddressAreaItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IReceiveAddressAreaChoosePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.ReceiveAddressAreaChoosePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressAreaChooseView;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentReceiveAddressProvinceCityAndQuXianChoose extends
        MvpDialogFragment<IReceiveAddressAreaChoosePresenter> implements ReceiveAddressAreaChooseView {


    public static final String PARENTID = "parentid";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    private String mParentId, mTitle;
    private int mType;

    /**
     * The values go through a Bundle set as arguments, so the system can restore them if it
     * recreates the fragment; onCreate reads them back under the same three keys.
     */
    public static DialogFragmentReceiveAddressProvinceCityAndQuXianChoose getInstance(String argument, String area, int type) {
        DialogFragmentReceiveAddressProvinceCityAndQuXianChoose distributorManageActivity = new DialogFragmentReceiveAddressProvinceCityAndQuXianChoose();
        Bundle b = new Bundle();
        b.putString(PARENTID, argument);
        b.putString(TITLE, area);
        b.putInt(TYPE, type);
        distributorManageActivity.setArguments(b);
        return distributorManageActivity;
    }

    private TextView tiptv;
    private ListView arealv;

    List<ReceiveAddressAreaItem> mAreaList;
    ReceiveAddressAreaListAdapter mAdapter;

    /**
     * The list is created once and never replaced. The adapter built in initView holds this same
     * instance, which is why onGetAreaSuccess clears and refills it instead of assigning a new
     * list.
     */
    public DialogFragmentReceiveAddressProvinceCityAndQuXianChoose() {
        mAreaList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mParentId = b.getString(PARENTID);
            mTitle = b.getString(TITLE);
            mType = b.getInt(TYPE);
        }
        // STYLE_NO_TITLE removes the dialog's own title bar, so the title from the arguments
        // appears only in tiptv.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_fragment_receive_address_area_choose, container, false);
        return view;
    }


    @Override
    public IReceiveAddressAreaChoosePresenter createPresenter() {
        return new ReceiveAddressAreaChoosePresenterImpl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initView uses the views found by assignView, and getArea must follow
        // initView because the success callback notifies mAdapter, which initView creates.
        assignView(view);
        initView();
        getArea();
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
        tiptv.setText(mTitle);
        mAdapter = new ReceiveAddressAreaListAdapter(mAreaList, getActivity());
        arealv.setAdapter(mAdapter);
        arealv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the activity does not implement the listener, the tap is ignored and the
                // dialog stays open.
                if (getActivity() instanceof ReceiveAddressAreaChooseListener) {
                    ((ReceiveAddressAreaChooseListener) getActivity()).onAreaChoose(mAreaList.get(position), mType);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void getArea() {
        // The presenter comes from createPresenter through the MvpDialogFragment base. When no
        // arguments were set, mParentId is null and is passed on as is.
        presenter.getArea(mParentId);
    }

    @Override
    public void onGetAreaSuccess(List<ReceiveAddressAreaItem> receiveAddressAreaItemList) {
        // Clearing before addAll replaces the whole content, so an empty result leaves an empty
        // list on screen.
        mAreaList.clear();
        mAreaList.addAll(receiveAddressAreaItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAreaError(String tip) {
        // An error only shows a toast, and the list keeps whatever rows it already held.
        ToastUtil.showShort(getActivity(), tip);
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
     * The hosting activity implements this to receive the tapped item together with the type given
     * to getInstance.
     */
    public interface ReceiveAddressAreaChooseListener {
        void onAreaChoose(ReceiveAddressAreaItem addressAreaItem, int type);
    }
}
