/*
 * XXPermissions calls this hook at the end of each request. Only the denied list is used: its
 * entries become readable titles through PermissionMaps and are shown in one toast.
 */
package permission

import android.app.Activity
import app.permission.PermissionMaps
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.permission.base.IPermission
import com.hjq.toast.Toaster

/**
 * Tells the user, when a permission request ends, which permissions were not granted.
 */
class PermissionRequestInterceptor : OnPermissionInterceptor {

    override fun onRequestPermissionEnd(
        activity: Activity?,
        grantedList: List<IPermission>,
        deniedList: List<IPermission>
    ) {
        if (deniedList.isEmpty()) {
            return
        }
        // A LinkedHashSet keeps the order titles are first seen in and drops a title shared by
        // several denied permissions.
        val names = LinkedHashSet<String>()
        if (activity != null) {
            for (permission in deniedList) {
                val title = PermissionMaps.findTitleRes(activity, permission)
                if (title != null && title > 0) {
                    names.add(activity.getString(title))
                }
            }
        }
        // Falls back to the generic message when there is no activity to read strings from or no
        // denied permission has a title.
        if (names.isEmpty()) {
            Toaster.show("授权失败，请正确授予权限")
        } else {
            Toaster.show("授权失败，请正确授予以下权限：" + names.joinToString("、"))
        }
    }
}
