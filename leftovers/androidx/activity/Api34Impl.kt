package androidx.activity

import android.window.BackEvent

/**
 * Static accessors for BackEvent fields, used by BackEventCompat when it copies an event.
 */
object Api34Impl {

    @JvmStatic
    fun a(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    @JvmStatic
    fun b(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    @JvmStatic
    fun c(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    @JvmStatic
    fun d(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
