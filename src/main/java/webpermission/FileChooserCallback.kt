/*
 * Turns a file-picker activity result into the Uri array a WebView file-chooser callback expects,
 * logs it, and delivers it.
 */
package webpermission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import base.BaseActivity

class FileChooserCallback(
    webLogger: WebLogger,
    private val filePathCallback: ValueCallback<Array<Uri>>?,
) : BaseActivity.ResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        val uris = mutableListOf<Uri>()
        // A cancelled result or missing intent still delivers an empty array, so the callback is
        // always answered when present.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A single data Uri takes precedence; clipData is read only when data is null.
            if (data.data != null) {
                uris.add(data.data!!)
            } else if (data.clipData != null) {
                val clipData = data.clipData
                for (i in 0 until clipData!!.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
            }
        }
        WebLogger.log("onShowFileChooser: callback.onReceiveValue(%s)".format(uris.toTypedArray().contentToString()))
        filePathCallback?.onReceiveValue(uris.toTypedArray())
    }
}
