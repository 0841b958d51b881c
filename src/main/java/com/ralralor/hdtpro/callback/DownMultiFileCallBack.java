/*
 * Signals a multi-file download's outcome: onSuccess, or onError with a message.
 */
package com.ralralor.hdtpro.callback;

public interface DownMultiFileCallBack {
    int fileNum = 0;
    void  onError(String msg);
    void  onSuccess();
}
