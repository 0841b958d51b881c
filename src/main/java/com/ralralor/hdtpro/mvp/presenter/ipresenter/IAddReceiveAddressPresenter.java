package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.AddReceiveAddressView;

/**
 * Presenter contract tied to AddReceiveAddressView; every field, including isdefault, is passed as
 * a string.
 */
public interface IAddReceiveAddressPresenter extends MvpPresenter<AddReceiveAddressView> {

    void addOrUpdateReceiveAddress(String id,String uid,String regionid,
                                   String isdefault,String consignee,String mobile,String phone,
                                   String zipcode,String address);

}
