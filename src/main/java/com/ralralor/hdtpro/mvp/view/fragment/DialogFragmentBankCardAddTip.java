/*
 * Dialog fragment that shows a title, a tip text and a tip image, all given to getInstance. The
 * values go into the fragment's arguments and are read back in onCreate. That way they survive the
 * fragment being recreated. Once the view exists, onViewCreated binds the views and then fills
 * them.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseDialogFragment;
import com.squareup.picasso.Picasso;

public class DialogFragmentBankCardAddTip extends BaseDialogFragment {
    private static final String TITLE = "title";
    private static final String TIPSTR = "tipstr";
    private static final String TIPPICRESID = "tippicresid";
    String mTitle;
    String mTipStr;
    int mTipPicResId;

    private TextView titletv;
    private ImageView tipiv;
    private TextView tiptv;
    /**
     * Builds the fragment through arguments instead of constructor fields, because the system
     * recreates fragments with the no-argument constructor.
     */
    public static DialogFragmentBankCardAddTip getInstance(String title, String tipStr, int tipPicResId){
        DialogFragmentBankCardAddTip dialogFragmentBankCardAddTip = new DialogFragmentBankCardAddTip();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE,title);
        bundle.putString(TIPSTR,tipStr);
        bundle.putInt(TIPPICRESID,tipPicResId);
        dialogFragmentBankCardAddTip.setArguments(bundle);
        return dialogFragmentBankCardAddTip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields stay null and 0, so the title and tip show empty.
        Bundle bundle = getArguments();
        if(null!= bundle){
            mTitle = bundle.getString(TITLE);
            mTipStr = bundle.getString(TIPSTR);
            mTipPicResId = bundle.getInt(TIPPICRESID);
        }
        // STYLE_NO_TITLE hides the platform dialog title, because the layout carries its own
        // titletv.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.dialog_fragment_add_bankcard_tip,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView writes to the views that assignView finds, so swapping the two
        // would throw on null views.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void assignView(View view) {
        titletv = (TextView) view.findViewById(R.id.titletv);
        tipiv = (ImageView) view.findViewById(R.id.tipiv);
        tiptv = (TextView) view.findViewById(R.id.tiptv);
    }

    @Override
    public void initView() {
           titletv.setText(mTitle);
           tiptv.setText(mTipStr);
           // The image is a local drawable id loaded through Picasso; default_pic_big shows while
           // it loads and also if loading fails.
           Picasso.with(getActivity()).load(mTipPicResId).placeholder(R.drawable.default_pic_big).error(R.drawable.default_pic_big).into(tipiv);
    }
}
