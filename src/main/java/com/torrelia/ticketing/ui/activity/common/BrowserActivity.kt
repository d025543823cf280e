/*
 * Shows one web page whose URL comes in through the intent, with a status layout for the loading,
 * done and error states, a progress bar, and pull-to-refresh that reloads. The WebViewClient
 * tracks loadFailed through each load: onPageStarted clears it, a main-frame error sets it and
 * shows the error view, and onPageFinished shows the content only if it is still false. Back moves
 * through the page's own history first, and the WebView follows the activity's resume, pause and
 * destroy.
 */
package com.torrelia.ticketing.ui.activity.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.widget.StatusLayout
import com.torrelia.ticketing.widget.webview.BrowserView

import action.StatusAction
import view.findActivityView

/**
 * 浏览器界面：用户协议、隐私政策等网页
 */
class BrowserActivity : AppActivity(), StatusAction {

    companion object {
        private const val INTENT_KEY_IN_URL = "url"

        @Log
        fun start(context: Context, url: String) {
            // An empty URL starts no screen at all.
            if (url.isEmpty()) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_URL, url)
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val statusLayout by findActivityView<StatusLayout>(R.id.sl_browser_status)
    private val progressBar by findActivityView<ProgressBar>(R.id.pb_browser_progress)
    private val refreshLayout by findActivityView<SmartRefreshLayout>(R.id.sl_browser_refresh)
    private val browserView by findActivityView<BrowserView>(R.id.wv_browser_view)

    /** Whether the page being loaded failed, so that finishing it shows the error instead. */
    private var loadFailed = false

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    override fun initView() {
        // A pull reloads the current page, not the URL the screen was opened with.
        refreshLayout?.setOnRefreshListener { reload() }
        val browserView = browserView ?: return
        browserView.webViewClient = object : WebViewClient() {

            // Each load starts clean, so an earlier failure cannot hide a later page that loads.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loadFailed = false
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar?.visibility = View.GONE
                refreshLayout?.finishRefresh()
                if (!loadFailed) {
                    showComplete()
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only the page itself failing counts; a missing picture of it does not.
                if (request.isForMainFrame) {
                    loadFailed = true
                    // The retry action of the error view reloads the same page.
                    showError { reload() }
                }
            }
        }
        browserView.webChromeClient = object : BrowserView.BrowserChromeClient(browserView) {

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (!title.isNullOrEmpty()) {
                    // A page title replaces the screen title, and an empty one leaves the old
                    // title in place.
                    setTitle(title)
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
            }
        }
    }

    override fun initData() {
        showLoading()
        browserView?.loadUrl(getString(INTENT_KEY_IN_URL) ?: "")
    }

    private fun reload() {
        // showLoading comes first so the status layout covers the page until onPageFinished or an
        // error replaces it.
        showLoading()
        browserView?.reload()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val browserView = browserView
        // 网页能后退就先后退
        if (browserView != null && browserView.canGoBack()) {
            browserView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        browserView?.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the activity pauses and destroyed before the activity is
        // destroyed, which stops the page's work while the screen is hidden or gone.
        browserView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        browserView?.destroy()
        super.onDestroy()
    }
}
