/*
 * Dispatches runtime permission results for ActivityHomeShopC by request code: code 1000, the
 * activity's PERMISSIONS_CODE_WRITE_STORAGE, goes to its grant or denied method, and every other
 * code is ignored. No code has a rationale handler, so needShowRationale returns false for every
 * request.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.activity;

import com.zhy.m.permission.PermissionProxy;

public class ActivityHomeShopC$$PermissionProxy implements PermissionProxy<ActivityHomeShopC> {
    
    @Override
    public void grant(ActivityHomeShopC source, int requestCode) {
        switch (requestCode) {
            case 1000:
                source.requestPermissionWriteStorgeSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(ActivityHomeShopC source, int requestCode) {
        switch (requestCode) {
            case 1000:
                source.requestPermissionWriteStorgeFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(ActivityHomeShopC source, int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
    }
    
    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
        return false;
    }
}
