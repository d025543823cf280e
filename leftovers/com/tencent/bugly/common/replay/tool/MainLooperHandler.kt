/*
 * Posts Kotlin lambdas to a Handler that is bound to the main looper by default.
 */
package com.tencent.bugly.common.replay.tool

import android.os.Handler
import android.os.Looper

class MainLooperHandler(looper: Looper = Looper.getMainLooper()) {
    val handler = Handler(looper)

    fun post(runnable: () -> Unit) {
        handler.post { runnable() }
    }
}
