package com.ralralor.hdtpro.mvp.base;

/**
 * In the shown fragments, attachView runs from onCreateView, once per view creation.
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * Called once the view is created.
     */
    void attachView(V view);

    /*
     * Called once the view is destroyed. Presenter should not be used after calling this method.
     *
     * @param retainPresenterInstance {@code true} if the presenter needs to survive a screen orientation change.
     */
    void detachView(boolean retainPresenterInstance);
}
