/*
 * Routes permission results for FragmentNewIndex by request code. Code 1000 goes to the location
 * callbacks and code 2000 to the camera callbacks, the same codes the fragment passes to
 * MPermissions.requestPermissions. Any other code does nothing.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import com.zhy.m.permission.PermissionProxy;

public class FragmentNewIndex$$PermissionProxy implements PermissionProxy<FragmentNewIndex> {
  @Override
  public void grant(FragmentNewIndex source, int requestCode) {
    switch(requestCode){
      case 1000: source.requestLocateSuccess(); break;
      case 2000: source.requestCameraSuccess(); break;
      default: break;
    }
  }

  @Override
  public void denied(FragmentNewIndex source, int requestCode) {
    switch(requestCode){
      case 1000: source.requestLocateFail(); break;
      case 2000: source.requestCameraFail(); break;
      default: break;
    }
  }

  @Override
  public void rationale(FragmentNewIndex source, int requestCode) {
    switch(requestCode){
      default: break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch(requestCode){
      default: return false;
    }
  }
}
