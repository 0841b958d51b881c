package com.ralralor.hdtpro.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config;
import com.ralralor.hdtpro.http.HttpRequest;
import com.ralralor.hdtpro.http.TwitterRestClient;
import com.ralralor.hdtpro.mvp.module.VersionInfo;

import cz.msebera.android.httpclient.Header;

/**
 * Checks for a new version of the app: asks the server for the latest release (ClientApi/GetVersion,
 * a VersionInfo in "Data") and compares its VersionCode with the installed versionCode. When the
 * release is newer, a dialog offers it, and accepting hands its DownUrl to the system's download
 * manager, which saves the package in the app's own Downloads folder and offers it for installing when done.
 * With showTip false (the check made on start) nothing is shown unless there is a new version;
 * with showTip true (the user asked) "up to date" and failures are told too.
 */
public class AutoUpdate {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public void doupdate(final Activity activity, final boolean showTip) {
        TwitterRestClient.postByAbsoluteUrl(HttpRequest.BASE_URL_IN_USE + Config.URL_GET_VERSION_INFO,
                new RequestParams(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        VersionInfo versionInfo = parseVersionInfo(responseBody);
                        if (versionInfo == null) {
                            tip(activity, showTip, "获取版本信息失败");
                        } else if (isNewer(activity, versionInfo)) {
                            showUpdateDialog(activity, versionInfo);
                        } else {
                            tip(activity, showTip, "当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        tip(activity, showTip, "获取版本信息失败");
                    }
                });
    }

    private static void tip(Context context, boolean showTip, String msg) {
        if (showTip) {
            ToastUtil.showShort(context, msg);
        }
    }

    /**
     * The release in the reply's "Data", or null when the reply is not a success.
     */
    private static VersionInfo parseVersionInfo(byte[] responseBody) {
        try {
            Gson gson = new Gson();
            JsonObject reply = gson.fromJson(new String(responseBody, "UTF-8"), JsonObject.class);
            if (!Config.SUCCESS.equals(reply.get(Config.STATUES).getAsString())) {
                return null;
            }
            return gson.fromJson(reply.get(Config.DATA), VersionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * VersionCode is text: it is compared as a number, so "10" is newer than "9".
     */
    private static boolean isNewer(Context context, VersionInfo versionInfo) {
        try {
            int serverCode = Integer.parseInt(versionInfo.getVersionCode().trim());
            return serverCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void showUpdateDialog(final Activity activity, final VersionInfo versionInfo) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + versionInfo.getVersionName())
                .setMessage(versionInfo.getVersionInf())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, versionInfo);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void download(Context context, VersionInfo versionInfo) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String fileName = "hdt_" + versionInfo.getVersionCode().trim() + ".apk";
        // A bare path is on the file server, as the app's other downloads are.
        String url = versionInfo.getDownUrl().startsWith("http") ? versionInfo.getDownUrl()
                : HttpRequest.BASE_URL_IN_USE_DOWN_FILE + versionInfo.getDownUrl().replaceFirst("^/", "");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(Config.TITLE_APP_NAME + " " + versionInfo.getVersionName());
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager.enqueue(request);
        ToastUtil.showShort(context, "正在下载新版本");
    }
}
