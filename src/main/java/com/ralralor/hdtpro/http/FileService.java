/*
 * Declares a Retrofit service with one GET call that takes its full URL per request and hands back
 * the raw response body as an RxJava Observable. The nested Factory builds a fresh OkHttp client
 * with long timeouts and a logging interceptor, then lets Retrofit create the implementation
 * against BASE_URL_IN_USE.
 */
package com.ralralor.hdtpro.http;

import com.ralralor.hdtpro.util.LogUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.GET;
import retrofit.http.Url;

import rx.Observable;

/**
 * 使用Rxjava进行网络请求结合到Mvp 创建Service的借口方法类
 */
public interface FileService {

    String BASE_URL_REAL_2 = "http://203.0.113.2:6002/";
    String BASE_URL_REAL_2_FOR_PIC_DOWN = "http://203.0.113.2:6002";

    String BASE_URL_REAL_3 = "http://server.example/";
    String BASE_URL_REAL_3_FOR_PIC_DOWN = "http://server.example";
    String BASE_URL_IN_USE = BASE_URL_REAL_3;
    /**
     * Same host without the trailing slash, so a path that begins with '/' can be appended
     * directly.
     */
    String BASE_URL_IN_USE_FOR_PIC = BASE_URL_REAL_3_FOR_PIC_DOWN;

    @GET
    Observable<ResponseBody> getFile(@Url String fileUrl);

    /**
     * 描述：Retrofit实例的创建工厂
     */
    public static class Factory {

        /**
         * Each call builds a new OkHttpClient and Retrofit instance; nothing is cached between
         * calls.
         */
        public static FileService create() {

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(10, TimeUnit.MINUTES);
            okHttpClient.setConnectTimeout(10, TimeUnit.MINUTES);
            okHttpClient.setWriteTimeout(10, TimeUnit.MINUTES);


            // Logging
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                    new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            // Messages that look like JSON objects go to the JSON logger, and
                            // everything else is logged as plain text.
                            if(message.startsWith("{")){
                                LogUtil.json(message);
                            }else{
                                LogUtil.i(message);
                            }
                        }
                    });

            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClient.interceptors().add(loggingInterceptor);

            // Retrofit
            Retrofit retrofit = new Retrofit.Builder().baseUrl
                    (BASE_URL_IN_USE)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            // 添加Gson转换器
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(FileService.class);
        }
    }
}
