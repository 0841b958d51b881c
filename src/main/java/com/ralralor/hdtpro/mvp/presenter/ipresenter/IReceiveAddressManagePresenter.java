package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressManageView;

public interface IReceiveAddressManagePresenter extends MvpPresenter<ReceiveAddressManageView> {
    void getReceiveAddress(String defaultKey);

    void deleteReceiveAddress(String receiveAddressKey);

    /**
     * isdefault is passed as a String, not a boolean, alongside the address key.
     */
    void setDefaultReceiveAddress(String receiveAddressKey, String isdefault);
}
