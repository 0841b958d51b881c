/*
 * Contract every presenter offers: it takes a view of type V to drive, and releases that view,
 * being told whether the instance is kept.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base;

public interface MvpPresenter<V extends MvpView>
{
    public void attachView(V mvpView);
    public void detachView(boolean retainInstance);
}
