/*
 * Uploads a new ShuoShuo post, meaning its text, the poster's userId and a list of files, through
 * HttpRequest.submitShuoShuo. It reports progress and the final result to a SubmitShuoShuoView.
 * The outcome comes through an AsyncHttpResponseHandler: onProgress updates a percentage, and
 * onSuccess or onFailure both dismiss the progress display before reporting.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ISubmitShuoShuoPresenter;
import com.ralralor.hdtpro.mvp.view.views.SubmitShuoShuoView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

import rx.Subscription;

public class SubmitShuoShuoPresenterImpl extends MvpBasePresenter<SubmitShuoShuoView> implements ISubmitShuoShuoPresenter {
    Subscription subscription;
    @Override
    public void detachView(boolean retainInstance) {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }

    @Override
    public void submitShuoShuo(String content,String userId,List<File> fileList) {
        // No Rx chain is built here. The result arrives only through the handler callbacks below,
        // each of which checks isViewAttached() before using the view.
        HttpRequest.submitShuoShuo(content, userId,fileList, new AsyncHttpResponseHandler() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (isViewAttached()) {
                    // The percentage is computed in float and shown with its decimal part. For
                    // example, 512 of 2048 bytes gives "25.0%". A totalSize of 0 yields
                    // "Infinity%" or "NaN%" under float division.
                    getView().showSubmitShuoShuoProgress(bytesWritten * 100.0F / totalSize+"%");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset before being parsed as a
                // JSON object.
                String response = new String(responseBody);
                LogUtil.e("submitShuoShuoResponse:"+response);
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (isViewAttached()) {
                    getView().dismissSubmitShuoShuoProgress();
                }
                if (isViewAttached()) {
                    // An HTTP success still needs "Statues" to equal "Success". Any other value is
                    // reported as a failure with the server's "Message".
                    if (jsonObject.get("Statues").getAsString().equals("Success")) {
                        getView().onSubmitShuoShuoSuccess();
                    } else {
                        getView().onSubmitShuoShuoFail(jsonObject.get("Message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the status code is logged. The view always gets the same fixed message,
                // whatever the cause.
                LogUtil.e("submitShuoShuoCode:"+statusCode);
                if (isViewAttached()) {
                    getView().dismissSubmitShuoShuoProgress();
                }
                if (isViewAttached()) {
                    getView().onSubmitShuoShuoFail("服务器获取数据失败");
                }
            }
        });
    }
}
