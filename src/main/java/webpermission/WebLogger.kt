package webpermission

import android.util.Log

/**
 * Log of what the web page asked for and what it was answered.
 */
object WebLogger {

    fun log(message: String) {
        Log.d("WebView", message)
    }
}
