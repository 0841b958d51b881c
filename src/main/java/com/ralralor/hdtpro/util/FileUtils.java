/*
 * Checks for and creates files and folders: checkFileExists and createDirectory resolve their path
 * under external storage, while createFile takes an absolute folder.
 */
package com.ralralor.hdtpro.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * checkFileExists和createDirectory的路径相对于外部存储根目录
 */
public class FileUtils {

    public static boolean checkFileExists(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }

    public static void createDirectory(String path) {
        // mkdirs creates any missing parent folders too; its boolean result is not returned.
        new File(Environment.getExternalStorageDirectory(), path).mkdirs();
    }

    /**
     * 在绝对路径dirPath下创建文件(已存在则直接返回)
     */
    public static File createFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            // createNewFile returns false without an error when the file already exists, so that
            // file is returned; only an IOException gives null.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
