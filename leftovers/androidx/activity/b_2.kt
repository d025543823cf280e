package androidx.activity

import android.window.BackEvent

/**
 * frameTimeMillis exists only from SDK 36, so call this only after a version check, as c_2 does.
 */
object b_2 {

    @JvmStatic
    fun a(backEvent: BackEvent): Long {
        return backEvent.frameTimeMillis
    }
}
