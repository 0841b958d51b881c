package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.AddReceiveAddressView;

/**
 * Presenter contract tied to AddReceiveAddressView; every field, including isDefault, is passed as
 * a string.
 */
public interface IAddReceiveAddressPresenter extends MvpPresenter<AddReceiveAddressView> {

    void addOrUpdateReceiveAddress(String userId,String receiver,String phone,
                                   String provinceId,String cityId,String county,String receiveAddress,
                                   String zipCode,String isDefault);

}
