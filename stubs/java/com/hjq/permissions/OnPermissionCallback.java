/*
 * Stand-in for the XXPermissions library's result callback (com.hjq.permissions.OnPermissionCallback),
 * which no registry here serves: {@link XXPermissions} hands it the names of the permissions that are
 * granted and of those that are denied once a request ends.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onResult(List<String> grantedList, List<String> deniedList);
}
