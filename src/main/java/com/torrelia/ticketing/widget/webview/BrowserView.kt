/*
 * A WebView with scripts and DOM storage turned on, plus a chrome client that sends the page's
 * file picking and its camera or microphone requests through the hosting BaseActivity and
 * XXPermissions. The view does not install the client itself; a caller passes a
 * BrowserChromeClient to setWebChromeClient.
 */
package com.torrelia.ticketing.widget.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import base.BaseActivity
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import webpermission.FileChooserCallback
import webpermission.PermissionResultCallback
import webpermission.WebLogger

/**
 * The app's web view: scripts and page storage on, pages open inside it.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // With overview mode, a wide viewport lays the page out at its own width, then zooms out
        // until it fits the view.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
    }

    /**
     * Lets the page pick files and ask for the camera or microphone, through the screen that shows it.
     */
    open class BrowserChromeClient(private val browserView: BrowserView) : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning false tells WebView no chooser was shown. That happens when the view is
            // not inside a BaseActivity or the page gave no chooser params.
            val activity = browserView.context as? BaseActivity ?: return false
            val intent = fileChooserParams?.createIntent() ?: return false
            WebLogger.log("onShowFileChooser: " + intent)
            // FileChooserCallback gets the page's filePathCallback, which WebView waits on for the
            // picked files.
            activity.startActivityForResult(intent, FileChooserCallback(WebLogger, filePathCallback))
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            WebLogger.log("onPermissionRequest: " + request.resources.contentToString())
            val permissions = XXPermissions.with(browserView.context)
            val resources = ArrayList<String>()
            // Each handled resource adds one runtime permission. Example: a page asking for video
            // capture and the protected media ID asks only for the camera, and only the video
            // resource is kept.
            for (resource in request.resources) {
                when (resource) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> permissions.permission(PermissionLists.getCameraPermission())
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> permissions.permission(PermissionLists.getRecordAudioPermission())
                    else -> continue
                }
                resources.add(resource)
            }
            // Only the camera and the microphone are asked for; a page wanting nothing else is refused.
            if (resources.isEmpty()) {
                request.deny()
                return
            }
            // PermissionResultCallback gets the request and only the kept resources and handles
            // the result.
            permissions.request(PermissionResultCallback(request, resources.toTypedArray()))
        }
    }
}
