// Stand-in for the GalleryFinal library, which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens PhotoPickerActivity over the images in the device's pictures folder, or straight on the
 * camera, and hands the chosen images to the callback. One request runs at a time.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static FunctionConfig sConfig;
    private static int sRequestCode;
    private static OnHanlderResultCallback sCallback;

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, false);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, boolean camera) {
        sRequestCode = requestCode;
        sConfig = config;
        sCallback = callback;
        Context app = currentApplication();
        app.startActivity(new Intent(app, PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_CAMERA, camera)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The app never hands the library a Context, so the picker starts from the application's. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void success(List<PhotoInfo> photos) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderSuccess(sRequestCode, photos);
        }
    }

    static void failure(String message) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderFailure(sRequestCode, message);
        }
    }
}
