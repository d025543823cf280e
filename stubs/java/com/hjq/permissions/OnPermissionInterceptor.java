/*
 * Stand-in for the XXPermissions library's interceptor (com.hjq.permissions.OnPermissionInterceptor),
 * which no registry here serves: {@link XXPermissions} tells it how a request ended, before the
 * callback gets the result, so that a screen can tell the user about the denied permissions.
 */
package com.hjq.permissions;

import android.app.Activity;
import com.hjq.permissions.permission.base.IPermission;
import java.util.List;

public interface OnPermissionInterceptor {

    /** {@code activity} is null when the request was made from a context of no activity. */
    void onRequestPermissionEnd(Activity activity, List<IPermission> grantedList, List<IPermission> deniedList);
}
