package com.ralralor.hdtpro.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.mvp.view.fragment.base.BaseFragment;

/**
 * Delegate class wich implements a  MvpView.<br/>
 * Simply extend this class if you want to use a fragment in the MVP-Pattern.<br/>
 * Don't forget to call the onDestroy method of this superclass if you override it!
 * <pre>{@code
 * public class DemoFragment extends MvpFragment<DemoPresenter> {
 *      ...
 *      @Override
 *      public DemoPresenter createPresenter(){
 *          return new DemoPresenter();
 *      }
 *
 *      @Override
 *      public void onViewCreated(View view,Bundle savedInstanceState){
 *          super.onViewCreated(view,savedInstanceState);
 *          ...
 *      }
 * }
 * }</pre>
 */
public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {

    /**
     * Public and reassigned in onCreateView; any presenter set before that is discarded.
     */
    public P presenter;

    /**
     * Factory method to create a new presenter for this view.
     */
    public abstract P createPresenter();

    /**
     * Get the presenter associated with this view.
     *
     * @return The {@link MvpPresenter} for this view
     */
    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * see {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A fresh presenter is created and attached each time the view is built; createPresenter
        // must never return null.
        presenter = createPresenter();
        presenter.attachView(this);
        // No layout is inflated here; overriding subclasses call super first, then return their
        // own view.
        return null;

    }

    /**
     * see {@link Fragment#onDestroy()}
     */
    @Override
    public void onDestroy() {
        // Detaches the presenter from this view before delegating to BaseFragment.
        if (presenter != null) {
            presenter.detachView(false);
        }
        super.onDestroy();
    }
}
