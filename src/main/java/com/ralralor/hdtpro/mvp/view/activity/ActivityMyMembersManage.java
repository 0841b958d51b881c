/*
 * Presents a summary of the user's members: earnings and head count in total and for each of three
 * tiers. initView loads the avatar and points four rows at one click handler. That handler opens
 * ActivityMyMemberList with a tier string that the list screen's initData switches on.
 * getMyMemberSitu asks the presenter for the figures, and the success callback writes them into
 * the text views through makeShouYiSituStr.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMyMemberManagePresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.MyMemberManagePresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.MyMemberManageView;
import com.ralralor.hdtpro.util.ToastUtil;
import com.ralralor.hdtpro.util.viewutil.BitmapTransformation2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;

public class ActivityMyMembersManage extends MvpActivity<IMyMemberManagePresenter> implements MyMemberManageView, View.OnClickListener {
    private CircleImageView headiv;

    private TextView allfanxianvaluetv;

    private RelativeLayout myallmemberslayout;

    private TextView allmemberinfotv;

    private RelativeLayout myfirstlevelmemberslayout;

    private TextView firstlevelmemberinfotv;

    private RelativeLayout mysecondlevelmemberslayout;

    private TextView secondlevelmemberinfotv;

    private RelativeLayout mythirdlevelmemberslayout;

    private TextView thirdlevelmemberinfotv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_members_manage);
        // The title is a fixed string, so unlike the member list screen, this call does not depend
        // on initData having run first.
        initTitleBar(null, null, "我的会员", true, null);
        initData();
        assignView();
        initView();
        getMyMemberSitu();
    }

    @Override
    public IMyMemberManagePresenter createPresenter() {
        return new MyMemberManagePresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        headiv = (CircleImageView) findViewById(R.id.headiv);
        allfanxianvaluetv = (TextView) findViewById(R.id.allfanxianvaluetv);
        myallmemberslayout = (RelativeLayout) findViewById(R.id.myallmemberslayout);
        allmemberinfotv = (TextView) findViewById(R.id.allmemberinfotv);
        myfirstlevelmemberslayout = (RelativeLayout) findViewById(R.id.myfirstlevelmemberslayout);
        firstlevelmemberinfotv = (TextView) findViewById(R.id.firstlevelmemberinfotv);
        mysecondlevelmemberslayout = (RelativeLayout) findViewById(R.id.mysecondlevelmemberslayout);
        secondlevelmemberinfotv = (TextView) findViewById(R.id.secondlevelmemberinfotv);
        mythirdlevelmemberslayout = (RelativeLayout) findViewById(R.id.mythirdlevelmemberslayout);
        thirdlevelmemberinfotv = (TextView) findViewById(R.id.thirdlevelmemberinfotv);
    }

    @Override
    public void initView() {
        // The avatar path from getHeadPic is appended to a fixed host prefix. Because placeholder
        // and error use the same default drawable, the view shows it both while loading and when
        // loading fails.
        Picasso.with(this)
                .load("http://admin.example" + getHeadPic())
                .transform(new BitmapTransformation2(this, R.drawable.ico_default_head))
                .placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head)
                .into(headiv);
        // Exactly these four views get this listener, so every click reaching onClick matches one
        // of its cases.
        myallmemberslayout.setOnClickListener(this);
        myfirstlevelmemberslayout.setOnClickListener(this);
        mysecondlevelmemberslayout.setOnClickListener(this);
        mythirdlevelmemberslayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click, and the switch only decides which tier string goes into
        // it.
        Intent toMemberList = new Intent(this, ActivityMyMemberList.class);
        switch (v.getId()) {
            case R.id.myallmemberslayout:
                // These four values must stay identical to the cases in
                // ActivityMyMemberList.initData, since that screen chooses its title by exact
                // string match.
                toMemberList.putExtra("membertype", "");
                break;
            case R.id.myfirstlevelmemberslayout:
                toMemberList.putExtra("membertype", "一级会员");
                break;
            case R.id.mysecondlevelmemberslayout:
                toMemberList.putExtra("membertype", "二级会员");
                break;
            case R.id.mythirdlevelmemberslayout:
                toMemberList.putExtra("membertype", "三级会员");
                break;
        }
        startActivity(toMemberList);
    }

    /**
     * onPause sets this to true and onResume sets it back to false, so it is true only while the
     * screen is paused.
     */
    boolean isHidden = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isHidden) {
            isHidden = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    @Override
    public void getMyMemberSitu() {
        presenter.getMyMemberSitu(getUserId_2());
    }

    @Override
    public void onGetMyMemberSituSuccess(
            String allMemNum,
            String allMemBene,
            String firLMemNum,
            String firLMemBene,
            String secLMemNum,
            String secLMemBene,
            String thirLMemNum,
            String thirdLMemBene) {
        // The total earnings appear twice: on their own here, and inside the all-members line
        // below.
        allfanxianvaluetv.setText(allMemBene);
        // The callback receives each count before its earnings, but makeShouYiSituStr takes
        // earnings first, so the arguments are swapped on every line.
        allmemberinfotv.setText(makeShouYiSituStr(allMemBene, allMemNum));
        firstlevelmemberinfotv.setText(makeShouYiSituStr(firLMemBene, firLMemNum));
        secondlevelmemberinfotv.setText(makeShouYiSituStr(secLMemBene, secLMemNum));
        thirdlevelmemberinfotv.setText(makeShouYiSituStr(thirdLMemBene, thirLMemNum));
    }

    /**
     * Fills {0} with the earnings and {1} with the head count. For example, ("12.5", "3") gives
     * "收益12.5元，共3人". The arguments are Strings, so MessageFormat inserts them as they are, without
     * number formatting, and a null argument appears as "null".
     */
    public String makeShouYiSituStr(String shouYiValue, String memNum) {
        String strPattern = "收益{0}元，共{1}人";
        MessageFormat messageFormat = new MessageFormat(strPattern);

        Object[] array = {shouYiValue, memNum};
        return messageFormat.format(array);
    }

    @Override
    public void onGetMyMemberSituError(String tip) {
        // On failure the text views keep whatever the layout or an earlier success put in them.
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
}
