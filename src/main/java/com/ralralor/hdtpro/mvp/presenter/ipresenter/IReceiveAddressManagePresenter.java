package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.ReceiveAddressManageView;

public interface IReceiveAddressManagePresenter extends MvpPresenter<ReceiveAddressManageView> {
    void getReceiveAddress(String userId);

    void deleteReceiveAddress(String receiveAddressKey);

    /**
     * Takes the address id and the user id as Strings.
     */
    void setDefaultReceiveAddress(String id, String userid);
}
