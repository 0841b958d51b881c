package com.ralralor.hdtpro.mvp.base;

import com.google.gson.Gson;
import com.ralralor.hdtpro.CustomApplication;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds the attached view weakly and gives subclasses the Application (for the
 * network services) and a Gson.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected CustomApplication application = (CustomApplication) CustomApplication.globalContext;
    protected Gson gson = new Gson();

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
