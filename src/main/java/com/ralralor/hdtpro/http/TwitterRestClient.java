/*
 * Sends every request through one shared AsyncHttpClient, applying the JVM http.proxyHost and
 * http.proxyPort properties on each call.
 */
package com.ralralor.hdtpro.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * loopj AsyncHttpClient的共用实例, 请求绝对地址; 设置了JVM代理(http.proxyHost/http.proxyPort)时同样走该代理
 */
public class TwitterRestClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    private static AsyncHttpClient getClient() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null && proxyHost.length() > 0) {
            // This runs before every request, so a proxy set later is picked up. A host set
            // without a numeric port makes parseInt throw NumberFormatException.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort")));
        }
        return client;
    }

    public static void postByAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        getClient().post(url, params, responseHandler);
    }

    public static void getFileByAbsoluteUrl(String url, AsyncHttpResponseHandler responseHandler) {
        getClient().get(url, responseHandler);
    }
}
