/*
 * Requests coarse and fine location for MainActivity and calls permissionSuccess once both are
 * held, either at once or after the user grants them. The activity must forward
 * onRequestPermissionsResult here with request code 0.
 */
package com.raldelia.driver.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class MainActivityPermissionsDispatcher {
    private MainActivityPermissionsDispatcher() {
    }

    private static final int REQUEST_PERMISSIONSUCCESS = 0;

    private static final String[] PERMISSION_PERMISSIONSUCCESS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    static void permissionSuccessWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCESS)) {
            target.permissionSuccess();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCESS, REQUEST_PERMISSIONSUCCESS);
        }
    }


    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCESS:
                // A denial of either permission, or a result for any other code, is ignored with
                // no callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionSuccess();
                }
                break;
            default:
                break;
        }
    }
}
