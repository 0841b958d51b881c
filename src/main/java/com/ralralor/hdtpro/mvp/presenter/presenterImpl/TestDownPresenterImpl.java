/*
 * Downloads five images in parallel, saves them as PNG files under /HDT/IMG in external storage
 * and hands the file list to TestDownView. downPic zips five file-service requests. Only when all
 * five bodies have arrived does the zip function make sure the directories exist, write each body
 * through savePicToFile and collect the File objects. A failed request or a write IOException ends
 * the stream in onError, so the view gets either the five files or one error. detachView lets the
 * base class detach first, then cancels the download.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.TestDownPresenter;
import com.ralralor.hdtpro.mvp.view.views.TestDownView;
import com.ralralor.hdtpro.util.FileUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func5;
import rx.schedulers.Schedulers;

public class TestDownPresenterImpl extends MvpBasePresenter<TestDownView> implements TestDownPresenter {


    /**
     * Subscription of the last downPic call; detachView cancels it and sets it to null.
     */
    Subscription downSub;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (downSub != null) {
            downSub.unsubscribe();
            downSub = null;
        }
    }

    @Override
    public void downPic(List<String> downUrls) {
        if (isViewAttached()) {
            getView().showLoading();
        }
        // downUrls needs at least five entries. The five get calls run here, before anything
        // subscribes, so a shorter list throws IndexOutOfBoundsException from downPic itself after
        // showLoading. Entries past the fifth are ignored.
        downSub = Observable.zip(application.getFileService().getFile(downUrls.get(0)), application.getFileService().getFile(downUrls.get(1)), application.getFileService().getFile(downUrls.get(2)), application.getFileService().getFile(downUrls.get(3)), application.getFileService().getFile(downUrls.get(4)),
                new Func5<ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, List<File>>() {
                    @Override
                    public List<File> call(ResponseBody mResponseBody, ResponseBody mResponseBody2, ResponseBody mResponseBody3, ResponseBody mResponseBody4, ResponseBody mResponseBody5) {
                        List<ResponseBody> fileResponseBodyList = new ArrayList<>();
                        fileResponseBodyList.add(mResponseBody);
                        fileResponseBodyList.add(mResponseBody2);
                        fileResponseBodyList.add(mResponseBody3);
                        fileResponseBodyList.add(mResponseBody4);
                        fileResponseBodyList.add(mResponseBody5);
                        List<File> picFile = new ArrayList<>();
                        // The index names the output, so the bodies map to test0.png through
                        // test4.png in the order of downUrls.
                        for (int i = 0; i < fileResponseBodyList.size(); i++) {
                            File file = new File(Environment.getExternalStorageDirectory() + "/HDT/IMG", "test" + i + ".png");
                            // Runs on every pass, but it only creates a directory when the check
                            // reports it missing.
                            checkFilDirExist();
                            savePicToFile(file, "test" + i + ".png", fileResponseBodyList.get(i));
                            // The file is added even when savePicToFile skipped the write because
                            // a file of that name already existed, so an image from an earlier
                            // download can be returned.
                            picFile.add(file);
                        }
                        return picFile;
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDownPicError("服务器获取数据失败");
                        }
                    }

                    @Override
                    public void onNext(List<File> mFiles) {
                        if (isViewAttached()) {
                            getView().dismissLoading();
                            getView().onDownPicSuccess(mFiles);
                        }
                    }
                });
    }

    /**
     * 检查文件目录是否存在
     */
    public void checkFilDirExist() {
        // /HDT is checked and created before /HDT/IMG, so the child directory has a parent.
        if (!FileUtils.checkFileExists("/HDT")) {
            FileUtils.createDirectory("/HDT");
        }
        if (!FileUtils.checkFileExists("/HDT/IMG")) {
            FileUtils.createDirectory("/HDT/IMG");
        }
    }

    /**
     * 保存图片到指定的目录下
     */
    public void savePicToFile(File file, String fileName, ResponseBody responseBody) {
        // If a file with this name already exists, it is left untouched and the response body is
        // not read.
        if (!FileUtils.checkFileExists("/HDT/IMG" + File.separator + fileName)) {
            File mFile = FileUtils.createFile(Environment.getExternalStorageDirectory() + "/HDT/IMG", fileName);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            int quality = 70;
            OutputStream stream = null;
            try {
                byte[] bytes = responseBody.bytes();
                // The bytes are decoded to a Bitmap and re-encoded, so the saved file is PNG
                // whatever format the server sent. For lossless PNG, Android ignores the quality
                // value of 70.
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                stream = new FileOutputStream(mFile);
                bmp.compress(format, quality, stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Wrapping the IOException in a RuntimeException lets it escape the zip function,
                // and RxJava turns it into onError for the whole download.
                throw new RuntimeException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
