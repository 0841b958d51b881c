/*
 * Uploads a goods review for an order, with its text, star rating and picture files. It goes
 * through MarketHttpRequest.commentOrderGoods and an AsyncHttpResponseHandler rather than an Rx
 * service call. The handler reports upload progress to the view as a percent string. It then
 * closes the progress display and gives the view either success or an error message. No handle to
 * the request is stored here, and each callback checks isViewAttached before touching the view.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.http.MarketHttpRequest;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IMarketOrderCommentGoodsViewPresenter;
import com.ralralor.hdtpro.mvp.view.views.MarketOrderCommentGoodsView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

public class MarketOrderCommentGoodsViewPresenterImpl extends MvpBasePresenter<MarketOrderCommentGoodsView> implements IMarketOrderCommentGoodsViewPresenter {


    @Override
    public void submitComment(String pid, String userid, String oid, String message, String star, List<File> fileList) {

        MarketHttpRequest.commentOrderGoods(pid, userid, oid, message, star, fileList, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);


                if (isViewAttached()) {
                    // The percent is a float, so 512 of 2048 bytes gives 512 * 100.0F / 2048 =
                    // 25.0 and the string "25.0%".
                    getView().showSubmitCommentProgress(bytesWritten * 100.0F / totalSize + "%");
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset; its "Statues" tells whether
                // the server took the comment, and on "Error" its Message is shown.
                String response = new String(responseBody);
                LogUtil.e("uploadfoodpicresponse:" + response);
                // A body that is not a JSON object throws here, before the progress display is
                // dismissed.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (isViewAttached()) {
                    getView().dismissSubmitCommentProgress();
                }

                if (isViewAttached()) {
                    // Any status other than Success, not only Error, is shown as a failure
                    // carrying the server's Message.
                    if (jsonObject.get("Statues").getAsString().equals("Success")) {
                        getView().onSubmitCommentSuccess();
                    } else {
                        getView().onSubmitCommentError(jsonObject.get("Message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This handler is called for non-2xx status codes as well as for connection
                // errors; the view gets a fixed message and the response body is not read.
                LogUtil.e("uploadOrderCommentPicStatusCode:" + statusCode);
                if (isViewAttached()) {
                    getView().dismissSubmitCommentProgress();
                }

                if (isViewAttached()) {
                    getView().onSubmitCommentError("服务器获取数据失败");
                }
            }
        });
    }
}
