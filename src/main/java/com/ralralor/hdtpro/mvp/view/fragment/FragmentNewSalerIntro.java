/*
 * Shows one seller's details from a SalerItem passed in the fragment arguments: getInstance stores
 * it, onCreate reads it back, and onViewCreated finds the views and fills them. The seller's intro
 * HTML is rendered in a WebView, the text fields show name, rating, hours, address and return
 * rate, and Picasso loads a header picture sized to the screen width. onClick opens a picture
 * viewer for the picture, and a location and route screen for the address when a landmark exists.
 * For R.id.jiezhangtv it opens the login screen or order submission depending on isLogin().
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.SalerItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLocationAndRoute;
import com.ralralor.hdtpro.mvp.view.activity.ActivityLogin;
import com.ralralor.hdtpro.mvp.view.activity.ActivityPicShow;
import com.ralralor.hdtpro.mvp.view.activity.ActivitySubmitOrder;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FragmentNewSalerIntro extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key that getInstance writes the SalerItem under and onCreate reads it from.
     */
    private static final String SALER_ITEM = "saleritem";

    private RelativeLayout headlayout;
    private ImageView salerpiciv;
    private ImageView collecttagiv;
    private TextView salernametv;
    private RatingBar salerrating;
    private TextView salertimetv;
    private TextView addresstv;
    private WebView salerintrowv;
    private TextView leastbackmoneypercentertv;

    /**
     * Filled in onCreate from the arguments; initView and onClick use it without a null check, so
     * the fragment has to be created through getInstance.
     */
    private SalerItem mSalerItem;

    /**
     * Puts the item in the arguments Bundle, which Android restores when it re-creates the
     * fragment, unlike constructor parameters.
     */
    public static FragmentNewSalerIntro getInstance(SalerItem salerItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SALER_ITEM, salerItem);
        FragmentNewSalerIntro fragmentNewSalerIntro = new FragmentNewSalerIntro();
        fragmentNewSalerIntro.setArguments(bundle);
        return fragmentNewSalerIntro;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mSalerItem = (SalerItem) bundle.getSerializable(SALER_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to a parent; the returned view becomes the fragment's root.
        final View contentView = inflater.inflate(R.layout.fragment_new_saler_intro, null, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // assignView has to run before initView, because initView writes into the views that
        // assignView looks up.
        initData();
        assignView(view);
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        headlayout = (RelativeLayout) view.findViewById(R.id.headlayout);
        salerpiciv = (ImageView) view.findViewById(R.id.salerpiciv);
        collecttagiv = (ImageView) view.findViewById(R.id.collecttagiv);
        salernametv = (TextView) view.findViewById(R.id.salernametv);
        salerrating = (RatingBar) view.findViewById(R.id.salerrating);
        salertimetv = (TextView) view.findViewById(R.id.salertimetv);
        addresstv = (TextView) view.findViewById(R.id.addresstv);
        salerintrowv = (WebView) view.findViewById(R.id.salerintrowv);
        leastbackmoneypercentertv = (TextView) view.findViewById(R.id.leastbackmoneypercentertv);
    }

    @Override
    public void initView() {
        // The WebView is set up and loaded only when there is detail HTML; otherwise it stays
        // blank.
        if (mSalerItem.getBusinessDetail() != null) {
            final WebSettings webSettings = salerintrowv.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setDisplayZoomControls(false);

            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);

            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);

            // pick a default zoom level matching the screen density
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Maps density to a default zoom: 240 or XHIGH or TV gives FAR, 160 gives MEDIUM, 120
            // gives CLOSE, and any other value, for example 480, gives MEDIUM.
            int mDensity = metrics.densityDpi;
            if (mDensity == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == DisplayMetrics.DENSITY_TV) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            // Replaces the SINGLE_COLUMN layout set above, because the last call wins.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Loads the HTML string with the site host as base URL, so relative links and images
            // inside it resolve against that host; no history URL.
            salerintrowv.loadDataWithBaseURL("http://admin.store.example", mSalerItem.getBusinessDetail(), "text/html", "utf-8", null);
        }

        salernametv.setText(mSalerItem.getBusinessName());
        salerrating.setRating(mSalerItem.getCommentLevel());
        salertimetv.setText(mSalerItem.getOpenTime());
        addresstv.setText(mSalerItem.getAddress());
        // The rate is converted to a double and truncated by intValue, so 12.8 shows as 12%.
        leastbackmoneypercentertv.setText(String.valueOf(Double.valueOf(mSalerItem.getReturnRate()).intValue()) + "%");


        // Only the address and the picture are given this listener here.
        addresstv.setOnClickListener(this);
        salerpiciv.setOnClickListener(this);
        final int width = ((WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Height is three fifths of the screen width, divided first in integers: width 1080 gives
        // 216 × 3 = 648, and width 1079 gives 215 × 3 = 645.
        final int height = width / 5 * 3;
        // The picture path is appended to the site host; the default icon shows while loading and
        // on failure.
        Picasso.with(getActivity()).load("http://admin.store.example" + mSalerItem.getShtp())
                .resize(width, height)
                .centerCrop()
                .placeholder(R.drawable.ico_default_big)
                .error(R.drawable.ico_default_big)
                .into(salerpiciv);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiezhangtv: {
                // A user who is not logged in gets a toast and the login screen; otherwise order
                // submission opens with the seller item.
                if (!isLogin()) {

                    ToastUtil.showShort(getActivity(), "请先登录");
                    final Intent toLogin = new Intent(getActivity(), ActivityLogin.class);
                    startActivity(toLogin);
                } else {

                    final Intent toSubmitOrder = new Intent(getActivity(), ActivitySubmitOrder.class);
                    toSubmitOrder.putExtra("salerinfo", mSalerItem);
                    startActivity(toSubmitOrder);
                }
                break;
            }
            case R.id.salerpiciv: {
                // The picture array is wrapped as a fixed-size list and passed as Serializable;
                // the viewer is told the URLs come from the web and to start at index 0.
                final List<String> picList = Arrays.asList(mSalerItem.getPicList());
                final Intent toShowPics = new Intent(getActivity(), ActivityPicShow.class);
                toShowPics.putExtra("picurls", (Serializable) picList);
                toShowPics.putExtra("picfromtype", "fromweb");
                toShowPics.putExtra("piccurshowposition", 0);
                startActivity(toShowPics);
                break;
            }
            case R.id.addresstv: {
                // The route screen opens only if the landmark is non-empty; with no landmark the
                // tap does nothing.
                if (!TextUtils.isEmpty(mSalerItem.getLandmark())) {
                    final Intent toLocateAndRoute = new Intent(getActivity(), ActivityLocationAndRoute.class);
                    toLocateAndRoute.putExtra("salerinfo", mSalerItem);
                    startActivity(toLocateAndRoute);
                }

                break;
            }
        }
    }
}
