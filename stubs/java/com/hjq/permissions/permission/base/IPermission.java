/*
 * Stand-in for the XXPermissions library's permission type (com.hjq.permissions.permission.base.IPermission),
 * which no registry here serves: one Android permission, its name and group, whether the app holds it,
 * and the settings screen that grants it when it is not a runtime permission.
 */
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;

public interface IPermission {

    String getPermissionName();

    /** The group the permission's description is shared with, or "" when it has none. */
    String getPermissionGroup(Context context);

    boolean isGrantedPermission(Context context);

    /** The system screen that grants a special permission; null for a runtime permission. */
    Intent getPermissionSettingIntent(Context context);
}
