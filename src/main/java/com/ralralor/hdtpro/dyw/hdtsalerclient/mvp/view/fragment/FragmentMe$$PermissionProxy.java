/*
 * Routes MPermissions results for FragmentMe: request code 1000 calls
 * requestPermissionWriteStorgeSuccess on grant and requestPermissionWriteStorgeFail on denial.
 * Other codes are ignored, and needShowRationale always returns false.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment;

import com.zhy.m.permission.PermissionProxy;

public class FragmentMe$$PermissionProxy implements PermissionProxy<FragmentMe> {

  @Override
  public void grant(FragmentMe source, int requestCode) {
      switch(requestCode) { 
        case 1000:
          source.requestPermissionWriteStorgeSuccess();
          break;  
      default:
        break;      }
  }

  @Override
  public void denied(FragmentMe source, int requestCode) {
      switch(requestCode) { 
        case 1000:
          source.requestPermissionWriteStorgeFail();
          break;  
      default:
        break;      }
  }

  @Override
  public void rationale(FragmentMe source, int requestCode) {

  }

  @Override
  public boolean needShowRationale(int requestCode) {
      switch(requestCode) { 
        default:  
          return false;       }
  }


}
