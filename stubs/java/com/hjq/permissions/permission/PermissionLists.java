/*
 * Stand-in for the XXPermissions library's permission list (com.hjq.permissions.permission.PermissionLists),
 * which no registry here serves, with the permissions the app asks for: installing packages, a special
 * permission granted on the system's "unknown sources" screen, and the camera and microphone, runtime
 * permissions a web page may ask for.
 */
package com.hjq.permissions.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {

    private PermissionLists() {}

    public static IPermission getRequestInstallPackagesPermission() {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return "android.permission.REQUEST_INSTALL_PACKAGES";
            }

            @Override
            public String getPermissionGroup(Context context) {
                return "";
            }

            @Override
            public boolean isGrantedPermission(Context context) {
                // Before Android 8.0 the permission is granted at install time.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        || context.getPackageManager().canRequestPackageInstalls();
            }

            @Override
            public Intent getPermissionSettingIntent(Context context) {
                return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName()));
            }
        };
    }

    public static IPermission getCameraPermission() {
        return runtime("android.permission.CAMERA");
    }

    public static IPermission getRecordAudioPermission() {
        return runtime("android.permission.RECORD_AUDIO");
    }

    /** A permission the system grants through its permission request. */
    private static IPermission runtime(String name) {
        return new IPermission() {
            @Override
            public String getPermissionName() {
                return name;
            }

            @Override
            public String getPermissionGroup(Context context) {
                return "";
            }

            @Override
            public boolean isGrantedPermission(Context context) {
                return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
            }

            @Override
            public Intent getPermissionSettingIntent(Context context) {
                return null;
            }
        };
    }
}
