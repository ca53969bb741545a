/*
 * Drives two permission flows for MainActivity02. The first is drawing over other apps, granted
 * through the system overlay settings screen. The second covers four runtime permissions requested
 * through ActivityCompat. The activity must forward onRequestPermissionsResult and
 * onActivityResult to the matching static methods here, and request codes 1 and 2 tell the flows
 * apart.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class MainActivity02PermissionsDispatcher {
    private MainActivity02PermissionsDispatcher() {
    }

    private static final int REQUEST_ONNEDSYSTEMALEATWINDOW = 1;

    private static final String[] PERMISSION_ONNEDSYSTEMALEATWINDOW = new String[] {"android.permission.SYSTEM_ALERT_WINDOW"};

    static void onNedSystemAleatWindowWithPermissionCheck(MainActivity02 target) {
        // Either check passing counts as granted; otherwise the settings screen opens and the
        // answer comes back through onActivityResult with code 1.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEDSYSTEMALEATWINDOW) || Settings.canDrawOverlays(target)) {
            target.onNedSystemAleatWindow();
        } else {
            // The package URI opens the overlay setting for this app rather than the full list of
            // apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:" + target.getPackageName()));
            target.startActivityForResult(intent,REQUEST_ONNEDSYSTEMALEATWINDOW);
        }
    }


    private static final int REQUEST_PERMISSIONSUCCESS = 2;

    private static final String[] PERMISSION_PERMISSIONSUCCESS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void permissionSuccessWithPermissionCheck(MainActivity02 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PERMISSIONSUCCESS)) {
            target.permissionSuccess();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PERMISSIONSUCCESS, REQUEST_PERMISSIONSUCCESS);
        }
    }


    /**
     * Only code 2 is handled here. When every result is granted, the protected action runs.
     * Otherwise onNever is called if Android no longer offers a rationale, as after the user
     * blocks further prompts, and onFaild is called if it does.
     */
    static void onRequestPermissionsResult(MainActivity02 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSUCCESS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionSuccess();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSIONSUCCESS)) {
                        target.onNever();
                    } else {
                        target.onFaild();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The settings screen returns no grant result, so the permission is checked again; if it is
     * still missing, nothing is called.
     */
    static void onActivityResult(MainActivity02 target, int requestCode) {
        switch (requestCode){
            case REQUEST_ONNEDSYSTEMALEATWINDOW:
                if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONNEDSYSTEMALEATWINDOW) || Settings.canDrawOverlays(target)) {
                    target.onNedSystemAleatWindow();
                }
                break;
        }
    }
}
