/*
 * Dispatches MPermissions results to ActivityHome by request code: code 1000 sends a denial to
 * requestPermissionWriteStorgeFail and a grant to requestPermissionWriteStorgeSuccess. Other codes
 * do nothing, and needShowRationale returns false for every code, so no rationale is ever shown.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import com.zhy.m.permission.PermissionProxy;

@SuppressWarnings("unchecked")
public class ActivityHome$$PermissionProxy implements PermissionProxy<ActivityHome> {
    @Override
    public void denied(final ActivityHome o, int code) {
        switch (code) {
            // 1000 must equal PERMISSIONS_CODE_WRITE_STORAGE in ActivityHome, or neither callback
            // fires.
            case 1000:
                o.requestPermissionWriteStorgeFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void grant(final ActivityHome o, int code) {
        switch (code) {
            case 1000:
                o.requestPermissionWriteStorgeSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(final ActivityHome o, int code) {
        switch (code) {
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int code) {
        switch (code) {
            default:
                break;
        }
        return false;
    }
}
