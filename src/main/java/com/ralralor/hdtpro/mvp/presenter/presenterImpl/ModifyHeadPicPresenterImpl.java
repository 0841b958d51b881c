/*
 * Uploads a user's head picture through HttpRequest's async-http call and tells the attached view
 * whether the server accepted it. Unlike the Rx-based presenters, it keeps no subscription and
 * does not override detachView. Instead its callbacks guard every view call with isViewAttached.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IModifyHeadPicPresenter;
import com.ralralor.hdtpro.mvp.view.views.ModifyHeadPicView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class ModifyHeadPicPresenterImpl extends MvpBasePresenter<ModifyHeadPicView> implements IModifyHeadPicPresenter {


    @Override
    public void uploadHeadPic(String userId, File headPicFile) {
        HttpRequest.uploadHeadPic(userId, headPicFile, new AsyncHttpResponseHandler(){
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body's "Statues" tells whether the server took the picture; on "Error" its
                // Message is shown.
                String response=new String(responseBody);
                LogUtil.e("uploadfoodpicresponse:"+response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();

                if(isViewAttached()){
                    getView().dismissLoading();
                }
                if (isViewAttached()) {
                    if (jsonObject.get("Statues").getAsString().equals("Success")) {
                        getView().onUpLoadHeadPicSuccess();
                    } else {
                        getView().onUpLoadHeadPicError(jsonObject.get("Message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // onFailure covers non-2xx replies and connection errors; only the status code is
                // logged, and the view gets a fixed message.
                LogUtil.e("uploadfoodpicstatusCode:"+statusCode);

                if(isViewAttached()){
                    getView().dismissLoading();
                }
                if(isViewAttached())
                    getView().onUpLoadHeadPicError("服务器获取数据失败");
            }
        });
    }
}
