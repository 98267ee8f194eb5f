package com.zalratec.fix.chalkboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * The permission gate's check. The permissions are asked for in this order, which
 * PermissionActivity.onRequestPermissionsResult reads back, under request code 123.
 */
public class Permission_Utility {

    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Returns true when all three are granted. Otherwise asks for them at once on the first
     * check, or after a denial shows why they are needed and asks again from the dialog.
     */
    public static boolean checkPermission(Context context, final Activity activity, boolean firstCheck) {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            granted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted)
            return true;

        if (firstCheck) {
            activity.requestPermissions(PERMISSIONS, 123);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.permission_needed)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(PERMISSIONS, 123);
                        }
                    })
                    .show();
        }
        return false;
    }
}
