/*
 * Base fragment that acts as an MvpView and ties a presenter's life to its own. onCreateView
 * builds the presenter with the subclass factory and attaches this fragment to it. onDestroy
 * detaches the presenter again before handing off to the superclass.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base.BaseFragment;

public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpView
{
    public P presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is created each time the view is created, overwriting any one set
        // earlier through setPresenter.
        presenter = createPresenter();
        presenter.attachView(this);
        // Returning null means this class supplies no view hierarchy of its own.
        return null;
    }

    public abstract P createPresenter();

    public void setPresenter(P presenter) { this.presenter = presenter; }

    public P getPresenter() { return presenter;}

    /**
     * Detaches the presenter from this view before the superclass call.
     */
    @Override
    public void onDestroy() {
        // The field is still null if onCreateView never ran, so this guard prevents a null call in
        // that case.
        if (presenter != null) {
            // Passing false tells the presenter that this instance is not being retained.
            presenter.detachView(false);
        }
        super.onDestroy();
    }
}
