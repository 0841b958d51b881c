// Stand-in for the zhy MPermission library, which no registry serves: only the members this app
// calls. The app's own X$$PermissionProxy classes implement this.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
