/*
 * Stand-in for the XXPermissions library's description (com.hjq.permissions.OnPermissionDescription),
 * which no registry here serves: {@link XXPermissions} lets it explain the permissions it is about to
 * ask the system for while the request lasts.
 */
package com.hjq.permissions;

import android.app.Activity;
import com.hjq.permissions.permission.base.IPermission;
import java.util.List;

public interface OnPermissionDescription {

    /** The permissions of {@code requestList} are about to be asked for. */
    void onRequestPermissionStart(Activity activity, List<IPermission> requestList);

    /** Asking for the permissions of {@code requestList} has ended. */
    void onRequestPermissionEnd(Activity activity, List<IPermission> requestList);
}
