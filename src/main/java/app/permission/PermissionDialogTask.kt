/*
 * Shows a permission explanation popup pinned to the top of the activity's decor view when run. It
 * dismisses a popup the host is still showing, stops for a finishing or destroyed activity, then
 * builds the new popup and stores it in the host before showing it.
 */
package app.permission

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import com.hjq.permissions.permission.base.IPermission
import ui.popup.PopupBuilder

/**
 * 显示权限说明弹窗的任务
 */
class PermissionDialogTask(
    /**
     * 持有弹窗的宿主
     */
    val owner: PermissionDialogHost,
    /**
     * 所属的activity
     */
    val activity: Activity,
    /**
     * 权限的集合
     */
    val permissions: List<IPermission>,
) : Runnable {
    override fun run() {
        val message = PermissionDialogHost.buildMessage(this.activity, this.permissions)
        val popupWindow = this.owner.popupWindow
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
            owner.popupWindow = null
        }
        // This check comes after the dismissal, so a closing activity still loses its old popup
        // but gets no new one.
        if (activity.isFinishing || activity.isDestroyed) return

        val root = activity.window.decorView as ViewGroup
        // 用底层封装构建 Popup
        val builder = PopupBuilder(activity)
        builder.messageView.value?.text = message

        this.owner.popupWindow = builder.build()
        this.owner.popupWindow?.showAtLocation(root, Gravity.TOP, 0, 0)
    }
}
