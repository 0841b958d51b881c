/*
 * Runs the network requests behind a list of ShuoShuoItem entries: loading the list, loading one
 * item, dianZan or cancel, commenting, replying to a comment and deleting, and reports each
 * outcome to the attached ShuoShuoListView. Every request follows the same path: it is started on
 * application.defaultSubscribeScheduler(), moved to the Android main thread, filtered on the
 * response's "Statues" field, and then handed to a Subscriber that calls dismissLoading and a
 * success or error callback. Each request kind keeps its Subscription in its own field, and
 * detachView cancels all of them. View callbacks are only made while isViewAttached() is true, so
 * a response that arrives after detach is ignored.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.ShuoShuoItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IShuoShuoPresenter;
import com.ralralor.hdtpro.mvp.view.views.ShuoShuoListView;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ShuoShuoPresenterImpl extends MvpBasePresenter<ShuoShuoListView> implements IShuoShuoPresenter {

    /**
     * Handle of the list request. Each request kind has its own field so that starting one request
     * never drops the handle of another. Calling the same method again before the previous call
     * finishes overwrites its field, so detachView then cancels only the latest request of that
     * kind.
     */
    private Subscription subscription;
    //点赞
    private Subscription dianZanOrCancelSub;
    //评论说说
    private Subscription  commentShuoShuoSub;
    //回复说说评论
    private Subscription replyCommentSub;

    private Subscription getShuoShuoItemSub;

    private Subscription deleteShuoShuoSub;

    @Override
    public void detachView(boolean retainInstance) {
        // The base class detaches first, and only then is each pending request unsubscribed. Once
        // unsubscribed, a request delivers no more onNext or onError calls. Setting each field to
        // null lets a later detach skip it.
        super.detachView(retainInstance);
        if(subscription !=null){
            subscription.unsubscribe();
            subscription = null;
        }
        if(dianZanOrCancelSub !=null){
            dianZanOrCancelSub.unsubscribe();
            dianZanOrCancelSub = null;
        }
        if(commentShuoShuoSub !=null){
            commentShuoShuoSub.unsubscribe();
            commentShuoShuoSub = null;
        }
        if(replyCommentSub !=null){
            replyCommentSub.unsubscribe();
            replyCommentSub = null;
        }
        if(getShuoShuoItemSub !=null){
            getShuoShuoItemSub.unsubscribe();
            getShuoShuoItemSub = null;
        }
        if(deleteShuoShuoSub !=null){
            deleteShuoShuoSub.unsubscribe();
            deleteShuoShuoSub = null;
        }
    }

    @Override
    public void getShuoShuoList(String userId,String dianZanUserId, String PageIndex, String PageSize) {
        // Every way the request can end, whether an "Error" status, onError or onNext, calls
        // dismissLoading to balance this showLoading.
        if (isViewAttached()) {
            getView().showLoading();
        }
        // observeOn comes before filter, so the filter below already runs on the main thread and
        // may touch the view.
        subscription = application.getHttpService().getShuoShuoList(userId,dianZanUserId,PageIndex,PageSize)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // The filter is where the server's own status is checked. For example,
                        // {"Statues":"Error","Message":"x"} dismisses loading, passes "x" to the
                        // view and is dropped. {"Statues":"Success","Data":[...]} passes through
                        // to onNext. A response with any other status value is dropped with no
                        // callback at all, and the loading indicator stays shown.
                        LogUtil.e("faXianData:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetShuoShuoListError(jsonObject.get("Message").getAsString());
                            }
                        }
                        // If "Statues" is missing, get returns null and the call here throws.
                        // RxJava 1 then ends the stream through onError rather than onNext.
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for transport or parsing failures and for exceptions thrown
                        // inside the filter. The view gets a fixed message instead of the server's
                        // text.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShuoShuoListError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // A TypeToken is needed because a plain List class would lose the
                        // ShuoShuoItem element type to erasure, and the entries would not be built
                        // as ShuoShuoItem. "Data" is read as a JSON array here.
                        List<ShuoShuoItem> mShuoShuoListData = gson.fromJson(jsonObject.get("Data"), new TypeToken<List<ShuoShuoItem>>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShuoShuoListSuccess(mShuoShuoListData);
                        }
                    }
                });
    }

    @Override
    public void dianZanOrCancelZan(String talkId, final String action,String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        dianZanOrCancelSub = application.getHttpService().dianZanOrCancelZan(talkId, action, userId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("dianZanDealResult:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDianZanOrCancelZanError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDianZanOrCancelZanError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            // The response body is not read. The view learns which of the two
                            // actions succeeded only from the action string it passed in.
                            getView().onDianZanOrCancelZanSuccess(action);
                        }
                    }
                });
    }


    @Override
    public void commentShuoShuo(String talkId,String commentMsg, String userId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        commentShuoShuoSub = application.getHttpService().commentShuoShuo(talkId, commentMsg, userId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("commentShuoShuoResult:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onCommentShuoShuoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCommentShuoShuoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onCommentShuoShuoSuccess();
                        }
                    }
                });
    }

    @Override
    public void replyToComment(String commentId,String replyInfo, String replyerId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        replyCommentSub = application.getHttpService().replyComment(commentId, replyInfo, replyerId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("commentShuoShuoResult:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onReplyCommentError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onReplyCommentError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onReplyCommentSuccess();
                        }
                    }
                });
    }

    @Override
    public void getShuoShuoItemById(String shuoshuoId, String dzUserId) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        getShuoShuoItemSub = application.getHttpService().getShuoShuoById(shuoshuoId,dzUserId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("shuoShuoItemInfo:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onGetShuoShuoItemError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShuoShuoItemError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        // Here "Data" holds one object rather than an array, so the TypeToken
                        // names ShuoShuoItem itself.
                        ShuoShuoItem shuoShuoItem = gson.fromJson(jsonObject.get("Data"), new TypeToken<ShuoShuoItem>() {
                        }.getType());
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onGetShuoShuoItemSuccess(shuoShuoItem);
                        }
                    }
                });

    }

    /**
     * This method shows no loading first, but its callbacks still call dismissLoading. The handle
     * goes into its own deleteShuoShuoSub field, so the list request's handle is kept.
     */
    @Override
    public void deleteShuoShuo(String shuoShuoId) {
        // Apart from skipping showLoading, this uses the same status filter and callbacks as the
        // other requests, ending in onDeleteShuoShuoSuccess or onDeleteShuoShuoError.
        deleteShuoShuoSub = application.getHttpService().deleteShuoShuo(shuoShuoId)
                .subscribeOn(application.defaultSubscribeScheduler())  //在指定的线程执行
                .observeOn(AndroidSchedulers.mainThread()) //可执行更改 UI 相关的操作
                .filter(new Func1<JsonObject, Boolean>() {

                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteShuoShuoResult:"+jsonObject.toString());
                        if(jsonObject.get("Statues").getAsString().equals("Error")){
                            if (isViewAttached()) {
                                getView().dismissLoading();
                                getView().onDeleteShuoShuoError(jsonObject.get("Message").getAsString());
                            }
                        }
                        return jsonObject.get("Statues").getAsString().equals("Success");
                    }
                }).subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteShuoShuoError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDeleteShuoShuoSuccess();
                        }
                    }
                });
    }
}
