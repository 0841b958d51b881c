/*
 * Declares the remote API as a Retrofit interface in which each annotated method maps to one POST
 * path and returns an RxJava Observable of a raw Gson JsonObject; parsing that object is left to
 * the caller. The nested Factory builds the working implementation. It configures an OkHttpClient
 * with long timeouts and a logging interceptor, then a Retrofit instance bound to BASE_URL_IN_USE
 * with Gson conversion and the RxJava call adapter. All parameters are Strings. @Field is used
 * only for the password values of login and modifyPass, while every other value travels in the URL
 * query.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.http;

import com.ralralor.hdtpro.dyw.hdtsalerclient.util.LogUtil;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * 通过{@link Retrofit}配置
 * 提供对外网络请求的途径
 */
public interface HttpService {

    String BASE_URL_TEST = "http://192.168.2.192:8080/";

    String BASE_URL_REAL = "http://server.example/";

    String BASE_URL = " http://203.0.113.10:8888";

    /**
     * Both derived constants point at BASE_URL_REAL, and Factory binds BASE_URL_IN_USE. The
     * relative paths below, such as "ClientApi/GetVerifyMessage", are resolved against it, which
     * is why the base ends in "/".
     */
    String BASE_URL_IN_USE_FOR_DOWNFILE =  BASE_URL_REAL ;
    String BASE_URL_IN_USE = BASE_URL_REAL ;


    /**
     * The phone number is sent only as a query parameter, so this POST carries no form fields.
     */
    @POST("ClientApi/GetVerifyMessage")
    Observable<JsonObject> getValidateCode(@Query("TelPhone") String phone) ;

    @FormUrlEncoded
    @POST("BussinessApi/UserLogin")
    Observable<JsonObject> login(@Query("UserName") String username,
                          @Field("Password") String password,
                          @Query("LoginType") String loginType,
                          @Query("ClientId") String clientId);

    /**
     * Page index, page size and both dates are passed through as given strings; no format or range
     * is checked here.
     */
    @POST("BussinessApi/GetBusinessOrderList")
    Observable<JsonObject> getSalerOrderIncomeSituInfo(@Query("businessno") String userId,
                                 @Query("PageIndex") String pageIndex,
                                 @Query("PageSize")String pageSize,
                                 @Query("BeginDateTime")String beginDate,
                                 @Query("EndDateTime") String endDate);


    @POST("BussinessApi/GetBusinessMoneyUseInfo")
    Observable<JsonObject> getSalerMoneyInOrOutInfo(@Query("PageIndex") String pageIndex,
                                                    @Query("PageSize") String pageSize,
                                                    @Query("Type") String type,
                                                    @Query("businessno") String businessno);

    /**
     * 获取商户信息
     */
    @POST("BussinessApi/GetBussinessInfo")
    Observable<JsonObject> getSalerInfo(@Query("UserId") String userId);


    /**
     * The Java parameter named userId is sent under the query key businessno, here and in several
     * methods below.
     */
    @POST("BussinessApi/GetTelBybusinessNo")
    Observable<JsonObject> getSalerTelNo(@Query("businessno") String userId);

    @POST("BussinessApi/SetTelBybusinessNo")
    Observable<JsonObject> bindSalerTelNo(@Query("businessno") String userId,
                           @Query("tel") String tel);


    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal")
    Observable<JsonObject> getSalerAccountChongZhiMoneyUseInfo(@Query("businessno") String userId);

    @POST("BussinessApi/GetRechargeOrderList")
    Observable<JsonObject> getSalerChongZhiHisList(@Query("userid") String userId,
                               @Query("PageIndex") String pageIndex,
                               @Query("PageSize") String pageSize);


    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal_V2")
    Observable<JsonObject> getSalerMoneySitu(@Query("businessno") String userId);

    @POST("BussinessApi/getEwmBybusinessnumber")
    Observable<JsonObject> getSalerErWeiMa(@Query("businessno") String userId);

    Observable<JsonObject> getConsumerList();

    /**
     * Query keys are sent exactly as spelled, and the spelling varies between endpoints
     * (BusinessNo, businessNo, businessno). When adding a method, copy the key from one that
     * targets the same server area.
     */
    @POST("BussinessApi/GetMyClientList")
    Observable<JsonObject> getMyConsuerList(@Query("BusinessNo") String businessno,
                                            @Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String pageSize);

    @POST("BussinessApi/SendRedPage")
    Observable<JsonObject> sendRedPackage(@Query("businessNo") String businessno,
                          @Query("totalmoney") String totalMoney,
                          @Query("fenshu") String fenShu,
                          @Query("IsQuanGuo") String isQuanGuo);

    @POST("BussinessApi/GetRedPageList")
    Observable<JsonObject> getRedPackageList(@Query("BusinessNo") String businessno,
                                             @Query("pointStartTime") String pointStartTime,
                                             @Query("pointEndTime") String pointEndTime,
                                             @Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String pageSize);

    @POST("BussinessApi/HomeReport")
    Observable<JsonObject> getSalerDailySituation(@Query("businessno") String businessno,
                                           @Query("dayTime") String dayTime);


    @POST("BussinessApi/ReportSummarye")
    Observable<JsonObject> getSalerFinanceSituation(@Query("businessno") String businessno,
                                                        @Query("startTime") String startTime,
                                                        @Query("endTime") String endTime);

    @POST("BussinessApi/reportDetail")
    Observable<JsonObject> getBaoBiaoDetailList(@Query("businessno") String businessno,
                                    @Query("startTime") String startTime,
                                    @Query("endTime") String endTime,
                                    @Query("PageIndex") String pageIndex,
                                    @Query("PageSize") String pageSize);

    /**
     * Retrofit percent-encodes query values, so a non-ASCII value such as a Chinese state string
     * is sent as UTF-8 escapes.
     */
    @POST("BussinessApi/orderManage")
    Observable<JsonObject> getOrderListByState(@Query("state") String state,
                                             @Query("businessno") String businessno,
                                             @Query("startTime") String startTime,
                                             @Query("endTime") String endTime,
                                             @Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String pageSize);

    @POST("BussinessApi/marketManage")
    Observable<JsonObject> getConsumerConsumeSituList(@Query("type") String type,
                                               @Query("businessno") String businessno,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("PageIndex") String pageIndex,
                                               @Query("PageSize") String pageSize);


    @POST("BussinessApi/LoadOldRate")
    Observable<JsonObject> getSalerCurReturnRate(@Query("UserId") String userId);


    @POST("BussinessApi/GetMyRestMoney")
    Observable<JsonObject> getValiableMoney(@Query("businessNo") String businessNo);

    @POST("BussinessApi/WithDrawMoney")
    Observable<JsonObject> applyTiXian(@Query("businessno") String businessNo,
                                   @Query("AccountNumber") String AccountNumber,
                                   @Query("tradmoney") String tradmoney,
                                   @Query("type") String type);

    /**
     * Posts to the same path with the same key as getSalerAccountChongZhiMoneyUseInfo, so both
     * methods produce identical requests.
     */
    @POST("BussinessApi/GetBusinessMoneyUseInfoTotal")
    Observable<JsonObject> getMyMoneyTongJi(@Query("businessno") String businessNo);

    @POST("BussinessApi/SubmitRechargeOrder")
    Observable<JsonObject> submitChongZhiOrder(@Query("UserId") String userid,
                                             @Query("amount") String amount);

    /**
     * Takes an order number rather than a user id, unlike submitChongZhiOrder.
     */
    @POST("BussinessApi/PayRechargeOrder")
    Observable<JsonObject> payChongZhiOrder(@Query("orderno") String orderno);

    /**
     * 提交退款请求
     */
    @POST("BussinessApi/DrawBackOrder")
    Observable<JsonObject> submitTuiKuan(@Query("OrderId") String orderid);

    /**
     * The free-text reason goes in the URL query, not a form body, so its length is bounded by URL
     * limits.
     */
    @POST("BussinessApi/JuJueDrawBackOrder")
    Observable<JsonObject> refuseTuiKuan(@Query("OrderId") String orderid,
                                       @Query("JuJueDesc") String JuJueDesc);

    @POST("BussinessApi/SureOrder")
    Observable<JsonObject> ensureOrderPay(@Query("OrderId") String orderid);

    @POST("BussinessApi/ApplyReturnRateChange")
    Observable<JsonObject> applyReturnRateChange(@Query("UserId") String userId,
                                                 @Query("NewReturnRate") String newReturnRate);

    @FormUrlEncoded
    @POST("BussinessApi/changePwd")
    Observable<JsonObject> modifyPass(@Query("UserId") String userId,
                                      @Field("oldPwd") String oldPwd,
                                      @Field("newPwd") String newPwd);




    /**
     * Each call to create builds a new OkHttpClient and Retrofit, with no caching. Holding one
     * returned HttpService therefore lets requests share the same client instead of rebuilding it.
     */
    class Factory {

        public static HttpService create() {

            OkHttpClient mOkHttpClient = new OkHttpClient();
            // Read, connect and write limits are each 10 minutes, so a stalled server can keep a
            // subscription pending that long before it errors.
            mOkHttpClient.setReadTimeout(10, TimeUnit.MINUTES);
            mOkHttpClient.setConnectTimeout(10, TimeUnit.MINUTES);
            mOkHttpClient.setWriteTimeout(10, TimeUnit.MINUTES);



            mOkHttpClient.interceptors().add(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override public void log(String message) {

                    // A line starting with "{" is treated as a JSON object and passed to
                    // LogUtil.json. Headers, request lines and JSON arrays, which start with "[",
                    // go to LogUtil.i.
                    if(message.startsWith("{")){
                        LogUtil.json(message) ;
                    }else{
                        LogUtil.i(message);
                    }
                }
            }));

            // The Gson converter turns each response body into the declared JsonObject, and the
            // RxJava adapter is what lets the methods return Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_IN_USE)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Returns a proxy whose method calls are translated into requests from the annotations
            // above.
            return retrofit.create(HttpService.class);
        }

    }
}
