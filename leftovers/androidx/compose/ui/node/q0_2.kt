/*
 * Keeps two untyped slots whose meaning depends on the constructor: a Method with its parameter
 * classes, a reusable FrameInfo with an optional h0_2 value, or a float scratch array with a
 * two-int location buffer. d() writes its arguments into the shared FrameInfo and passes it to
 * c(), which subclasses may override and which by default returns b. a() calls x_2.d on fs and
 * then e(), which climbs the view's parents to the root and uses a as scratch.
 */
package androidx.compose.ui.node

import android.view.View
import androidx.compose.ui.graphics.x_2
import androidx.compose.ui.platform.h0_2
import androidx.compose.ui.platform.z0_2
import keyframe.FrameInfo
import kotlinx.coroutines.d0_2
import java.lang.reflect.Method

open class q0_2 : z0_2 {

    @JvmField
    val a: Any?
    @JvmField
    val b: Any?

    constructor(first: Any?, second: Any?) {
        this.a = first
        this.b = second
    }

    constructor() {
        this.a = FrameInfo<Any?>()
        this.b = null
    }

    constructor(value: com.airbnb.lottie.h0_2?) {
        this.a = FrameInfo<Any?>()
        this.b = value
    }

    constructor(matrixValues: FloatArray) {
        this.a = matrixValues
        // These two ints receive the root view's window location in e().
        this.b = IntArray(2)
    }

    constructor(
        targetMethod: Method,
        mParamNames: Array<String>,
        mParamClasses: Array<Class<*>>,
        mReturnType: Class<*>
    ) {
        this.a = targetMethod
        // b() needs this constructor, since it casts a to Method.
        this.b = mParamClasses
    }

    open fun b(): String {
        val name = (a as Method).name
        return name
    }

    open fun c(frameInfo: FrameInfo<Any?>): Any? {
        // Ignores frameInfo and returns the value given at construction, or null.
        return b as com.airbnb.lottie.h0_2?
    }

    open fun d(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        @Suppress("UNCHECKED_CAST")
        val frameInfo = a as FrameInfo<Any?>
        // The same FrameInfo is overwritten on each call, so a reference kept from an earlier call
        // shows the newest values.
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return c(frameInfo)
    }

    override fun a(view: View, fs: FloatArray) {
        x_2.d(fs)
        e(view, fs)
    }

    // Multiplies into fs the transform from the view's coordinates up to the window.
    open fun e(view: View, fs: FloatArray) {
        val matrixValues = a as FloatArray
        val parent = view.getParent()
        if (parent is View) {
            // Ancestors are handled first, so their transforms enter fs before this view's scroll,
            // offset and matrix.
            e(parent, fs)
            // Scroll is negated: content scrolled down by 10 pixels gives a shift of -10.
            val x = -view.getScrollX().toFloat()
            val y = -view.getScrollY().toFloat()
            x_2.d(matrixValues)
            x_2.f(matrixValues, x, y)
            h0_2.b(fs, matrixValues)
            val left = view.getLeft()
            val top = view.getTop()
            x_2.d(matrixValues)
            x_2.f(matrixValues, left.toFloat(), top.toFloat())
            h0_2.b(fs, matrixValues)
        } else {
            // At the root, the view's window location takes the place of left and top.
            val location = b as IntArray
            view.getLocationInWindow(location)
            val x2 = -view.getScrollX().toFloat()
            val y2 = -view.getScrollY().toFloat()
            x_2.d(matrixValues)
            x_2.f(matrixValues, x2, y2)
            h0_2.b(fs, matrixValues)
            val x3 = location[0].toFloat()
            val y3 = location[1].toFloat()
            x_2.d(matrixValues)
            x_2.f(matrixValues, x3, y3)
            h0_2.b(fs, matrixValues)
        }
        val matrix = view.getMatrix()
        // An identity matrix changes nothing, so it is skipped.
        if (!matrix.isIdentity) {
            d0_2.n(matrixValues, matrix)
            h0_2.b(fs, matrixValues)
        }
    }
}
