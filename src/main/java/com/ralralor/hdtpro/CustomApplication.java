/*
 * Stores the application as a static Context when onCreate runs. Each getter builds its Retrofit
 * service on the first request, keeps it in a field and returns that same instance to later
 * callers.
 */
package com.ralralor.hdtpro;

import android.app.Application;
import android.content.Context;

import com.ralralor.hdtpro.http.FileService;
import com.ralralor.hdtpro.http.HttpService;
import com.ralralor.hdtpro.http.MarketHttpService;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 应用的Application: 保存全局Context, 并提供各个Retrofit网络服务(首次使用时创建)
 */
public class CustomApplication extends Application {

    /**
     * Set in onCreate and null before then, so static readers work only after the application has
     * been created.
     */
    public static Context globalContext;

    private HttpService httpService;
    private MarketHttpService marketHttpService;
    private FileService fileService;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
    }

    public HttpService getHttpService() {
        // The getters have no locking, so two first calls on different threads could each build a
        // service.
        if (httpService == null) {
            httpService = HttpService.Factory.create();
        }
        return httpService;
    }

    public MarketHttpService getMarketHttpService() {
        if (marketHttpService == null) {
            marketHttpService = MarketHttpService.Factory.create();
        }
        return marketHttpService;
    }

    public FileService getFileService() {
        if (fileService == null) {
            fileService = FileService.Factory.create();
        }
        return fileService;
    }

    /**
     * 网络请求所在的后台线程
     */
    public Scheduler defaultSubscribeScheduler() {
        // Schedulers.io() keeps a growing pool of threads meant for blocking work such as network
        // calls.
        return Schedulers.io();
    }
}
