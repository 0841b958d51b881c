/*
 * Declares the marketplace's JSON endpoints as a Retrofit interface, one method per server action:
 * banners, categories, product lists and details, favourites, cart, reviews, orders, shipping and
 * payment options, addresses, regions and payment checks. Every method is a POST whose arguments
 * are all strings carried as URL query parameters. Every method returns an RxJava Observable of a
 * raw Gson JsonObject, leaving the subscriber to read the response fields. Factory.create builds
 * the working implementation: an OkHttp client with long timeouts and a logging interceptor, bound
 * to BASE_URL_IN_USE with Gson conversion and the RxJava call adapter.
 */
package com.ralralor.hdtpro.http;

import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface MarketHttpService {

    //--------统一正式环境----------------
    String BASE_URL_REAL = "http://203.0.113.10:6001/";
    String BASE_URL_REAL_2 = "http://market.example/";
    String BASE_URL_TEST = "http://192.168.2.142:6666/";
    String BASE_URL_TEST2 = "http://192.168.2.192:8081/";

    String BASE_URL_IN_USE = BASE_URL_REAL_2;//真实环境

    /**
     * This holds the same value as BASE_URL_IN_USE but is not read inside this interface. Code
     * using it stays on the same server only while both constants are assigned alike.
     */
    String BASE_URL_IN_USE_FOR_INTERFACE = BASE_URL_REAL_2;//接口使用的地址

    /**
     * This picture base lacks the trailing slash that BASE_URL_REAL_2_FOR_PIC has. An image path
     * joined to it must supply its own leading slash, while the other constant expects a path
     * without one.
     */
    String BASE_URL_REAL_FOR_PIC = "http://203.0.113.10:6001";
    String BASE_URL_REAL_2_FOR_PIC = "http://market.example/";

    //--------------------  特卖广场   ---------------------------------------

    @POST("ShopApi/getBannerList")
    Observable<JsonObject> getShopBannerList();


    /**
     * Paging values are passed as strings, so the caller formats PageIndex and PageSize itself.
     * The same pair recurs in the other list endpoints below.
     */
    @POST("ShopApi/getCategoryList")
    Observable<JsonObject> getZhuanTiCaterogy(@Query("PageIndex") String pageIndex, @Query("PageSize") String pageSize);


    @POST("ShopApi/getBigCategory")
    Observable<JsonObject> getShopCategpory();


    @POST("ShopApi/getProductInfo")
    Observable<JsonObject> getGoodsDetail(@Query("pid") String pid, @Query("skugid") String skugid, @Query("attrval") String attrval, @Query("userid") String userid);


    /**
     * One endpoint serves both category browsing and keyword search, since cateid, keyword and
     * ordertype all go into the same query on every call.
     */
    @POST("ShopApi/getProductbyCategory")
    Observable<JsonObject> getGoodsList(@Query("PageIndex") String pageIndex,
                                        @Query("PageSize") String PageSize, @Query("cateid") String cateid,
                                        @Query("keyword") String keyword, @Query("ordertype") String ordertype);


    /**
     * The review list is filtered by userid here. getCommentToGoods filters by pid instead.
     */
    @POST("ShopApi/getUserReviewList")
    Observable<JsonObject> getUserComments(@Query("PageIndex") String pageIndex,
                                           @Query("PageSize") String PageSize, @Query("userid") String userid);


    // -------------------  推荐商品  -----------------------------

    @POST("ShopApi/getRecommendProduct")
    Observable<JsonObject> getRecommendGoods(@Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String PageSize,
                                             @Query("cateid") String cateid,
                                             @Query("pid") String pid);


    // -------------------  商品收藏  -----------------------------
    /**
     * @param pid
     * @param userid
     * @param flag   1 收藏 2取消收藏
     */
    @POST("ShopApi/AddToFavorite")
    Observable<JsonObject> collectGoods(@Query("pid") String pid,
                                        @Query("userid") String userid,
                                        @Query("flag") String flag);

    /**
     * The parameter order matches getUserComments: paging first, then userid.
     */
    @POST("ShopApi/FavoriteProductList")
    Observable<JsonObject> getMarketMyCollect(@Query("PageIndex") String pageIndex,
                                              @Query("PageSize") String PageSize,
                                              @Query("userid") String userid);


    // -------------------  购物车----------------------

    /**
     * @param userid
     * @param pid
     * @param num    数量
     */
    @POST("ShopApi/addCart")
    Observable<JsonObject> addToCart(@Query("userid") String userid,
                                     @Query("pid") String pid,
                                     @Query("num") String num);


    /**
     * Here userid comes before the paging pair, unlike getMarketMyCollect and getUserComments.
     * Because all three take plain strings, swapping positions compiles silently and sends the
     * wrong values.
     */
    @POST("ShopApi/GetCart")
    Observable<JsonObject> getCartGoodsList(@Query("userid") String userid,
                                            @Query("PageIndex") String pageIndex,
                                            @Query("PageSize") String PageSize);


    /**
     * Cart lines are addressed by recordid, not by the pid used in addToCart. Deletion and
     * quantity changes therefore need a cart record id.
     */
    @POST("ShopApi/delCart")
    Observable<JsonObject> deleteCartGoods(@Query("recordid") String recordid);


    /**
     * num is the new quantity as text, sent together with the record it applies to.
     */
    @POST("ShopApi/ChangeCartNum")
    Observable<JsonObject> changeCartGoodsNum(@Query("recordid") String recordid,
                                              @Query("num") String num);


    /**
     * Clearing is keyed only by userid, so one call covers every line in that user's cart.
     */
    @POST("ShopApi/clearCart")
    Observable<JsonObject> clearCart(@Query("userid") String userid);


    // -------------------  商品通用评论  -----------------------

    @POST("ShopApi/getProductReviewList")
    Observable<JsonObject> getCommentToGoods(@Query("PageIndex") String pageIndex,
                                             @Query("PageSize") String PageSize,
                                             @Query("pid") String pid);


    // -------------------  商品订单  -----------------------
    @POST("ShopApi/MyOrderlist")
    Observable<JsonObject> getMyOrderList(@Query("userid") String userid,
                                          @Query("PageIndex") String pageIndex,
                                          @Query("PageSize") String PageSize,
                                          @Query("strOrderState") String strOrderState);


    /**
     * @param oid          订单id
     * @param cancelReason 取消原因
     */
    @POST("ShopApi/CancelOrder")
    Observable<JsonObject> cancelOrer(@Query("userid") String userid,
                                      @Query("oid") String oid,
                                      @Query("cancelReason") String cancelReason);


    /**
     * The single-order lookup sends only oid, whereas cancelOrer and ensureShouHuo also send
     * userid.
     */
    @POST("ShopApi/GetOrderInfoByOid")
    Observable<JsonObject> getOrderInfoById(@Query("oid") String oid);


    /**
     * A refund request names both the order (oid) and the product (pid), with ReturnReason as free
     * text.
     */
    @POST("ShopApi/ApplyReturnOrder")
    Observable<JsonObject> applyTuiKuan(@Query("oid") String oid,
                                        @Query("pid") String pid,
                                        @Query("ReturnReason") String ReturnReason);


    //--------------------   送货   在线支付积分  ---------------------


    @POST("ShopApi/GetDefaultShipPluginInfo")
    Observable<JsonObject> getDefaultPeiSongWay();


    /**
     * Like getDefaultPeiSongWay and getPayTypeList, this sends no query parameters; the request is
     * a bare POST to the path.
     */
    @POST("ShopApi/GetShipPluginList")
    Observable<JsonObject> getPeiSongWayList();


    @POST("ShopApi/GetPayPluginList")
    Observable<JsonObject> getPayTypeList();


    /**
     * @param userid
     */
    @POST("ShopApi/GetOrderPayCreditsInfo")
    Observable<JsonObject> getPersonJiFen(@Query("userid") String userid);


    //-----------------------  地址列表   -------------------

    /**
     * @param userid 用户id
     */
    @POST("ShopApi/shipaddressList")
    Observable<JsonObject> getReceiveAddressList(@Query("userid") String userid);


    /**
     * 添加地址或修改地址
     *
     * @param id        地址id           如果id值存在则为修改
     * @param userid    用户id
     * @param regionid  地区id
     * @param isdefault 是否为默认地址(0：非默认   1：默认地址)
     * @param consignee 收件人
     * @param mobile    收件手机号码
     * @param phone     收件电话号码
     * @param zipcode   邮政编码
     * @param address   收件地址
     */
    @POST("ShopApi/addshipAddress")
    Observable<JsonObject> addOrUpdateReceiveAddress(@Query("id") String id, @Query("userid") String userid,
                                                     @Query("regionid") String regionid, @Query("isdefault") String isdefault,
                                                     @Query("consignee") String consignee, @Query("mobile") String mobile,
                                                     @Query("phone") String phone, @Query("zipcode") String zipcode,
                                                     @Query("address") String address);


    /**
     * @param id 收货地址id
     */
    @POST("ShopApi/delshipAddress")
    Observable<JsonObject> deleteReceiveAddress(@Query("id") String id);


    /**
     * @param id     收货地址id
     * @param userid 用户id
     */
    @POST("ShopApi/setdefaultAddr")
    Observable<JsonObject> setDefaultReceiveAddress(@Query("id") String id, @Query("userid") String userid);


    /**
     * @param userid 用户id
     */
    @POST("ShopApi/getdefaultshipaddr")
    Observable<JsonObject> getDefaultReceiveAdress(@Query("userid") String userid);


    /**
     * @param parentid （0 省份    其他  对应的市  区县  街道）
     */
    @POST("ShopApi/getRegion")
    Observable<JsonObject> getRegion(@Query("parentid") String parentid);


    //---------------------  购物车，立即购买---------------------
    //
    //    选中购物车项目，获取信息
    //            接口地址：ShopApi/ConfirmOrder
    //            请求方式：POST

    /**
     * @param userid                  用户id
     * @param selectedCartItemKeyList 选择的购物车key值列表，多个项目用逗号分隔
     */
    @POST("ShopApi/ConfirmOrder")
    Observable<JsonObject> cartConfirmOrder(@Query("userid") String userid,
                                            @Query("selectedCartItemKeyList") String selectedCartItemKeyList);


    //     * 购物车，提交订单
    //            接口地址：ShopApi/SubmitOrder
    //            请求方式：POST

    /**
     * @param userid     用户id
     * @param shipName   配送方式名称
     * @param payCreditCount 支付积分
     * @param fullCut    满减文字显示
     * @param buyerRemark 买家备注
     */
    @POST("ShopApi/SubmitOrder")
    Observable<JsonObject> cartSubmitOrder(@Query("userid") String userid,
                                           @Query("selectedCartItemKeyList") String selectedCartItemKeyList,
                                           @Query("saId") String saId,
                                           @Query("shipName") String shipName,
                                           @Query("payCreditCount") String payCreditCount,
                                           @Query("fullCut") String fullCut,
                                           @Query("buyerRemark") String buyerRemark);


    //    * 立即购买 提交订单
    //            接口地址：ShopApi/DirectShop
    //            请求方式：POST

    /**
     * @param userid     用户id
     * @param shipName   配送方式名称
     * @param payCreditCount 支付积分
     * @param fullCut    满减文字显示
     * @param buyerRemark 买家备注
     */
    @POST("ShopApi/DirectShop")
    Observable<JsonObject> buyNowSubmitOrder(@Query("userid") String userid,
                                             @Query("pid") String pid,
                                             @Query("num") String num,
                                             @Query("saId") String saId,
                                             @Query("shipName") String shipName,
                                             @Query("payCreditCount") String payCreditCount,
                                             @Query("fullCut") String fullCut,
                                             @Query("buyerRemark") String buyerRemark);


    //-----------------------------------------公共----------------------------------------------------------------
    //            接口地址：ShopApi/GetChangedShipInfo
    //            请求方式：POST

    /**
     * @param userid
     * @param shipName
     * @param saId
     */
    @POST("ShopApi/GetChangedShipInfo")
    Observable<JsonObject> getYunFei(@Query("userid") String userid,
                                     @Query("shipName") String shipName,
                                     @Query("saId") String saId,
                                     @Query("selectedCartItemKeyList") String selectedCartItemKeyList,
                                     @Query("fullCut") String fullCut);

    //----------------------    在线支付   ---------------------------------------
    //            接口地址：ShopApi/GetPrePayInfo

    /**
     * @param OrderId 订单编号
     * @param payName 支付方式名称
     * @param saId    收货地址id
     * @param userid  用户id
     */
    @POST("ShopApi/GetPrePayInfo")
    Observable<JsonObject> beforeOrderPay(@Query("OrderId") String orderId,
                                          @Query("payName") String payName,
                                          @Query("saId") String saID,
                                          @Query("userid") String userid);


    /**
     * @param oid 订单id
     */
    @POST("ShopApi/ReceivedOrder")
    Observable<JsonObject> ensureShouHuo(@Query("userid") String userid,
                                         @Query("oid") String oid);

    /**
     * 查询微信支付结果
     * @param oid 订单id
     */
    @POST("ShopApi/QueryWeiXinPayResult")
    Observable<JsonObject> queryWeiXinPayResult(@Query("oid") String oid);




    //------------------APIs--------------------
    class Factory {
        /**
         * Each call builds a new OkHttp client, interceptor and Retrofit proxy. Calling it once
         * and reusing the returned instance avoids repeating this setup for every request.
         */
        public static MarketHttpService create() {

            OkHttpClient client = new OkHttpClient();
            // With read, connect and write all set to ten minutes, a stalled server keeps a
            // subscription waiting that long before an error reaches the subscriber.
            client.setReadTimeout(10, TimeUnit.MINUTES);
            client.setConnectTimeout(10, TimeUnit.MINUTES);
            client.setWriteTimeout(10, TimeUnit.MINUTES);

            //Log拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                // Lines starting with "{" are treated as JSON and sent to LogUtil.json for
                // formatted output; everything else goes to LogUtil.i.
                @Override
                public void log(String message) {
                    if (message.startsWith("{"))
                        LogUtil.json(message);
                    else
                        LogUtil.i(message);
                }
            });

            // At BASIC level only request and response summary lines are logged, not headers or
            // bodies. The JSON branch above therefore comes into play only if the level is raised
            // to BODY.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            //加载Log拦截器
            client.interceptors().add(loggingInterceptor);

            //应用Retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MarketHttpService.BASE_URL_IN_USE)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            // The proxy turns each interface call into an Observable. With the RxJava call
            // adapter, the HTTP request runs when that Observable is subscribed, not when the
            // method is invoked, and each new subscription issues a new request.
            return retrofit.create(MarketHttpService.class);
        }
    }
}
