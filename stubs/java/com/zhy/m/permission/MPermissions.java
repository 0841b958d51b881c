// Stand-in for the zhy MPermission library, which no registry serves: only the members this app
// calls. Results go to the app's own X$$PermissionProxy classes, loaded by name.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet held; when all are held already the source's proxy is told
 * "granted" at once. The answer, handed on from onRequestPermissionsResult, goes to the proxy as
 * granted when every permission was granted and as denied otherwise. A class without a proxy gets
 * no call.
 */
public final class MPermissions {

    private MPermissions() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            route(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        String[] missing = missing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            route(fragment, requestCode, true);
        } else {
            fragment.requestPermissions(missing, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        route(activity, requestCode, allGranted(grantResults));
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        route(fragment, requestCode, allGranted(grantResults));
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static boolean allGranted(int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        for (int i = 0; granted && i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    private static void route(Object source, int requestCode, boolean granted) {
        PermissionProxy<Object> proxy = proxyOf(source);
        if (proxy == null) {
            return;
        }
        if (granted) {
            proxy.grant(source, requestCode);
        } else {
            proxy.denied(source, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxyOf(Object source) {
        try {
            Class<?> proxyClass = Class.forName(source.getClass().getName() + "$$PermissionProxy");
            return (PermissionProxy<Object>) proxyClass.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
