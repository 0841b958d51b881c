package com.ralralor.hdtpro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ralralor.hdtpro.dyw.hdtsalerclient.KeyFile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picked photo for upload: read at a size whose longer side is at most MAX_SIDE pixels,
 * then saved as JPEG, with the quality lowered step by step until it is at most MAX_BYTES, to a
 * new temporary file. The photo itself stays as it is. A file that cannot be read as a picture is
 * handed on unchanged. Run it off the main thread.
 */
public class ImageCompressUtil {

    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;
    private static final int MIN_QUALITY = 30;

    public static File compressLocalPic(String picPath) {
        File source = new File(picPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        if (longerSide <= 0) {
            return source;
        }
        int sampleSize = 1;
        while (longerSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String prefix = (dot > 0 ? name.substring(0, dot) : name) + "_";
        FileOutputStream fos = null;
        try {
            File compressed = File.createTempFile(prefix.length() < 3 ? "pic" + prefix : prefix, ".jpg");
            fos = new FileOutputStream(compressed);
            out.writeTo(fos);
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-encodes a picked photo as JPEG at quality 90 into a new file in dir and returns it under
     * the same key; the picked file stays as it is. A photo that does not decode, or a failed
     * write, throws.
     */
    public static PhotoInfo copyAsJpeg(PhotoInfo photoInfo, File dir) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(photoInfo.getPhotoPath());
        if (bitmap == null) {
            throw new IOException("decode failed: " + photoInfo.getPhotoPath());
        }
        File file = File.createTempFile("pic", ".jpg", dir);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)) {
                throw new IOException("compress failed: " + photoInfo.getPhotoPath());
            }
        }
        PhotoInfo copy = new PhotoInfo();
        copy.setPhotoPath(file.getPath());
        copy.setKey(photoInfo.getKey());
        return copy;
    }

    /**
     * The same, keeping the form field name the compressed file is to be uploaded under.
     */
    public static KeyFile compressLocalPic(String picPath, String key) {
        return new KeyFile(key, compressLocalPic(picPath));
    }
}
