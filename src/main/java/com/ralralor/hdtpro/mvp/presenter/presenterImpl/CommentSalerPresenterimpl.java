/*
 * Submits a rating and comment for an order, with optional image files, and reports upload
 * progress and the result to a CommentSalerView. commentSaler hands everything to
 * HttpRequest.commentSaler along with an AsyncHttpResponseHandler, whose callbacks drive the view.
 * onProgress shows a percentage, onSuccess parses the body as JSON and checks Statues, and
 * onFailure shows a fixed failure message. makeCommentSalerParams separately builds a map of
 * multipart bodies for the same fields, but it has no anonymity flag.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.ICommentSalerPresenter;
import com.ralralor.hdtpro.mvp.view.views.CommentSalerView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class CommentSalerPresenterimpl extends MvpBasePresenter<CommentSalerView> implements ICommentSalerPresenter {
    @Override
    public void detachView(boolean retainInstance) {
        // Cancels any stored Subscription and clears it before the base class releases the view.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.detachView(retainInstance);
    }
    Subscription subscription;
    @Override
    public void commentSaler(String orderid, String CommentContent, String CommentLevel, String UserID,boolean isNiMing,List<File> fileList) {
        // The anonymous handler's callbacks are the only path back to the view for this request.
        HttpRequest.commentSaler(orderid, CommentContent, CommentLevel, UserID, isNiMing, fileList, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Example: 512 of 2048 bytes gives 51200.0 / 2048 = "25.0%". Because the division
                // is in float, a totalSize of 0 gives "NaN%" or "Infinity%" rather than an
                // exception.
                if(isViewAttached())
                    getView().showSubmitCommentProgress((bytesWritten * 100.0f / totalSize) + "%");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform's default charset before parsing.
                String response = new String(responseBody);
                LogUtil.e("uploadfoodpicresponse:" + response);
                JsonObject resultJsonObject;
                try {
                    // parse throws JsonParseException on malformed text, and getAsJsonObject
                    // throws IllegalStateException when the top level is not an object, such as an
                    // array. Both end the callback with the failure message.
                    resultJsonObject = new JsonParser().parse(response).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException e) {
                    if (isViewAttached()) {
                        getView().dismissSubmitCommentProgress();
                        getView().onSubmitCommentError("服务器获取数据失败");
                    }
                    return;
                }
                // The progress display closes before the status is examined, so it closes whatever
                // the server reports.
                if(isViewAttached())
                    getView().dismissSubmitCommentProgress();
                if (isViewAttached()) {
                    // A status other than "Success" or "Error" leaves the view with no result
                    // callback.
                    if (resultJsonObject.get("Statues").getAsString().equals("Success")) {
                        getView().onSubmitCommentSuccess();
                    } else if (resultJsonObject.get("Statues").getAsString().equals("Error")) {
                        getView().onSubmitCommentError(resultJsonObject.get("Message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the status code is logged; the response body and the error are not shown to
                // the user.
                LogUtil.e("uploadfoodpicstatusCode:" + statusCode);
                if(isViewAttached())
                    getView().dismissSubmitCommentProgress();
                if(isViewAttached())
                    getView().onSubmitCommentError("服务器获取数据失败");
            }
        });
    }

    /**
     * 创建评论提交时的参数
     */
    public Map<String, RequestBody> makeCommentSalerParams(String orderid, String CommentContent, String CommentLevel, String UserID, List<File> fileList) {
        // Each text field becomes its own part with type multipart/form-data, keyed by its form
        // field name.
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        RequestBody orderIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), orderid);
        RequestBody commentContentBody = RequestBody.create(MediaType.parse("multipart/form-data"), CommentContent);
        RequestBody commentLevelBody = RequestBody.create(MediaType.parse("multipart/form-data"), CommentLevel);
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), UserID);

        params.put("orderid", orderIdBody);
        params.put("CommentContent", commentContentBody);
        params.put("CommentLevel", commentLevelBody);
        params.put("UserID", userIdBody);

        // An empty fileList adds no image parts, leaving only the four text fields.
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            // The part's media type is guessed from the file name, not from the file contents.
            RequestBody filebody = RequestBody.create(MediaType.parse(CommonUtil.guessMimeType(file.getName())), file);
            params.put("image\"; filename=\"" + file.getName(), filebody);
        }

        return params;
    }
}
