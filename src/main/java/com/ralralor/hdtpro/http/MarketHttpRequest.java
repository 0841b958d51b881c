/*
 * Sends the marketplace's multipart write requests (reviews with images, product creation,
 * deletion and editing) through the asynchronous loopj client. Each method copies its string
 * arguments into a RequestParams under fixed field names, attaches any files with a MIME type
 * guessed from the file name, and posts to BASE_URL_IN_USE plus an endpoint path through
 * TwitterRestClient.postByAbsoluteUrl. The caller's AsyncHttpResponseHandler receives the outcome.
 * When a file cannot be opened, the handler gets a failure with status 0 directly and no request
 * is sent. The methods keep no state between calls.
 */
package com.ralralor.hdtpro.http;

import com.ralralor.hdtpro.dyw.hdtsalerclient.KeyFile;
import com.ralralor.hdtpro.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

// -------特卖广场----------------

public class MarketHttpRequest {

    /**
     * These are candidate base addresses; the request methods read only the one assigned to
     * BASE_URL_IN_USE. Each ends in a slash because endpoint paths are appended without one.
     */
    public static final String BASE_URL_REAL = "http://203.0.113.10:6001/";
    public static final String BASE_URL_REAL_2 = "http://market.example/";
    public static final String BASE_URL_TEST = "http://192.168.2.142:6666/";
    public static final String BASE_URL_TEST2 = "http://192.168.2.192:8081/";

    /**
     * Changing environments means changing this single assignment. MarketHttpService holds its own
     * separate constant of the same name, so both must be switched together to keep the two
     * clients on one server.
     */
    public static final String BASE_URL_IN_USE = BASE_URL_REAL_2;//真实环境


    /**
     * @param pid      商品id
     * @param userid   用户id
     * @param oid      订单id
     * @param message  评论文字内容
     * @param star     评论等级（1-5）
     * @param fileList 图片文件列表
     */
    public static void commentOrderGoods(String pid, String userid, String oid, String message, String star,
                                         List<File> fileList,
                                         AsyncHttpResponseHandler responseHandler) {
        // star goes out as the caller's string with no check of the 1 to 5 range. fileList is read
        // without a null check, so a review with text only is sent by passing an empty list.
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", pid);
        requestParams.put("userid", userid);
        requestParams.put("oid", oid);
        requestParams.put("message", message);
        requestParams.put("star", star);

        //图片文件绑定到参数中
        for (int i = 0; i < fileList.size(); i++) {
            try {
                File file = fileList.get(i);
                // Images become numbered fields starting at 1, in list order; a list of three
                // files yields Filedata1, Filedata2 and Filedata3.
                requestParams.put("Filedata" + (i + 1), file, CommonUtil.guessMimeType(file.getName()), file.getName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing file aborts the whole upload: the handler gets a failure with status
                // 0, no headers and no body. The return then skips the post, so no partial review
                // reaches the server.
                responseHandler.sendFailureMessage(0, null, null, e);
                return;
            }
        }

        //发送请求
        TwitterRestClient.postByAbsoluteUrl(BASE_URL_IN_USE + "ShopApi/addProductReview", requestParams, responseHandler);
    }


    /**
     * @param userid          用户id
     * @param itemSN          商品货号
     * @param itemName        商品名称
     * @param itemState       商品状态（1：在售     ：待修改）
     * @param marketprice     市场价（自定义）
     * @param shopprice       销售价
     * @param itemNum         商品数量
     * @param itemDescContet  商品详情描述
     * @param brandid         品牌id(自定义)
     * @param cateid          类别id
     * @param file            图片文件
     * @param responseHandler 回调
     */
    public static void uploadGoods2(String userid, String itemSN, String itemName, String itemState,
                                    String marketprice,
                                    String shopprice, String itemNum, String itemDescContet, String brandid,
                                    String cateid,
                                    List<KeyFile> file, AsyncHttpResponseHandler responseHandler) {
        // Unlike commentOrderGoods, the file field names come from each KeyFile's own key, so the
        // caller chooses the name under which each image is posted.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", userid);
        requestParams.put("itemSN", itemSN);
        requestParams.put("itemName", itemName);
        requestParams.put("itemState", itemState);
        requestParams.put("marketprice", marketprice);
        requestParams.put("shopprice", shopprice);
        requestParams.put("itemNum", itemNum);
        requestParams.put("itemDescContet", itemDescContet);
        requestParams.put("brandid", brandid);
        requestParams.put("cateid", cateid);

        // A null or empty list skips the attachment loop. Both branches post to the same
        // AddProduct endpoint, so a product can be created with text fields only.
        if (file != null && file.size() > 0) {
            for (int i = 0; i < file.size(); i++) {
                try {
                    File f = file.get(i).getFile();
                    requestParams.put(file.get(i).getKey(), f, CommonUtil.guessMimeType(f.getName()), f.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    responseHandler.sendFailureMessage(0, null, null, e);
                    return;
                }
            }
            TwitterRestClient.postByAbsoluteUrl(BASE_URL_IN_USE + "ShopApi/AddProduct", requestParams, responseHandler);
        } else {
            TwitterRestClient.postByAbsoluteUrl(BASE_URL_IN_USE + "ShopApi/AddProduct", requestParams, responseHandler);
        }
    }

    /**
     * @param pid 商品id
     */
    public static void deleteProduct(String pid, AsyncHttpResponseHandler responseHandler) {
        // Only the product id is sent; this request carries no userid.
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", pid);

        TwitterRestClient.postByAbsoluteUrl(BASE_URL_IN_USE + "ShopApi/DelProduct", requestParams, responseHandler);
    }


    /**
     * 修改商品
     */
    public static void editProduct(String itemSN, String itemName, String itemState, String marketprice,
                                   String shopprice, String itemNum, String brandid, String pid,
                                   AsyncHttpResponseHandler responseHandler
    ) {
        // Edits send only part of the creation fields: no userid, description or category. The
        // product is identified by pid instead.
        RequestParams requestParams = new RequestParams();
        requestParams.put("itemSN", itemSN);
        requestParams.put("itemName", itemName);
        requestParams.put("itemState", itemState);
        requestParams.put("marketprice", marketprice);
        requestParams.put("shopprice", shopprice);
        requestParams.put("itemNum", itemNum);
        requestParams.put("brandid", brandid);
        requestParams.put("pid", pid);
        TwitterRestClient.postByAbsoluteUrl(BASE_URL_IN_USE + "ShopApi/EditProduct", requestParams, responseHandler);

    }


}
