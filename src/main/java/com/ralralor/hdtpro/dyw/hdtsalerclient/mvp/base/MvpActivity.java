package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base;

import android.os.Bundle;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity.base.BaseActivity;

/**
 * Activity in the MVP pattern: the presenter from createPresenter is attached in onCreate and
 * detached in onDestroy.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity implements MvpView {

    public P presenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView(false);
        }
        super.onDestroy();
    }
}
