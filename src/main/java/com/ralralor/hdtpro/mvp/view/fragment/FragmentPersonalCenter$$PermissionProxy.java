/*
 * Routes permission-request outcomes back to FragmentPersonalCenter by request code: a grant or
 * denial for code 1000 calls the fragment's matching success or failure method, any other code is
 * ignored, and needShowRationale returns false for every code, so no rationale callback is ever
 * triggered.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import com.zhy.m.permission.PermissionProxy;

public class FragmentPersonalCenter$$PermissionProxy implements PermissionProxy<FragmentPersonalCenter> {

    public void grant(FragmentPersonalCenter source, int requestCode) {
        switch (requestCode) {
            case 1000:
                source.requestPermissionWriteStorgeSuccess();
                break;
        }
    }

    public void denied(FragmentPersonalCenter source, int requestCode) {
        switch (requestCode) {
            case 1000:
                source.requestPermissionWriteStorgeFail();
                break;
        }
    }

    public void rationale(FragmentPersonalCenter source, int requestCode) {
        switch (requestCode) {
        }
    }

    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
        }
        return false;
    }
}
