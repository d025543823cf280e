/*
 * Answers a WebView PermissionRequest from a runtime permission result: any denied permission
 * denies the whole request, otherwise it grants the resources passed in.
 */
package webpermission

import android.webkit.PermissionRequest
import com.hjq.permissions.OnPermissionCallback

class PermissionResultCallback(
    private val request: PermissionRequest,
    private val resources: Array<String>,
) : OnPermissionCallback {
    override fun onResult(grantedList: List<String>, deniedList: List<String>) {
        if (deniedList.isNotEmpty()) {
            request.deny()
        } else {
            request.grant(resources)
        }
    }
}
