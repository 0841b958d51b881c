/*
 * Dispatches ActivityWelcome's permission results by request code. Code 1 goes to the location
 * grant or denial method and code 2 to the storage ones; any other code is ignored.
 * needShowRationale returns false for every code, and rationale does nothing.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import com.zhy.m.permission.PermissionProxy;

public class ActivityWelcome$$PermissionProxy implements PermissionProxy<ActivityWelcome> {

    @Override
    public void grant(ActivityWelcome source, int requestCode) {
        // These codes match PERMISSIONS_CODE_LOCATE and PERMISSIONS_CODE_WRITE_STORAGE in
        // ActivityWelcome, so both places must change together.
        switch (requestCode) {
            case 1:
                source.requestLocateSuccess();
                break;
            case 2:
                source.requestPermissionWriteStorgeSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ActivityWelcome source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.requestLocateFail();
                break;
            case 2:
                source.requestPermissionWriteStorgeFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ActivityWelcome source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
