/*
 * Declares the app's remote API as a Retrofit interface: each method annotated with a POST path
 * stands for one endpoint relative to the base URL, and returns an RxJava Observable that emits
 * the response body parsed into a Gson JsonObject. Factory.create wires the pieces together. It
 * builds an OkHttp client with long timeouts and a Retrofit instance with the Gson converter and
 * the RxJava call adapter, then asks Retrofit for a proxy that implements this interface. Callers
 * keep that proxy and call a method to get an Observable; the HTTP request runs when they
 * subscribe. Most arguments go out as URL query parameters, and a few are sent as form fields or
 * multipart parts.
 */
package com.ralralor.hdtpro.http;

import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Query;

import rx.Observable;

public interface HttpService {

    /**
     * Candidate server roots; Factory reads only the one assigned to BASE_URL_IN_USE below.
     */
    String BASE_URL_TEST = "http://192.168.2.142:8888/";
    String BASE_URL_TEST_2 = "http://192.168.2.192:8080/";
    String BASE_URL_REAL_4 = "http://203.0.113.10:6002/";
    String BASE_URL_REAL_3 = "http://api.example";
    String BASE_URL_REAL_5 = "http://203.0.113.11:8050/";
    /**
     * Factory hands only this constant to the Retrofit builder, so pointing it at another constant
     * above redirects every call in this interface. Interface String fields initialised from
     * constants are compile-time constants and are inlined into classes that read them, so those
     * classes must be recompiled after a change.
     */
    String BASE_URL_IN_USE = BASE_URL_REAL_3;

    /**
     * FormUrlEncoded makes Retrofit send the Field arguments as an
     * application/x-www-form-urlencoded body, so the password goes in the body while the user
     * name, login type and client id are appended to the URL as Query parameters. Retrofit refuses
     * a form-encoded method that has no Field parameter, so this annotation and the Field
     * parameter must be kept or removed together.
     */
    @FormUrlEncoded
    @POST("ClientApi/UserLogin")
    Observable<JsonObject> login(@Query("UserNameOrTel") String tel,
                                 @Field("Password") String pass,
                                 @Query("LoginType") String loginType,
                                 @Query("ClientId") String clientId);

    /**
     * The same split as login: only the password is a form field, and the other six values go into
     * the query string under the keys in the annotations, not under the Java parameter names.
     */
    @FormUrlEncoded
    @POST("ClientApi/Register")
    Observable<JsonObject> register(@Query("UserName") String name,
                                    @Query("TelPhone") String tel,
                                    @Field("Password") String pass,
                                    @Query("TJrenName") String tuigRenName,
                                    @Query("Province") String province,
                                    @Query("City") String city,
                                    @Query("Area") String area);

    /**
     * Query-only request: the phone number goes in the URL and the POST body is empty.
     * getValidateCodeShopC near the end posts to the same path with the same key, so both methods
     * produce an identical request.
     */
    @POST("ClientApi/GetVerifyMessage")
    Observable<JsonObject> getValidateCode(@Query("TelPhone") String tel);

    /**
     * The phone number is a Query key and the new password is a form field, the same split used by
     * login and register.
     */
    @FormUrlEncoded
    @POST("ClientApi/GetResetMyPassword")
    Observable<JsonObject> setNewPass(@Query("Tel") String tel, @Field("newPwd") String newPass);

    /**
     * Both values go into the query string exactly as given; Retrofit converts nothing beyond
     * URL-encoding them.
     */
    @POST("ClientApi/getProvinceList")
    Observable<JsonObject> getCanChooseArea(@Query("parentid") String parentId, @Query("type") String type);

    /**
     * No parameters, so the request is a bare POST to the path with an empty body.
     */
    @POST("ClientApi/Api_GetbusinessClass")
    Observable<JsonObject> getSalerKind();


    /**
     * Ten query parameters, all passed as strings, so callers must format paging numbers and
     * coordinates themselves. Retrofit leaves out any Query argument that is null, so a caller can
     * pass null for a filter it does not use and the key disappears from the URL.
     */
    @POST("ClientApi/Api_Getbusinessinfo")
    Observable<JsonObject> getSalerList(@Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize,
                                        @Query("ClassType") String ClassType, @Query("SecondClassType") String SecondClassType,
                                        @Query("District") String District, @Query("Range") String Range, @Query("City") String City,
                                        @Query("BaiduPostion") String BaiduPostion, @Query("OrderType") String OrderType, @Query("KeyWords") String KeyWords);

    /**
     * java.lang.String here is the same type as the plain String used elsewhere; only the City key
     * is sent.
     */
    @POST("ClientApi/Api_GetSearchCondition")
    Observable<JsonObject> getSalerFilterKind(@Query("City") java.lang.String City);

    /**
     * The boolean is turned into text with toString, so the server receives isflag=true or
     * isflag=false.
     */
    @POST("ClientApi/addFavorite")
    Observable<JsonObject> collectSaler(@Query("userId") String userId,
                                        @Query("businessId") String businessId,
                                        @Query("isflag") boolean isflag);

    /**
     * Paged list: PageIndex and PageSize are strings chosen by the caller, and the remaining three
     * keys narrow or order the result.
     */
    @POST("ClientApi/getFavoriteList")
    Observable<JsonObject> getMyCollect(@Query("PageIndex") String PageIndex, @Query("PageSize") String PageSize,
                                        @Query("userId") String userId, @Query("BaiduPostion") String BaiduPostion, @Query("OrderType") String OrderType);

    /**
     * Year and month are passed through as the caller formats them; nothing here pads or validates
     * them.
     */
    @POST("ClientApi/GetSignInDataList")
    Observable<JsonObject> getOneMonthSignInfo(@Query("UserId") String userId,
                                               @Query("year") String year,
                                               @Query("month") String month);

    /**
     * Takes the same two keys as doSignIn below but posts to a different path, so a caller can
     * call this first and then doSignIn with identical arguments.
     */
    @POST("ClientApi/CheckIfSignIn")
    Observable<JsonObject> checkOneDayIsSign(@Query("UserId") String userId,
                                             @Query("signday") String dayTime);

    @POST("ClientApi/DoSignIn")
    Observable<JsonObject> doSignIn(@Query("UserId") String userId,
                                    @Query("signday") String dayTime);

    /**
     * Single-key lookup by UserId; the whole answer is handed back as an untyped JsonObject for
     * the caller to read.
     */
    @POST("ClientApi/GetMyTotalSignInPOINT")
    Observable<JsonObject> getUserTotalSignJiFen(@Query("UserId") String userId);

    /**
     * Paged history keyed by UserId; the two history methods below take the same three keys and
     * differ only in path.
     */
    @POST("ClientApi/GetSignInPointHistory")
    Observable<JsonObject> getMySignInJiFenHis(@Query("UserId") String userId,
                                               @Query("PageIndex") String pageIndex,
                                               @Query("PageSize") String pageSize);

    @POST("ClientApi/GetOtherPointHistory")
    Observable<JsonObject> getOtherFanLiJiFenHis(@Query("UserId") String userId,
                                                 @Query("PageIndex") String pageIndex,
                                                 @Query("PageSize") String pageSize);

    @POST("ClientApi/GettzsfrPointHistory")
    Observable<JsonObject> getMyRecommendSalerFenRunList(@Query("UserId") String userId,
                                                         @Query("PageIndex") String pageIndex,
                                                         @Query("PageSize") String pageSize);

    /**
     * No arguments; the same bare-POST shape as getAppAds and getFaXianBanner.
     */
    @POST("ClientApi/GetMainPageHead")
    Observable<JsonObject> getMainPageBannerAndSalerKind();

    @POST("ClientApi/GetGuidPage")
    Observable<JsonObject> getAppAds();

    /**
     * Ten query parameters; apart from the leading time key, they are the same filter keys as
     * getSalerList.
     */
    @POST("ClientApi/GetRecommend")
    Observable<JsonObject> getTodayRecommendSalerList(@Query("time") String time,
                                                      @Query("PageIndex") String pageIndex,
                                                      @Query("PageSize") String pageSize,
                                                      @Query("ClassType") String ClassType,
                                                      @Query("SecondClassType") String SecondClassType,
                                                      @Query("City") String City,
                                                      @Query("District") String District,
                                                      @Query("BaiduPostion") String BaiduPostion,
                                                      @Query("OrderType") String OrderType,
                                                      @Query("KeyWords") String KeyWords);

    @POST("ClientApi/GetFaxianPageHead")
    Observable<JsonObject> getFaXianBanner();

    /**
     * Paging keys only, with no user or filter keys.
     */
    @POST("ClientApi/GetInfoPublicList")
    Observable<JsonObject> getSysAnnounceList(@Query("PageIndex") String pageIndex,
                                              @Query("PageSize") String pageSize);

    @POST("ClientApi/GetInfoPublicDetail")
    Observable<JsonObject> getSysAnnounceDetail(@Query("id") String id);

    /**
     * Two user keys are sent, userid and dzuserid; getShuoShuoById passes only dzuserid alongside
     * the item id.
     */
    @POST("ClientApi/GetTalkList")
    Observable<JsonObject> getShuoShuoList(@Query("userid") String userId,
                                           @Query("dzuserid") String dzuserId,
                                           @Query("PageIndex") String pageIndex,
                                           @Query("PageSize") String pageSize);

    @POST("ClientApi/GetTalkById")
    Observable<JsonObject> getShuoShuoById(@Query("id") String sssId,
                                           @Query("dzuserid") String dzUserId);

    /**
     * No arguments; the result is returned raw as a JsonObject.
     */
    @POST("ClientApi/GetHotKeyWord")
    Observable<JsonObject> getHotKeyWord();

    /**
     * Multipart sends each map entry as a separate part, with the map key as the part name and the
     * RequestBody as its content. Callers build every RequestBody themselves, for text or file
     * data alike, and this method has no query parameters, so the map is the whole payload.
     */
    @Multipart
    @POST("ClientApi/Api_SubmitComment")
    Observable<JsonObject> commentSaler(@PartMap Map<String, RequestBody> map);

    /**
     * OrderState goes in the query string as the caller's text, next to the paging keys and
     * UserID.
     */
    @POST("ClientApi/Api_GetMyCommentList")
    Observable<JsonObject> getMyCommentOrderList(@Query("PageIndex") String pageIndex,
                                                 @Query("PageSize") String pageSize,
                                                 @Query("UserID") String userId,
                                                 @Query("OrderState") String orderState);


    /**
     * Overloads getRedPackageList further down. This one posts under ClientApi and starts with a
     * boolean, which is sent as true or false; the other posts under BussinessApi and takes five
     * strings. Java picks between them by argument types.
     */
    @POST("ClientApi/GetRedPakage")
    Observable<JsonObject> getRedPackageList(@Query("IsQuanGuo") boolean isQuanGuo,
                                             @Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String pageSize,
                                             @Query("Range") String range,
                                             @Query("City") String City,
                                             @Query("BaiduPostion") String BaiduPostion,
                                             @Query("UserID") String userId);

    @POST("ClientApi/GetRedPackageInfo")
    Observable<JsonObject> getRedPackageDeatil(@Query("Id") String redPackageId);

    /**
     * Takes the same Id key as getRedPackageDeatil, plus the UserID of the caller.
     */
    @POST("ClientApi/HitRedPackage")
    Observable<JsonObject> grabRedPackage(@Query("Id") String redPackageId,
                                          @Query("UserID") String userId);

    @POST("ClientApi/getredAdvert")
    Observable<JsonObject> getRedPackageAds(@Query("id") String redPackageId);

    @POST("ClientApi/Api_MyRedPackage")
    Observable<JsonObject> getMyHongBaoList(@Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String pageSize,
                                            @Query("UserId") String userId);


    /**
     * Lookup by BusinessNo together with UserId; both are sent as query keys.
     */
    @POST("ClientApi/GetBusinessDetailByBusinessNo")
    Observable<JsonObject> getSalerDetailByBusinessNo(@Query("BusinessNo") String businessNo,
                                                      @Query("UserId") String userId);

    /**
     * Retrofit sends the annotation value, so the wire key is bussinessNo even though the Java
     * parameter is businessNo.
     */
    @POST("ClientApi/getCommentList")
    Observable<JsonObject> getCommentList(@Query("PageIndex") String pageIndex,
                                          @Query("PageSize") String pageSize,
                                          @Query("bussinessNo") String businessNo);

    @POST("ClientApi/Api_GetTbProduct")
    Observable<JsonObject> getSalerProduct(@Query("businessno") String businessNo,
                                           @Query("PageIndex") String pageIndex,
                                           @Query("PageSize") String pageSize);


    /**
     * Posts under BussinessApi even though the methods around it use ClientApi paths.
     */
    @POST("BussinessApi/getEwmBybusinessnumber")
    Observable<JsonObject> getSalerErWeiMa(@Query("businessno") String businessNo);

    @POST("ClientApi/getEwmByUserId")
    Observable<JsonObject> getMyErWeiMaByUserId(@Query("userid") String userId);


    /**
     * The Type key is passed straight through as a string chosen by the caller.
     */
    @POST("ClientApi/GetClientWithDrawMoneyList")
    Observable<JsonObject> getTiXianList(@Query("userid") String userId,
                                         @Query("PageIndex") String PageIndex,
                                         @Query("PageSize") String PageSize,
                                         @Query("Type") String Type);

    /**
     * Nine query parameters, the same filter set as getSalerList without Range; the annotation is
     * split across lines by formatting only.
     */
    @POST("ClientApi/GetPayBussinessList")
    Observable<JsonObject> getYouHuiSalerList
            (@Query("PageIndex") String pageIndex, @Query("PageSize") String pageSize,
             @Query("City") String city, @Query("BaiduPostion") String baiduPostion,
             @Query("ClassType") String classType, @Query("SecondClassType") String secondClassType,
             @Query("District") String district, @Query("OrderType") String orderType,
             @Query("KeyWords") String keyWords);


    @POST("ClientApi/getClientInfo")
    Observable<JsonObject> getPersonalInfo(@Query("userid") String userId);

    @POST("ClientApi/GetUserNameByUserId")
    Observable<JsonObject> getUserTelByUserId(@Query("userid") String userId);

    /**
     * Only the annotation value UserId reaches the server, so the Java parameter name does not
     * affect the request.
     */
    @POST("ClientApi/GetMyWallet")
    Observable<JsonObject> getMyWalletInfo(@Query("UserId") String userd);

    @POST("ClientApi/GetMypointAndDrawPointInfo")
    Observable<JsonObject> getMyJiFenAndTiXianInfo(@Query("userid") String userId);

    @POST("ClientApi/changeRealName")
    Observable<JsonObject> changeRealName(@Query("userid") String userId,
                                          @Query("realname") String realName);

    /**
     * BussinessApi endpoint keyed by UserId, not by a business number like most BussinessApi calls
     * here.
     */
    @POST("BussinessApi/LoadOldRate")
    Observable<JsonObject> getSalerCurReturnRate(@Query("UserId") String userId);

    /**
     * The new rate is sent as a string, so the caller decides its textual format.
     */
    @POST("BussinessApi/ApplyReturnRateChange")
    Observable<JsonObject> applyReturnRateChange(
            @Query("UserId") String userId,
            @Query("NewReturnRate") String newReturnRate);




    /**
     * The amount goes out as text under tradmoney, and the card id under AccountNumber.
     * applyTiXianShopC uses the same keys but sends businessno instead of userid and posts under
     * BussinessApi.
     */
    @POST("ClientApi/WithDrawMoney")
    Observable<JsonObject> applyTiXian(@Query("userid") String userId,
                                       @Query("AccountNumber") String bankId,
                                       @Query("tradmoney") String money,
                                       @Query("type") String typeId);

    /**
     * Title and content are query parameters, so they travel URL-encoded in the request line
     * rather than in a body.
     */
    @POST("ClientApi/AddLevelWords")
    Observable<JsonObject> addLeaveMessage(@Query("userid") String userId,
                                       @Query("LeaveWordsTitle") String title,
                                       @Query("LeaveWordsContent") String content);


    @POST("ClientApi/MyLevelWordsList")
    Observable<JsonObject> getMyLeaveMessageList(@Query("userid") String userId,
                                                 @Query("PageIndex") String pageIndex,
                                                 @Query("PageSize") String pageSize);






    @POST("ClientApi/GetMyPoinWithType")
    Observable<JsonObject> getMyShouYi(@Query("UserID") String userId);

    /**
     * Type chooses which category the paged detail list covers; the other keys are paging and the
     * user.
     */
    @POST("ClientApi/GetMyPoinWithTypeDetail")
    Observable<JsonObject> getMyShouYiWithType(@Query("PageIndex") String pageIndex,
                                               @Query("PageSize") String pageSize,
                                               @Query("UserID") String userID,
                                               @Query("Type") String type);


    /**
     * The same three keys as getUserXiaoFeiFanXianList, posted to a different path.
     */
    @POST("ClientApi/GetPoinHistory")
    Observable<JsonObject> getUserJiFenBill(@Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String pageSize,
                                            @Query("UserID") String userID);

    @POST("ClientApi/GetReturnPoinList")
    Observable<JsonObject> getUserXiaoFeiFanXianList(@Query("PageIndex") String pageIndex,
                                                     @Query("PageSize") String pageSize,
                                                     @Query("UserID") String userID);

    /**
     * Both values are query parameters; unlike changePwd, this method has no form body.
     */
    @POST("ClientApi/changeTel")
    Observable<JsonObject> changeTel(@Query("userid") String userId,
                                     @Query("tel") String tel);

    /**
     * The old and new passwords are both form fields while userid stays in the query. modifyPass
     * below has the same shape, using the key UserId and the BussinessApi path.
     */
    @FormUrlEncoded
    @POST("ClientApi/changePwd")
    Observable<JsonObject> changePwd(@Query("userid") String userId,
                                     @Field("oldPwd") String oldPwd,
                                     @Field("newPwd") String newPwd);
    @POST("ClientApi/GetHenduiQuanMoney")
    Observable<JsonObject> getUserHengQuan(@Query("UserId") String userId);





    /**
     * No arguments; the list is returned as a raw JsonObject.
     */
    @POST("ClientApi/getBankList")
    Observable<JsonObject> getBankList();

    /**
     * All thirteen values, including IsDefault and IsXYK, are sent as query-string text with no
     * form body, so callers choose the textual form of the flags.
     */
    @POST("ClientApi/AddBankCard")
    Observable<JsonObject> addBankCard(
            @Query("UserId") String userId,
            @Query("BankCard") String bankCardNo,
            @Query("Bank") String bankName,
            @Query("Name") String userName,
            @Query("Sfzh") String SFZH,
            @Query("ylTel") String telPhone,
            @Query("Province") String province,
            @Query("City") String city,
            @Query("Area") String area,
            @Query("IsDefault") String isDefault,
            @Query("IsXYK") String isXinYongKa,
            @Query("CVV2") String cvvStr,
            @Query("ValidDate") String validDate);

    @POST("ClientApi/Api_MyBankList")
    Observable<JsonObject> getMyBankCardList(@Query("UserId") String userId);

    /**
     * Takes only the card id under bid and no user key.
     */
    @POST("ClientApi/delBankCard")
    Observable<JsonObject> deleteBankCard(@Query("bid") String bankCardId);



    @POST("ClientApi/MyMemberMain")
    Observable<JsonObject> getMyMemberSituation(@Query("UserId") String userId);

    /**
     * Type is passed as text next to UserId.
     */
    @POST("ClientApi/MyMemberDetailList")
    Observable<JsonObject> getMyMemberList(@Query("UserId") String userId, @Query("Type") String type);

    @POST("ClientApi/CheckIfIsBusiness")
    Observable<JsonObject> isBusiness(@Query("UserId") String userId);

    /**
     * Posts against a talkId; replyComment below uses the same message and user keys but takes
     * parentId instead.
     */
    @POST("ClientApi/DoComments")
    Observable<JsonObject> commentShuoShuo(@Query("talkId") String talkId, @Query("commentMsg") String msg,
                                           @Query("userId") String userId);

    @POST("ClientApi/ReplyComments")
    Observable<JsonObject> replyComment(@Query("parentId") String pariendId,
                                        @Query("commentMsg") String msg,
                                        @Query("userId") String userId);

    @POST("ClientApi/Api_DelTalk")
    Observable<JsonObject> deleteShuoShuo(@Query("talkId") String talkId);

    /**
     * The actions key is sent as caller-supplied text, and the same path serves both directions.
     */
    @POST("ClientApi/ClickZambias")
    Observable<JsonObject> dianZanOrCancelZan(@Query("talkId") String id,
                                              @Query("actions") String action,
                                              @Query("userId") String userId);

    /**
     * The price goes out as a string under TradTotalPrice, so amount formatting is left to the
     * caller.
     */
    @POST("ClientApi/Api_SubmitOrder")
    Observable<JsonObject> submitOrder(@Query("BusinessNo") String businessNo,
                                       @Query("TradTotalPrice") String orderPrice,
                                       @Query("UserId") String userId);

    /**
     * The _V2 path takes the same three keys as getWenDaCardList, which posts to the unsuffixed
     * path.
     */
    @POST("ClientApi/GetAskAnswerList_V2")
    Observable<JsonObject> getPlatformHelpList(@Query("AskAnswerType") String askAnswerType,
                                               @Query("PageIndex") String pageIndex,
                                               @Query("PageSize") String pageSize);

    @POST("ClientApi/GetAskAnswerById_V2")
    Observable<JsonObject> getPlatformHelpDetail(@Query("Id") String id);

    @POST("ClientApi/Getdxelist")
    Observable<JsonObject> getDianXiaoErSeekHelpList(@Query("PageIndex") String pageIndex,
                                                     @Query("PageSize") String pageSize,
                                                     @Query("userid") String userId);

    @POST("ClientApi/GetdxeById")
    Observable<JsonObject> getDianXiaoErSeekHelpDetail(@Query("Id") String id);

    /**
     * Four query keys, the same set that submitWenDaCardQuestion sends to WriteAsk.
     */
    @POST("ClientApi/dxeWriteAsk")
    Observable<JsonObject> submitQuesToDianXiaoEr(@Query("AskTitle") String title,
                                                  @Query("AskDetail") String quesDesc,
                                                  @Query("AskAnswerType") String type,
                                                  @Query("userid") String userId);

    @POST("ClientApi/GetAskAnswerList")
    Observable<JsonObject> getWenDaCardList(@Query("AskAnswerType") String askAnswerType,
                                            @Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String pageSize);

    @POST("ClientApi/GetAskAnswerById")
    Observable<JsonObject> getWenDaCardQuesAndAnsById(@Query("Id") String id);

    @POST("ClientApi/WriteAsk")
    Observable<JsonObject> submitWenDaCardQuestion(@Query("AskTitle") String title,
                                                   @Query("AskDetail") String quesDesc,
                                                   @Query("AskAnswerType") String type,
                                                   @Query("userid") String userId);


    /**
     * Eight query parameters; the body key is filled from the orderNo argument and HenduiJF from
     * henD, so the Java names do not match the wire keys.
     */
    @POST("ClientApi/Api_PayOrder")
    Observable<JsonObject> payOrder(@Query("OrderId") String orderId,
                                    @Query("TradType") String tradType,
                                    @Query("TradTotalPrice") String tradTotalPrice,
                                    @Query("IsUseHenduiJF") String isUseIT,
                                    @Query("HenduiJF") String henD,
                                    @Query("ZFJE") String ZFJE,
                                    @Query("subject") String subject,
                                    @Query("body") String orderNo);


    /**
     * cancelOrder and deleteOrder send the same single OrderId key to different paths.
     */
    @POST("ClientApi/CancelOrder")
    Observable<JsonObject> cancelOrder(@Query("OrderId") String orderId);

    @POST("ClientApi/DeleteOrder")
    Observable<JsonObject> deleteOrder(@Query("OrderId") String orderId);


    /**
     * The wire key for the order state is state; the time range keys are startTime and endTime.
     */
    @POST("ClientApi/Api_GetMyOrderList")
    Observable<JsonObject> getMyConsumeOrderList(@Query("state") String orderState,
                                                 @Query("UserId") String userId,
                                                 @Query("startTime") String startTime,
                                                 @Query("endTime") String endTime,
                                                 @Query("PageIndex") String pageIndex,
                                                 @Query("PageSize") String pageSize);






    @POST("BussinessApi/WithDrawMoney")
    Observable<JsonObject> applyTiXianShopC(@Query("businessno") String businessno,
                                            @Query("AccountNumber") String bankId,
                                            @Query("tradmoney") String money,
                                            @Query("type") String typeId);

    /**
     * Paged list keyed by BusinessNo with a capital B and N.
     */
    @POST("BussinessApi/GetMyClientList")
    Observable<JsonObject> getMyConsuerList(@Query("BusinessNo") String businessNo,
                                            @Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String pageSize);

    /**
     * Six query parameters; getOrderListByState has the same shape but sends state instead of
     * type.
     */
    @POST("BussinessApi/marketManage")
    Observable<JsonObject> getConsumerConsumeSituList(@Query("type") String type,
                                                      @Query("businessno") String businessno,
                                                      @Query("startTime") String startTime,
                                                      @Query("endTime") String endTime,
                                                      @Query("PageIndex") String pageIndex,
                                                      @Query("PageSize") String pageSize);

    /**
     * businessno and tel are both sent as query text.
     */
    @POST("BussinessApi/SetTelBybusinessNo")
    Observable<JsonObject> bindSalerTelNo(@Query("businessno") String businessNo,
                                          @Query("tel") String tel);

    @POST("BussinessApi/GetTelBybusinessNo")
    Observable<JsonObject> getSalerTelNo(@Query("businessno") String businessNo);


    @POST("BussinessApi/orderManage")
    Observable<JsonObject> getOrderListByState(@Query("state") String state,
                                               @Query("businessno") String businessno,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("PageIndex") String pageIndex,
                                               @Query("PageSize") String pageSize);

    /**
     * Paged list with userId and a startTime and endTime range.
     */
    @POST("ClientApi/getConsumeList")
    Observable<JsonObject> getConsumeList(@Query("PageIndex") String pageIndex,
                                          @Query("PageSize") String pageSize,
                                          @Query("userId") String userId,
                                          @Query("startTime") String startTime,
                                          @Query("endTime") String endTime);

    Observable<JsonObject> getConsumerList();


    /**
     * getMyMoneyTongJi posts to the same path with the same key, so the two methods send identical
     * requests.
     */
    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal")
    Observable<JsonObject> getSalerAccountChongZhiMoneyUseInfo(@Query("businessno") String businessNo);

    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal")
    Observable<JsonObject> getMyMoneyTongJi(@Query("businessno") String businessNo);

    /**
     * The _V2 variant of the path above, taking the same businessno key.
     */
    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal_V2")
    Observable<JsonObject> getSalerMoneySitu(@Query("businessno") String businessNo);

    /**
     * Type and businessno sit next to the paging keys; the values are passed through unchanged.
     */
    @POST("BussinessApi/GetBusinessMoneyUseInfo")
    Observable<JsonObject> getSalerMoneyInOrOutInfo(@Query("PageIndex") String pageIndex,
                                                    @Query("PageSize") String pageSize,
                                                    @Query("Type") String type,
                                                    @Query("businessno") String businessno);

    /**
     * This range uses the keys BeginDateTime and EndDateTime, not the startTime and endTime keys
     * used elsewhere, so callers cannot reuse one date-key scheme for every method.
     */
    @POST("BussinessApi/GetBusinessOrderList")
    Observable<JsonObject> getSalerOrderIncomeSituInfo(@Query("businessno") String businessno,
                                                       @Query("PageIndex") String pageIndex,
                                                       @Query("PageSize") String pageSize,
                                                       @Query("BeginDateTime") String beginDateTime,
                                                       @Query("EndDateTime") String endDateTime);


    @POST("BussinessApi/GetBussinessInfo")
    Observable<JsonObject> getSalerInfo(@Query("UserId") String userId);

    /**
     * The client side of the flow posts under ClientApi; submitTuiKuan and refuseTuiKuan below
     * post under BussinessApi with the same OrderId key.
     */
    @POST("ClientApi/ApplyDrawBackOrder")
    Observable<JsonObject> applyTuiKuan(@Query("OrderId") String orderId,
                                        @Query("TuikanDesc") String tuikDesc);

    @POST("BussinessApi/DrawBackOrder")
    Observable<JsonObject> submitTuiKuan(@Query("OrderId") String orderId);

    @POST("BussinessApi/JuJueDrawBackOrder")
    Observable<JsonObject> refuseTuiKuan(@Query("OrderId") String orderId,
                                         @Query("JuJueDesc") String desdesc);

    /**
     * Keys are sent exactly as written, so businessNo here and businessno elsewhere reach the
     * server as different strings.
     */
    @POST("BussinessApi/GetMyRestMoney")
    Observable<JsonObject> getValiableMoney(@Query("businessNo") String businessNo);

    /**
     * IsQuanGuo is a String here, whereas the ClientApi getRedPackageList takes a boolean, so
     * callers must supply its text form.
     */
    @POST("BussinessApi/SendRedPage")
    Observable<JsonObject> sendRedPackage(@Query("businessNo") String businessNo,
                                          @Query("totalmoney") String totalMoney,
                                          @Query("fenshu") String fenshu,
                                          @Query("IsQuanGuo") String isQuanguo);


    /**
     * The BussinessApi overload of getRedPackageList; its date keys are pointStartTime and
     * pointEndTime.
     */
    @POST("BussinessApi/GetRedPageList")
    Observable<JsonObject> getRedPackageList(@Query("BusinessNo") String businessNo,
                                             @Query("pointStartTime") String startTime,
                                             @Query("pointEndTime") String endTime,
                                             @Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String pageSize);


    @POST("BussinessApi/SureOrder")
    Observable<JsonObject> ensureOrderPay(@Query("OrderId")String orderId);


    /**
     * The amount is sent as text under amount; payChongZhiOrder then takes the order number under
     * orderno.
     */
    @POST("BussinessApi/SubmitRechargeOrder")
    Observable<JsonObject> submitChongZhiOrder(@Query("UserId") String userId,
                                               @Query("amount") String moneyNum);

    @POST("BussinessApi/PayRechargeOrder")
    Observable<JsonObject> payChongZhiOrder(@Query("orderno") String orderno);

    /**
     * A ClientApi path in the middle of BussinessApi calls, keyed by OrderId.
     */
    @POST("ClientApi/QueryWeiXinPayResult")
    Observable<JsonObject> queryWeiXinPayResult(@Query("OrderId") String orderNum);


    @POST("BussinessApi/GetRechargeOrderList")
    Observable<JsonObject> getSalerChongZhiHisList(@Query("userid") String userId,
                                                   @Query("PageIndex") String pageIndex,
                                                   @Query("PageSize") String pageSize);

    /**
     * A single dayTime key selects the day; the other report methods below take a startTime and
     * endTime range.
     */
    @POST("BussinessApi/HomeReport")
    Observable<JsonObject> getSalerDailySituation(@Query("businessno") String businessno,
                                                  @Query("dayTime") String dayTime);


    @POST("BussinessApi/ReportSummarye")
    Observable<JsonObject> getSalerFinanceSituation(@Query("businessno") String businessno,
                                                    @Query("startTime") String startTime,
                                                    @Query("endTime") String endTime);

    /**
     * The range keys plus paging; the extra spaces in the last annotation do not change the key.
     */
    @POST("BussinessApi/reportDetail")
    Observable<JsonObject> getBaoBiaoDetailList(@Query("businessno") String businessno,
                                                @Query("startTime") String startTime,
                                                @Query("endTime") String endTime,
                                                @Query("PageIndex") String pageIndex,
                                                @Query("PageSize")  String pageSize );


    /**
     * The same shape as login, but the first key is UserName instead of UserNameOrTel and the path
     * is under BussinessApi; the password still goes in the form body.
     */
    @FormUrlEncoded
    @POST("BussinessApi/UserLogin")
    Observable<JsonObject> loginShopC(@Query("UserName") String userName,
                                      @Field("Password") String pass,
                                      @Query("LoginType") String loginType,
                                      @Query("ClientId") String clientId);

    @FormUrlEncoded
    @POST("BussinessApi/changePwd")
    Observable<JsonObject> modifyPass(@Query("UserId") String userId,
                                      @Field("oldPwd") String oldPwd,
                                      @Field("newPwd") String newPwd);

    @POST("ClientApi/GetVerifyMessage")
    Observable<JsonObject> getValidateCodeShopC(@Query("TelPhone") String tel);

    /**
     * Both share methods take only UserId and differ in path.
     */
    @POST("ClientApi/GetShareSMSInfo")
    Observable<JsonObject> getShareInfoShortMsg(@Query("UserId")String userId);

    @POST("ClientApi/GetShardMessage")
    Observable<JsonObject> getShareInfoToOtherPlatForm(@Query("UserId") String userId);

    /**
     * A class nested in an interface is implicitly public and static, so Factory.create() can be
     * called without any HttpService instance.
     */
    class Factory {
        /**
         * Each call builds a new client, Retrofit instance and proxy, so code that wants one
         * shared service must keep the returned object.
         */
        public static HttpService create() {
            OkHttpClient client = new OkHttpClient();
            // Read, connect and write limits apply separately, so one stalled request can take
            // longer than five minutes in total before its Observable signals an error.
            client.setReadTimeout(5, TimeUnit.MINUTES);
            client.setConnectTimeout(5, TimeUnit.MINUTES);
            client.setWriteTimeout(5, TimeUnit.MINUTES);
            // The Gson converter turns each response body into the declared JsonObject, and a body
            // that is not a JSON object ends in onError. The RxJava adapter is what allows
            // Observable return types; without it Retrofit would reject these methods.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_IN_USE)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // The returned proxy reads a method's annotations when that method is called, so a
            // malformed declaration surfaces at call time rather than here.
            return retrofit.create(HttpService.class);
        }
    }

}
