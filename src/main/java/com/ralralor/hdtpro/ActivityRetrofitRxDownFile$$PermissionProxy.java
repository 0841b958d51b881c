/*
 * Routes permission outcomes for ActivityRetrofitRxDownFile by request code, and only code 2 is
 * handled. A grant calls the activity's success method, which starts the download. A denial calls
 * its failure method, which shows a toast.
 */
package com.ralralor.hdtpro;

import com.zhy.m.permission.PermissionProxy;

public class ActivityRetrofitRxDownFile$$PermissionProxy implements PermissionProxy<ActivityRetrofitRxDownFile> {
  @Override
  public void grant(ActivityRetrofitRxDownFile source, int requestCode) {
    switch (requestCode) {
      // Code 2 matches PERMISSIONS_CODE_WRITE_STORAGE in the activity; any other code does
      // nothing.
      case 2:
      source.requestPermissionWriteStorgeSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(ActivityRetrofitRxDownFile source, int requestCode) {
    switch (requestCode) {
      case 2:
      source.requestPermissionWriteStorgeFail();
      break;
      default:
      break;
    }
  }

  @Override
  public void rationale(ActivityRetrofitRxDownFile source, int requestCode) {
  }

  /**
   * Always false, so no rationale step happens for any request code.
   */
  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
