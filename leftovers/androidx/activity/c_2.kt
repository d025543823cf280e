package androidx.activity

import android.os.Build
import android.window.BackEvent

/**
 * Copies a BackEvent's touch position, progress, swipe edge and frame time into fields at
 * construction.
 */
class c_2(
    backEvent: BackEvent,
) {
    @JvmField
    val a: Float

    @JvmField
    val b: Float

    @JvmField
    val c: Float

    @JvmField
    val d: Int

    @JvmField
    val e: Long

    init {
        val touchX = a_2.c(backEvent)
        val touchY = a_2.d(backEvent)
        val progress = a_2.a(backEvent)
        val swipeEdge = a_2.b(backEvent)
        var frameTimeMillis = 0L

        // Below SDK 36 the frame time stays 0, because the accessor is not available there.
        if (Build.VERSION.SDK_INT >= 36) {
            frameTimeMillis = b_2.a(backEvent)
        }

        this.a = touchX
        this.b = touchY
        this.c = progress
        this.d = swipeEdge
        this.e = frameTimeMillis
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=" + a + ", touchY=" + b +
                ", progress=" + c + ", swipeEdge=" + d +
                ", frameTimeMillis=" + e + '}'
    }
}
