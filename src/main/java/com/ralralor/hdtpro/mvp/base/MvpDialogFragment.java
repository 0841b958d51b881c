package com.ralralor.hdtpro.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.mvp.view.fragment.base.BaseDialogFragment;

/**
 * Delegate class wich implements a  MvpView.<br/>
 * Simply extend this class if you want to use a dialogfragment in the MVP-Pattern.<br/>
 * <pre>{@code
 * public class DemoDialogFragment extends MvpDialogFragment<DemoPresenter> {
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
public abstract class MvpDialogFragment<P extends MvpPresenter> extends BaseDialogFragment implements MvpView {

    /**
     * Replaced on every onCreateView, so a value given through setPresenter earlier is
     * overwritten.
     */
    public P presenter;

    /**
     * Instantiate a presenter instance
     *
     * @return The {@link MvpPresenter} for this
     */
    public abstract P createPresenter();

    /**
     * Get the presenter instance
     *
     * @return The {@link MvpPresenter} which was returned by {@link #createPresenter()}
     */
    public P getPresenter() {
        return presenter;
    }

    /**
     * Set the presenter instance
     *
     * @param presenter The presenter instance you wish to assign this View
     */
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
        // createPresenter must not return null, or attachView throws a NullPointerException. Each
        // view recreation builds a fresh presenter.
        presenter = createPresenter();
        presenter.attachView(this);
        // Returns no view; subclasses call super for the presenter setup, then inflate and return
        // their own layout.
        return null;

    }

    /**
     * see {@link Fragment#onDestroyView()}
     */
    @Override
    public void onDestroyView() {
        // Detaches the presenter that onCreateView attached, before delegating to
        // BaseDialogFragment, so a recreated view does not leave the old one attached.
        if (presenter != null) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

}
