/*
 * Pairs a file to upload with the form field name it is sent under; both are fixed at
 * construction.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import java.io.File;

/**
 * 要上传的文件及其表单字段名
 */
public class KeyFile {

    private String key;
    private File file;

    public KeyFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
