package app.permission

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.PopupWindow
import com.hjq.permissions.OnPermissionDescription
import com.hjq.permissions.permission.base.IPermission

/**
 * Explains the permissions being asked for: while the request lasts, a popup at the top of the
 * screen (shown by [PermissionDialogTask]) names each permission and why the app needs it.
 */
class PermissionDialogHost : OnPermissionDescription {

    companion object {

        private val HANDLER = Handler(Looper.getMainLooper())

        /**
         * One line per permission title (permissions sharing a title share a line): the title and
         * its description.
         */
        fun buildMessage(activity: Activity, permissions: List<IPermission>): String {
            val titles = LinkedHashSet<Int>()
            for (permission in permissions) {
                val title = PermissionMaps.findTitleRes(activity, permission)
                if (title != null && title > 0) {
                    titles.add(title)
                }
            }
            return titles.joinToString("\n") { title ->
                val description = PermissionMaps.descriptions[title]
                if (description == null) {
                    activity.getString(title)
                } else {
                    activity.getString(title) + "：" + activity.getString(description)
                }
            }
        }
    }

    /** The popup now showing, if any. */
    var popupWindow: PopupWindow? = null

    private var task: PermissionDialogTask? = null

    override fun onRequestPermissionStart(activity: Activity, requestList: List<IPermission>) {
        val task = PermissionDialogTask(this, activity, requestList)
        this.task = task
        HANDLER.post(task)
    }

    override fun onRequestPermissionEnd(activity: Activity, requestList: List<IPermission>) {
        task?.let { HANDLER.removeCallbacks(it) }
        task = null
        popupWindow?.dismiss()
        popupWindow = null
    }
}
