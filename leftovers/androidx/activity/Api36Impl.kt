package androidx.activity

import android.window.BackEvent

/**
 * frameTimeMillis exists only from SDK 36, so call this only after a version check, as
 * BackEventCompat does.
 */
object Api36Impl {

    @JvmStatic
    fun a(backEvent: BackEvent): Long {
        return backEvent.frameTimeMillis
    }
}
