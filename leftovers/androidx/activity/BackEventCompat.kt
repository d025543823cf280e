/*
 * Copies the touch position, progress and swipe edge, plus the frame time on SDK 36 or later, out
 * of a platform BackEvent into plain fields once at construction, so code reading the fields needs
 * no API-level checks; toString prints them under the platform's names.
 */
package androidx.activity

import android.os.Build
import android.window.BackEvent

class BackEventCompat(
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
        val touchX = Api34Impl.c(backEvent)
        val touchY = Api34Impl.d(backEvent)
        val progress = Api34Impl.a(backEvent)
        val swipeEdge = Api34Impl.b(backEvent)
        var frameTimeMillis = 0L

        // Below SDK 36 the frame time stays 0.
        if (Build.VERSION.SDK_INT >= 36) {
            frameTimeMillis = Api36Impl.a(backEvent)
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
