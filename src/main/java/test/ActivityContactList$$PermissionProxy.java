/*
 * Routes permission results for ActivityContactList by request code: code 1 calls the contacts
 * success or failure handler, other codes do nothing, rationale handling is empty and
 * needShowRationale always returns false.
 */
package test;

import com.zhy.m.permission.PermissionProxy;

public class ActivityContactList$$PermissionProxy implements PermissionProxy<ActivityContactList> {
  @Override
  public void grant(ActivityContactList source, int requestCode) {
    switch(requestCode) {
      // Code 1 equals REQUECT_CODE_READ_CONTACT in ActivityContactList.
      case 1:source.requestReadContactsSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(ActivityContactList source, int requestCode) {
    switch(requestCode) {
      case 1:source.requestReadContactsFail();
      break;
      default:
      break;
    }
  }

  /**
   * Not support yet
   * */
  @Override
  public void rationale(ActivityContactList source, int requestCode) {
  }

  /**
   * Not support yet
   * */
  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
