/*
 * Shows the user's QR code and offers two ways to share an invitation: a third-party share dialog,
 * or a text message to phone contacts. onCreate sets the caption from the user name and asks the
 * presenter for the path of the code image. Each button first asks the presenter for its own share
 * data. Only the success callback goes on to the share dialog or the contact list. Every failure
 * shows the presenter's tip as a toast and leaves the screen unchanged.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.SharePlatFormInfo;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IRecommendToFriendPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.RecommendToFriendPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.RecommendToFriendView;
import com.ralralor.hdtpro.util.DensityUtils;
import com.ralralor.hdtpro.util.ToastUtil;
import com.squareup.picasso.Picasso;

import test.ActivityContactList;

//推荐好友：显示用户专属二维码，并可分享到第三方平台或通过短信邀请通讯录联系人
public class ActivityRecommendToFriend extends MvpActivity<IRecommendToFriendPresenter> implements RecommendToFriendView, View.OnClickListener {
    /**
     * Caption above the code image, filled once in initView with the user name.
     */
    private TextView erweimatiptv;

    /**
     * Holds the user's code image, loaded by Picasso once the path arrives.
     */
    private ImageView erweimaiv;

    private TextView sharetv; //点击后获取分享信息并分享到第三方平台

    private TextView invitecontacttv; //点击后将转到发送通讯录手机短信分享界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_to_friend);
        initTitleBar(null, null, "推荐好友 越分享越来钱", true, null);

        initData();
        assignView();
        initView();
        getMyErWeiMa();
    }

    @Override
    public IRecommendToFriendPresenter createPresenter() {
        return new RecommendToFriendPresenterImpl();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView() {
        erweimatiptv = (TextView) findViewById(R.id.erweimatiptv);
        erweimaiv = (ImageView) findViewById(R.id.erweimaiv);
        sharetv = (TextView) findViewById(R.id.sharetv);
        invitecontacttv = (TextView) findViewById(R.id.invitecontacttv);
    }

    @Override
    public void initView() {
        erweimatiptv.setText(getUserName() + "的专属二维码");
        sharetv.setOnClickListener(this);
        invitecontacttv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, which are told apart by view id; any other id is
        // ignored.
        switch (v.getId()) {
            //分享给第三方平台
            case R.id.sharetv:
                getShareInfoToOtherPlatForm();
                break;
            //分享给手机联系人
            case R.id.invitecontacttv:
                getShareShortMsgInfo();
                break;
        }
    }

    @Override
    public void getMyErWeiMa() {
        presenter.getMyErWeiMa(getUserId_2());
    }

    @Override
    public void onGetMyErWeiMaSuccess(String erWeiMaFilePath) {
        // A null or empty path sends no image request, so the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(erWeiMaFilePath)) {
            // The returned path is appended to a fixed host. The default image shows while loading
            // and on failure, and the result is resized to a 300 dp square converted to pixels for
            // the screen density.
            Picasso.with(ActivityRecommendToFriend.this).load("http://admin.shop.example" + erWeiMaFilePath).placeholder(R.drawable.ico_default_erweima).error(R.drawable.ico_default_erweima).resize(DensityUtils.dp2px(this, 300f), DensityUtils.dp2px(this, 300f)).into(erweimaiv);
        }
    }

    @Override
    public void onGetMyErWeiMaError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getShareShortMsgInfo() {
        presenter.getShareInfoShortMsg(getUserId_2());
    }

    @Override
    public void onGetShareShortMsgInfoSuccess(String shortMsgInfo) {
        Intent toMyContactList = new Intent(ActivityRecommendToFriend.this, ActivityContactList.class);
        // The server's message text is handed to the contact list screen under the key
        // shortmsgshareinfo.
        toMyContactList.putExtra("shortmsgshareinfo", shortMsgInfo);
        startActivity(toMyContactList);
    }

    @Override
    public void onGetShareShortMsgInfoError(String tip) {
        ToastUtil.showShort(this, tip);
    }

    @Override
    public void getShareInfoToOtherPlatForm() {
        presenter.getShareInfoToOtherPlatForm(getUserId_2());
    }

    @Override
    public void onGetShareInfoToOtherPlatFormSuccess(SharePlatFormInfo sharePlatFormInfo) {
        showShare(sharePlatFormInfo);
    }

    @Override
    public void onGetShareInfoToOtherPlatFormError(String tip) {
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

    private void showShare(SharePlatFormInfo sharePlatFormInfo) {
        // A new OnekeyShare is built for each share, so no settings carry over between taps. The
        // shared text is the content followed directly by the URL, with no separator.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(sharePlatFormInfo.getTitle());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(sharePlatFormInfo.getUrl());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(sharePlatFormInfo.getContent() + sharePlatFormInfo.getUrl());
        // url在微信、Facebook等平台中使用
        oks.setUrl(sharePlatFormInfo.getUrl());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.share_site_name));
        // The site link is fixed here, while the title, text, links and image all come from the
        // server's reply.
        oks.setSiteUrl("http://www.shop.example/");
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(sharePlatFormInfo.getShareimage());
        // 启动分享GUI
        oks.show(this);
    }
}
