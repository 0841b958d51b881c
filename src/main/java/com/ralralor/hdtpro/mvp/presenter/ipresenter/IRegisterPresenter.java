/*
 * Declares registration, validate code and recommender tel number requests for RegisterView, all
 * with String arguments.
 */
package com.ralralor.hdtpro.mvp.presenter.ipresenter;

import com.ralralor.hdtpro.mvp.base.MvpPresenter;
import com.ralralor.hdtpro.mvp.view.views.RegisterView;

public interface IRegisterPresenter extends MvpPresenter<RegisterView> {
    /**
     * It takes seven Strings in fixed order, with province, city and area last.
     */
    void register(String UserName,String TelPhone,String Password,String TJrenName,String province,String city,String area);

    void getValidateCode(String phone);

    void getRecommenderTelNo(String recommenderId);
}
