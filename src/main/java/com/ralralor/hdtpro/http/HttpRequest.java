/*
 * Wraps the app's HTTP calls as static methods. Each builds RequestParams from its arguments,
 * attaches files as multipart parts where given, and posts them through TwitterRestClient to an
 * endpoint under BASE_URL_IN_USE or a fixed host, so results reach the caller only through the
 * AsyncHttpResponseHandler passed in. downAdsPic works differently: it downloads ad images into
 * /HDT/IMG on external storage, records each stored file in AdsPicDao with the ads version, and
 * shares counters with reportIfDone so DownMultiFileCallBack hears once when all images are
 * accounted for. Methods that attach files differ on a file that cannot be opened: some skip it
 * and still post, others fail the handler and send nothing.
 */
package com.ralralor.hdtpro.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralralor.hdtpro.callback.DownMultiFileCallBack;
import com.ralralor.hdtpro.common.Config;
import com.ralralor.hdtpro.dao.AdsPicDao;
import com.ralralor.hdtpro.dyw.hdtsalerclient.KeyFile;
import com.ralralor.hdtpro.mvp.module.AppAdsInfo;
import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.FileUtils;
import com.ralralor.hdtpro.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * 网络请求API
 * <p/>
 * 实现url拼接 和 相关参数的设定，最后必然是调用的TwitterRestClient 的 有参数的 get()/post() 方法
 */
public class HttpRequest {

    public static final String BASE_URL = " http://203.0.113.1:8888/";

    /**
     * 真实的基地址
     */
    public static final String BASE_URL_REAL = "http://203.0.113.3:10067/";

    public static final String BASE_URL_REAL_2 = "http://203.0.113.2:6002/";

    public static final String BASE_URL_REAL_3 = "http://server.example/";

    /**
     * 测试的基地址
     */
    public static final String BASE_URL_TEST = "http://192.168.2.142/";

    public static final String BASE_URL_TEST_2 = "http://192.168.2.192:8080/";

    /**
     * The base that the request endpoints below are built on, except the fixed product URLs used
     * by uploadGoods, uploadGoods2 and getGoods.
     */
    public static final String BASE_URL_IN_USE = BASE_URL_REAL_3;
    /**
     * Prefix for ad image downloads in downAdsPic; the image path from each entry is appended to
     * it.
     */
    public static final String BASE_URL_IN_USE_DOWN_FILE = BASE_URL_REAL_3;

    /**
     * 发布消息 内容、用户id、图片文件
     */
    public static void submitShuoShuo(String content, String userid, List<File> fileList, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        //设置请求参数
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userid", userid);
        // Files become parts Filedata1, Filedata2 and so on, in list order. A file that cannot be
        // opened is only logged and skipped, which leaves a gap: with three files and the second
        // one missing, the parts are Filedata1 and Filedata3, and the post still goes out.
        for (int i = 0; i < fileList.size(); i++) {
            try {
                File file = fileList.get(i);
                // The MIME type is guessed from the file name, and the part carries the local file
                // name.
                params.put("Filedata" + (i + 1), file, CommonUtil.guessMimeType(file.getName()), file.getName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Posted to Api_SubmitTalk with the content, the user id and whichever files could be
        // opened.
        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/Api_SubmitTalk", params, asyncHttpResponseHandler);
    }

    //订单评价
    public static void commentSaler(String OrderID, String CommentContent, String CommentLevel, String UserID, boolean isAnonymous, List<File> fileList,
                                    AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("orderid", OrderID);
        params.put("CommentContent", CommentContent);
        params.put("CommentLevel", CommentLevel);
        params.put("UserID", UserID);
        params.put("IsAnonymous", isAnonymous);

        // Same numbering as in submitShuoShuo, but a file that cannot be opened fails the request.
        for (int i = 0; i < fileList.size(); i++) {
            try {
                File file = fileList.get(i);
                params.put("Filedata" + (i + 1), file, CommonUtil.guessMimeType(file.getName()), file.getName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The handler is told of the failure with status 0 and no headers or body, and the
                // return skips the post, so no request is made.
                responseHandler.sendFailureMessage(0, null, null, e);
                return;
            }
        }
        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/Api_SubmitComment", params, responseHandler);
    }

    /**
     * 上传用户头像
     */
    public static void uploadHeadPic(String userId, File headPicFile, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("UserId", userId);
        // A missing head picture is only logged; the post still goes out carrying just UserId.
        try {
            // The part is named HeadPicFile, with a MIME type guessed from the file name.
            params.put("HeadPicFile", headPicFile, CommonUtil.guessMimeType(headPicFile.getName()), headPicFile.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/UploadHeadPic", params, responseHandler);

    }

    /**
     * 请求广告位图片
     */
    public static void downAdsPic(Context context, List<AppAdsInfo.PiclistEntity> piclist
            , final int adsPicVersion, final DownMultiFileCallBack downMultiFileCallBack) {
        // The DAO is created per call and shared by all callbacks of this batch.
        final AdsPicDao adPicDao = new AdsPicDao(context);
        // One-element arrays act as mutable counters that the anonymous handlers can change.
        // hasGetFileNum counts images saved or found and recorded in the database; doneNum counts
        // images finished either way.
        final int[] hasGetFileNum = {0};
        final int[] doneNum = {0};
        // Indexed by list position, so each callback writes only its own slot through nowPos.
        final File[] picFile = new File[piclist.size()];
        for (int i = 0; i < piclist.size(); i++) {
            // The file name is the text after the last '/', so "upload/ads/a.jpg" gives "a.jpg". A
            // path without '/' is used whole, because lastIndexOf returns -1. Two entries with the
            // same trailing name share one local file.
            final String fileName = piclist.get(i).getImgpath().substring(piclist.get(i).getImgpath().lastIndexOf("/") + 1);
            //执行请求作业
            final int nowPos = i;

            // The directories are checked on every pass, so they exist before any download result
            // is written.
            if (!FileUtils.checkFileExists("/HDT")) {
                FileUtils.createDirectory("/HDT");
            }
            if (!FileUtils.checkFileExists("/HDT/IMG")) {
                FileUtils.createDirectory("/HDT/IMG");
            }

            //判断首页广告是否已经下载
            final boolean isExsited = FileUtils.checkFileExists("/HDT/IMG" + File.separator + fileName);
            if (!isExsited) {
                LogUtil.e("sync get file i=:" + i);
                // The download URL is the base plus the entry's image path as given; the binary
                // handler passes the whole body to onSuccess as one byte array.
                TwitterRestClient.getFileByAbsoluteUrl(BASE_URL_IN_USE_DOWN_FILE + piclist.get(i).getImgpath(), new BinaryHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        // Existence is checked again when the response arrives; if the file is
                        // there by then, the bytes are dropped and the existing file is recorded
                        // instead.
                        if (!FileUtils.checkFileExists("/HDT/IMG" + File.separator + fileName)) {
                            LogUtil.e("binaryData:", "共下载了：" + binaryData.length);
                            // Bytes that do not decode give a null bitmap, so no file is created
                            // and the image counts as done but not saved.
                            Bitmap bmp = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                            if (bmp != null) {
                                picFile[nowPos] = FileUtils.createFile(Environment.getExternalStorageDirectory() + "/HDT/IMG", fileName);
                            }
                            // This also covers createFile returning null. Either way the image
                            // counts toward doneNum only, so hasGetFileNum cannot reach the total
                            // and the batch ends in onError.
                            if (picFile[nowPos] == null) {
                                doneNum[0]++;
                                reportIfDone(hasGetFileNum, doneNum, picFile.length, downMultiFileCallBack);
                                // Returning here skips the database record for this image.
                                return;
                            }
                            // A downloaded image is re-encoded as JPEG at quality 70, whatever its
                            // original format or file extension.
                            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                            int quality = 70;
                            OutputStream stream = null;
                            try {
                                stream = new FileOutputStream(picFile[nowPos]);

                                boolean written = bmp.compress(compressFormat, quality,
                                        stream);
                                // The stream is closed before the result is checked. A false
                                // return from compress is turned into an IOException so it shares
                                // the cleanup below: the partial file is deleted and the image
                                // counts as done but not saved.
                                stream.close();
                                if (!written) {
                                    throw new IOException("compress failed: " + fileName);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                picFile[nowPos].delete();
                                doneNum[0]++;
                                reportIfDone(hasGetFileNum, doneNum, picFile.length, downMultiFileCallBack);
                                return;
                            }
                        } else {
                            // 已存在的图片直接指向本地文件
                            picFile[nowPos] = new File(Environment.getExternalStorageDirectory() + "/HDT/IMG", fileName);
                        }
                        // A database row is added only once the file exists on disk, tagged with
                        // the ads version passed in.
                        AdsPicItem adsPicItem = new AdsPicItem();
                        adsPicItem.setFilePath(picFile[nowPos].getAbsolutePath());
                        adsPicItem.setAdsVersion(adsPicVersion);
                        adPicDao.add(adsPicItem);
                        LogUtil.e("sync add to db fileinfo=:" + adsPicItem.toString());
                        // Both counters rise together only on the recording paths, and that is
                        // what lets reportIfDone call onSuccess.
                        hasGetFileNum[0]++;
                        doneNum[0]++;
                        reportIfDone(hasGetFileNum, doneNum, picFile.length, downMultiFileCallBack);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                        // A failed download counts as done only, so the batch will finish with
                        // onError.
                        doneNum[0]++;
                        reportIfDone(hasGetFileNum, doneNum, picFile.length, downMultiFileCallBack);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                    }
                });
            } else {
                // 已存在的图片直接指向本地文件
                picFile[nowPos] = new File(Environment.getExternalStorageDirectory() + "/HDT/IMG", fileName);
                AdsPicItem adsPicItem = new AdsPicItem();
                adsPicItem.setFilePath(picFile[nowPos].getAbsolutePath());
                adsPicItem.setAdsVersion(adsPicVersion);
                adPicDao.add(adsPicItem);
                LogUtil.e("add to db adspic:" + adsPicItem.toString());
                hasGetFileNum[0]++;
                doneNum[0]++;
            }
        }
        // This final check covers batches where no request was started: an empty list gives 0 of
        // 0, and if every image is already on disk, three local images give done 3 and got 3, so
        // onSuccess fires here. When downloads are pending, doneNum is still short of the total
        // and the last callback reports instead.
        reportIfDone(hasGetFileNum, doneNum, piclist.size(), downMultiFileCallBack);
    }

    // Reports the batch result once every image has either been recorded or has failed.
    private static void reportIfDone(int[] hasGetFileNum, int[] doneNum, int total, DownMultiFileCallBack downMultiFileCallBack) {
        // Nothing is reported until every image is done. For example, four images with three saved
        // and one failed give done 4, equal to the total, but got 3, so onError is called.
        if (doneNum[0] != total) {
            return;
        }
        if (hasGetFileNum[0] == total) {
            downMultiFileCallBack.onSuccess();
        } else {
            downMultiFileCallBack.onError("下载文件失败");
        }
    }

    /**
     * 横泉商家入驻入口调用
     */
    public static void uploadShopDetail(String userId, String tzsname, String businessName,
                                        String businessSName, String type, String cType,
                                        String province, String city, String area, String address,
                                        String applyPhone, List<KeyFile> fileList,
                                        AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("UserId", userId);
        params.put("tzsname", tzsname);
        params.put("BusinessName", businessName);
        params.put("BusinessSName", businessSName);
        params.put("Type", type);
        params.put("cType", cType);

        params.put("Province", province);
        params.put("City", city);
        params.put("Area", area);
        // Town is always sent as an empty string.
        params.put("Town", "");

        params.put("Address", address);
        params.put("applyPhone", applyPhone);

        // Both branches post to the same endpoint. With files, each part is named by its KeyFile's
        // key, and a file that cannot be opened is only logged and skipped, so the registration is
        // still sent.
        if (fileList == null || fileList.size() <= 0) {
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/BusinessRegister", params, responseHandler);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    File file = fileList.get(i).getFile();
                    params.put(fileList.get(i).getKey(), file, CommonUtil.guessMimeType(file.getName()), file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/BusinessRegister", params, responseHandler);
        }
    }

    /**
     * 个人认证商铺上传接口
     */
    public static void personRZShop(String UserId, String BusinessName, String Type, String cType,
                                    String Province, String City, String Area, String Address, String applyPhone,
                                    String applyName, String applySFZH, String BusinessDetail, List<KeyFile> fileList,
                                    AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("UserId", UserId);
        params.put("BusinessName", BusinessName);
        params.put("Type", Type);
        params.put("cType", cType);

        params.put("Province", Province);
        params.put("City", City);
        params.put("Area", Area);
        params.put("Town", "");

        params.put("Address", Address);
        params.put("applyPhone", applyPhone);
        params.put("applyName", applyName);
        params.put("applySFZH", applySFZH);

        params.put("BusinessDetail", BusinessDetail);

        // Same as uploadShopDetail, plus applicant and detail fields, posted to
        // GerenBusinessRegister; a file that cannot be opened is skipped.
        if (fileList == null || fileList.size() <= 0) {
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/GerenBusinessRegister", params, responseHandler);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    File file = fileList.get(i).getFile();
                    params.put(fileList.get(i).getKey(), file, CommonUtil.guessMimeType(file.getName()), file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/GerenBusinessRegister", params,
                            responseHandler);
        }
    }

    /**
     * 企业认证商铺上传接口
     */
    public static void comRZShop(String UserId, String BusinessName, String Type, String cType,
                                 String Province, String City, String Area, String Address, String applyPhone,
                                 String applyName, String applySFZH, String BusinessDetail, String QYname,
                                 String legalName, String legalCard, List<KeyFile> fileList,
                                 AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("UserId", UserId);
        params.put("BusinessName", BusinessName);
        params.put("Type", Type);
        params.put("cType", cType);

        params.put("Province", Province);
        params.put("City", City);
        params.put("Area", Area);
        params.put("Town", "");

        params.put("Address", Address);
        params.put("applyPhone", applyPhone);
        params.put("applyName", applyName);
        params.put("applySFZH", applySFZH);

        params.put("QYname", QYname);
        params.put("legalName", legalName);
        params.put("legalCard", legalCard);

        params.put("BusinessDetail", BusinessDetail);

        // Same pattern again with the company and legal representative fields, posted to
        // QiyeBusinessRegister.
        if (fileList == null || fileList.size() <= 0) {
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/QiyeBusinessRegister", params, responseHandler);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    File file = fileList.get(i).getFile();
                    params.put(fileList.get(i).getKey(), file, CommonUtil.guessMimeType(file.getName()), file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            TwitterRestClient.postByAbsoluteUrl
                    (BASE_URL_IN_USE + "ClientApi/QiyeBusinessRegister", params,
                            responseHandler);
        }
    }

    /**
     * 商家添加商品接口
     */
    public static void uploadGoods(String userid, String itemSN, String itemName,
                                   String itemState, String itemPrice, String danwei,
                                   String itemNum, String introduce, String itemDescContet,
                                   List<KeyFile> fileList, AsyncHttpResponseHandler responseHandler
    ) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("itemSN", itemSN);
        params.put("itemName", itemName);
        params.put("itemState", itemState);
        params.put("itemPrice", itemPrice);
        params.put("danwei", danwei);
        params.put("itemNum", itemNum);
        params.put("introduce", introduce);
        params.put("itemDescContet", itemDescContet);

        // The endpoint is a fixed absolute URL, so changing BASE_URL_IN_USE does not move it.
        // Unlike the registration methods, a file that cannot be opened fails the handler and
        // cancels the post.
        if (fileList == null || fileList.size() <= 0) {
            TwitterRestClient.postByAbsoluteUrl
                    ("http://server.example/ShopApi/AddProduct", params, responseHandler);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    File file = fileList.get(i).getFile();
                    params.put(fileList.get(i).getKey(), file, CommonUtil.guessMimeType(file.getName()), file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    responseHandler.sendFailureMessage(0, null, null, e);
                    return;
                }
            }
            TwitterRestClient.postByAbsoluteUrl
                    ("http://server.example/ShopApi/AddProduct", params, responseHandler);
        }
    }

    /**
     * 商家添加商品接口2
     */
    public static void uploadGoods2(String userid, String itemSN, String itemName,
                                   String itemState, String marketprice, String shopprice,
                                   String itemNum, String itemDescContet, String brandID,
                                   String cateid,
                                   List<KeyFile> fileList, AsyncHttpResponseHandler responseHandler
    ) {
        // Posts to the same endpoint as uploadGoods, but sends market and shop prices, brand and
        // category instead of price, unit and introduction.
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("itemSN", itemSN);
        params.put("itemName", itemName);
        params.put("itemState", itemState);
        params.put("marketprice", marketprice);
        params.put("shopprice", shopprice);
        params.put("itemNum", itemNum);
        params.put("itemDescContet", itemDescContet);

        params.put("brandid", brandID);
        params.put("cateid", cateid);

        if (fileList == null || fileList.size() <= 0) {
            TwitterRestClient.postByAbsoluteUrl
                    ("http://server.example/ShopApi/AddProduct", params, responseHandler);
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                try {
                    File file = fileList.get(i).getFile();
                    params.put(fileList.get(i).getKey(), file, CommonUtil.guessMimeType(file.getName()), file.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    responseHandler.sendFailureMessage(0, null, null, e);
                    return;
                }
            }
            TwitterRestClient.postByAbsoluteUrl
                    ("http://server.example/ShopApi/AddProduct", params, responseHandler);
        }
    }


    /**
     * 获取商家自己的商品
     */
    public static void getGoods(String userid, String pageIndex, AsyncHttpResponseHandler responseHandler)

    {
        RequestParams params = new RequestParams();

        params.put("userid", userid);
        params.put("PageIndex", pageIndex);
        // The page size comes from Config as a string; PageIndex is passed through unchanged.
        params.put("PageSize", Config.DEFAULT_PAGE_SIZE.toString());

        TwitterRestClient.postByAbsoluteUrl
                ("http://server.example/BussinessApi/GetMyProductList", params, responseHandler);
    }

    // 获取商家入驻支付信息
    public static void getBeShopPayInfo(final BigDecimal amount, final String userid
            , AsyncHttpResponseHandler responseHandler) {
        //设置请求参数
        RequestParams params = new RequestParams();
        // The amount goes in as the BigDecimal object itself, not as pre-formatted text.
        params.put("amount", amount);
        params.put("userid", userid);

        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/PayRzInfo",
                        params, responseHandler);
    }

    //检查后台用户是否已经是商家
    public static void checkIsBusiness(final String userid
            , AsyncHttpResponseHandler responseHandler) {
        //设置请求参数
        RequestParams params = new RequestParams();
        params.put("UserId", userid);

        // Only UserId is sent; the answer comes back through the handler.
        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/CheckIfIsBusiness",
                        params, responseHandler);
    }


    //获取商品类型
    public static void getProductTypes(
            AsyncHttpResponseHandler responseHandler) {
        //设置请求参数
        RequestParams params = new RequestParams();

        // Sent as a POST with no parameters.
        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "BussinessApi/Api_GetproductClass",
                        params, responseHandler);
    }


    //获取商品品牌
    public static void getProductBrands(
            AsyncHttpResponseHandler responseHandler) {
        //设置请求参数
        RequestParams params = new RequestParams();

        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "BussinessApi/Api_GetproductBrandList",
                        params, responseHandler);
    }

    // 获取城市区域列表
    public static void getCityDistricts(final String cityID, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The city id is the only parameter; the district list comes back through the handler.
        params.add("City", cityID);

        TwitterRestClient.postByAbsoluteUrl
                (BASE_URL_IN_USE + "ClientApi/Api_GetSearchCondition"
                        ,params,responseHandler);
    }

}
