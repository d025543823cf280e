/*
 * Initialises process-wide services when the app starts: toasts, MMKV storage and the activity
 * manager get the application, then the shared HTTP config gets the server address and
 * RequestHandler, and the storage client gets its endpoint.
 */
package com.torrelia.ticketing.app

import android.app.Application
import android.content.Context
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import com.torrelia.ticketing.R
import com.torrelia.ticketing.http.model.RequestHandler
import config.HttpConfig
import factory.OssClientFactory
import manager.ActivityManager

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Toaster.init(this)
        MMKV.initialize(this)
        ActivityManager.init(this)
        // The server's addresses are settings (string resources); tests point them elsewhere.
        val httpConfig = HttpConfig.getInstance()
        httpConfig.serverUrl = getString(R.string.server_url)
        httpConfig.handler = RequestHandler()
        OssClientFactory.endpoint = getString(R.string.oss_endpoint)
    }

    companion object {
        /**
         * Null until onCreate runs, and only this class can set it.
         */
        var appContext: Context? = null
            private set
    }
}
