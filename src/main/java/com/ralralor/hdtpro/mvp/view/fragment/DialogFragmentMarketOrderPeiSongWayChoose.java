/*
 * Shows a bottom panel that lists PeiSongWayItem options loaded through the presenter and
 * pre-checks the one whose system name matches the name passed in. The load starts from
 * setUserVisibleHint, but only after onActivityCreated has cleared isFirstUsed, so it runs once
 * the adapter exists. The results are copied into the list the adapter shares, and a check in the
 * adapter is reported to the PeiSongWayChooseListener, after which the dialog closes.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.adapter.PeiSongWayChooseListAdapter;
import com.ralralor.hdtpro.mvp.base.MvpDialogFragment;
import com.ralralor.hdtpro.mvp.module.PeiSongWayItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketPeiSongWayChoosePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MarketPeiSongWayChoosePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MarketPeiSongWayChooseView;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.LogUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentMarketOrderPeiSongWayChoose extends MvpDialogFragment<IMarketPeiSongWayChoosePresenter> implements MarketPeiSongWayChooseView {

    /**
     * Written with putSerializable but read with getString, which works because the value stored
     * is a String.
     */
    public static final String CUR_PEISONG_NAME = "curpeisongname";
    private TextView peisongwaytiptv;
    private ListView peisongwaychooselv;
    /**
     * The same list object is handed to the adapter, so it is only ever changed in place.
     */
    private List<PeiSongWayItem> mPeiSongWayList = new ArrayList<>();
    private PeiSongWayChooseListAdapter mAdapter;
    private TextView emptytiptv;
    private String mCurPeiSongName;
    private RelativeLayout emptylayout;

    public void setPeiSongWayChooseListener(PeiSongWayChooseListener peiSongWayChooseListener) {
        mPeiSongWayChooseListener = peiSongWayChooseListener;
    }

    PeiSongWayChooseListener mPeiSongWayChooseListener;
    /**
     * While true, setUserVisibleHint does not load; onActivityCreated clears it.
     */
    boolean isFirstUsed = true;

    public static DialogFragmentMarketOrderPeiSongWayChoose getInstance(String curPeiSongName)
    {
        DialogFragmentMarketOrderPeiSongWayChoose dialogFragmentMarketOrderPeiSongWayChoose = new DialogFragmentMarketOrderPeiSongWayChoose();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CUR_PEISONG_NAME,curPeiSongName);
        dialogFragmentMarketOrderPeiSongWayChoose.setArguments(bundle);
        return dialogFragmentMarketOrderPeiSongWayChoose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if(bundle!=null)
        {
            mCurPeiSongName = bundle.getString(CUR_PEISONG_NAME);
        }
        setStyle(STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_fragment_market_order_peisong_way_choose, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Res.getColor(R.color.grayqing)));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dp2px(getActivity(), 300);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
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
        // If the fragment is visible when the activity is created, clearing the flag and then
        // calling setUserVisibleHint(true) starts the first load. If it is hidden, only the flag
        // is cleared, so a later visible hint does the load.
        if (getUserVisibleHint())
        {
            if(isFirstUsed)
            {
                isFirstUsed=false;
                setUserVisibleHint(true);
            }
        }else
        {
            isFirstUsed = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint())
        {
            LogUtil.e("peisongwaychooseshow");
            // Before onActivityCreated the adapter built in onViewCreated may not exist yet, and
            // onGetPaySongWaySuccess needs it.
            if(!isFirstUsed)
            {
                getPeiSongWay();
            }

        }else
        {
            LogUtil.e("peisongwaychoosegone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        peisongwaytiptv = (TextView) view.findViewById(R.id.peisongwaytiptv);
        peisongwaychooselv = (ListView) view.findViewById(R.id.peisongwaychooselv);
        emptylayout = (RelativeLayout) view.findViewById(R.id.emptylayout);
        emptytiptv = (TextView) view.findViewById(R.id.emptytiptv);
    }

    @Override
    public void initView() {
        // The adapter keeps the mPeiSongWayList reference, so notifyDataSetChanged is enough to
        // show new data.
        mAdapter = new PeiSongWayChooseListAdapter(getActivity(), mPeiSongWayList);
        mAdapter.setPaySongWayRbCheckListener(new PaySongWayRbCheckListenerImpl());
        peisongwaychooselv.setAdapter(mAdapter);
    }

    @Override
    public void getData() {

    }

    @Override
    public void getPeiSongWay() {
        presenter.getPeiSongWay();
    }

    @Override
    public void onGetPaySongWaySuccess(List<PeiSongWayItem> peiSongWayItemList) {
        // Checks only the first item whose system name equals mCurPeiSongName; if there is no
        // match, nothing is checked.
        for(PeiSongWayItem peiSongWay: peiSongWayItemList)
        {
            if(peiSongWay.getSystemName().equals(mCurPeiSongName))
            {
                peiSongWay.setChecked(true);
                break;
            }
        }
        // Clearing and refilling keeps the list object the adapter holds.
        mPeiSongWayList.clear();
        mPeiSongWayList.addAll(peiSongWayItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPaySongWayError(String tip) {
        ToastUtil.showShort(getActivity(),tip);
        // The empty layout is attached to the list only on the error path.
        peisongwaychooselv.setEmptyView(emptylayout);
    }

    @Override
    public IMarketPeiSongWayChoosePresenter createPresenter() {
        return new MarketPeiSongWayChoosePresenterImpl();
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
     * The position indexes mPeiSongWayList, which matches the adapter's rows because both share
     * the list.
     */
    public class PaySongWayRbCheckListenerImpl implements PeiSongWayChooseListAdapter.PaySongWayRbCheckListener
    {
        @Override
        public void onPaySongWayRbCheck(int position) {
            if(mPeiSongWayChooseListener!=null)
            {
                mPeiSongWayChooseListener.onPeiSongWayChoose(mPeiSongWayList.get(position));
            }
            // The dialog closes after a check even when no listener has been set.
            dismiss();
        }
    }

    /**
     * Set through setPeiSongWayChooseListener by whoever opens the dialog; it receives the item
     * the user checked.
     */
    public interface PeiSongWayChooseListener
    {
        void onPeiSongWayChoose(PeiSongWayItem peiSongWayItem);
    }
}
