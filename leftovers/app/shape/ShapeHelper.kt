/*
 * Gathers unrelated helpers as @JvmStatic members of one companion: bit packing and five-bit field
 * reads, ARGB color blending done in linear light, array rebuilding around an index, a
 * system-property lookup that falls back through three sources, soft-keyboard handling for a
 * window that hosts a BrowserView, and a coroutine runner built on ScopeCoroutine. blendColors
 * relies on toLinear and toSrgb. readSystemProperty tries reflection, then
 * getSystemPropertyFromShell, then build.prop, and hasAnySystemProperty loops over it.
 * attachToActivity finds the browser's parent view and hands off to adjustWindowForKeyboard. The
 * instance side implements a_2 and d_2 with fixed g7.b_2 constants plus one forwarding call into
 * ReportActivity.Companion.
 */
package app.shape

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.compose.animation.n_2
import androidx.compose.runtime.snapshots.m_2
import androidx.core.view.i0_2

import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.activity.report.ReportActivity
import com.torrelia.ticketing.widget.webview.BrowserView

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Properties

import k9.p_2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.g0_2

import kotlinx.coroutines.f_2
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.o_2
import kotlinx.coroutines.p1_2

import keyboard.KeyboardInsetsListener
import keyboard.KeyboardLayoutListener
import keyboard.KeyboardLifecycleObserver

import i7.a_2
import app.pool.d_2

/**
 * Instances hold no fields, and each attribute override returns a fixed constant, so any instance
 * serves equally well and the static helpers need no instance.
 */
class ShapeHelper : a_2, d_2 {

    companion object {
        @JvmField
        var debugEnabled = false

        @JvmField
        var initialized = false

        /**
         * Returns Nothing, so a call fits in expression position, as in x ?:
         * throwIllegalArgument("bad"), and the compiler treats what follows as unreachable;
         * throwIndexOutOfBounds and throwNoSuchElement work the same way.
         */
        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing {
            throw java.lang.IllegalArgumentException(message)
        }

        /**
         * 取从 shift 位开始的低 5 位
         */
        @JvmStatic
        fun extractFiveBitsA(value: Int, shift: Int): Int = (value shr shift) and 0x1F

        /**
         * 在 insertIndex 处插入两个元素，返回新数组
         */
        @JvmStatic
        fun insertPair(array: Array<Any?>,
                       insertIndex: Int,
                       first: Any?,
                       second: Any?): Array<Any?> {
            // The result is always two longer than the input; for a 3-element array and
            // insertIndex 1, newSize is 5 and slots 1 and 2 receive first and second.
            val newSize = array.size + 2

            val result = arrayOfNulls<Any>(newSize)

            // 复制插入点之前的元素
            m_2.z0(array, result, 0, insertIndex, 6)

            // 复制插入点之后的元素（新数组中右移2位）
            m_2.x0(
                array,
                result,
                insertIndex + 2,                // 新数组中右移后的位置
                insertIndex,                    // 原数组中插入点
                array.size
            )

            // 设置新元素
            result[insertIndex] = first
            // Both new values are written after the two m_2 calls, so these slots end up holding
            // first and second. These writes alone need 0 <= insertIndex <= array.size, or they
            // throw.
            result[insertIndex + 1] = second

            return result
        }

        @JvmStatic
        fun throwIndexOutOfBounds(message: String): Nothing {
            throw java.lang.IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun throwNoSuchElement(message: String): Nothing {
            throw NoSuchElementException(message)
        }

        /**
         * 组合两个Int为一个Long
         * @param high 高32位
         * @param low 低32位
         * @return 组合后的Long值
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long =
            (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

        /**
         * 混合两种颜色
         * @param startColor 起始颜色
         * @param fraction 混合比例，0.0f到1.0f
         * @param endColor 结束颜色
         * @return 混合后的颜色
         */
        @JvmStatic
        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colors or a fraction of 0 or below return startColor, and 1 or above returns
            // endColor exactly, so the float round trip below only runs for fractions strictly
            // between 0 and 1.
            if (startColor == endColor || fraction <= 0f) return startColor
            if (fraction >= 1f) return endColor
            // 提取颜色分量（0-1范围）
            val startA = ((startColor shr 24) and 0xFF) / 255f
            // Each ARGB byte is scaled to 0..1; for 0x80FF0000, alpha is 128/255 ≈ 0.502 and red
            // is 255/255 = 1.
            val startR = ((startColor shr 16) and 0xFF) / 255f
            val startG = ((startColor shr 8) and 0xFF) / 255f
            val startB = (startColor and 0xFF) / 255f
            val endA = ((endColor shr 24) and 0xFF) / 255f
            val endR = ((endColor shr 16) and 0xFF) / 255f
            val endG = ((endColor shr 8) and 0xFF) / 255f
            val endB = (endColor and 0xFF) / 255f
            // 转换到线性空间
            val linStartR = toLinear(startR)
            val linStartG = toLinear(startG)
            val linStartB = toLinear(startB)
            val linEndR = toLinear(endR)
            val linEndG = toLinear(endG)
            val linEndB = toLinear(endB)
            // 混合
            val outA = n_2.a(endA, startA, fraction, startA)
            val outR = n_2.a(linEndR, linStartR, fraction, linStartR)
            val outG = n_2.a(linEndG, linStartG, fraction, linStartG)
            val outB = n_2.a(linEndB, linStartB, fraction, linStartB)
            // 转换回sRGB空间
            val finalR = toSrgb(outR) * 255f
            val finalG = toSrgb(outG) * 255f
            val finalB = toSrgb(outB) * 255f

            // The bytes are OR-ed into one ARGB int. An alpha byte of 128 or more sets bit 31, so
            // the result is negative, as Android color ints normally are.
            return (Math.round(outA * 255f) shl 24) or
                    (Math.round(finalR) shl 16) or
                    (Math.round(finalG) shl 8) or
                    (Math.round(finalB))
        }

        /**
         * 快速近似立方根：由位运算得到初值，再做两次牛顿迭代
         */
        @JvmStatic
        fun fastCubeRoot(x: Float): Float {
            // The float's raw bit pattern is read as an integer, so the starting guess comes from
            // integer arithmetic on those bits rather than from a library call.
            var i = java.lang.Float.floatToRawIntBits(x).toLong()
            val guessBits = ((i and 0x1FFFFFFFFL) / 3).toInt() + 709952852
            var y = java.lang.Float.intBitsToFloat(guessBits)

            // Each line is one Newton step for y³ = x, since y − (y³ − x)/(3y²) reduces to y − (y
            // − x/y²)/3. For x = 8 and y = 2.1: 8/4.41 ≈ 1.814, and 2.1 − 0.286/3 ≈ 2.005.
            y -= 0.33333334F * (y - x / (y * y))
            y -= 0.33333334F * (y - x / (y * y))

            return y
        }

        /**
         * sRGB 分量转换为线性值（gamma解码）
         */
        @JvmStatic
        fun toLinear(srgb: Float): Float {
            // Values up to 0.04045 take the linear segment (0.02 gives about 0.00155); larger
            // values take the 2.4 power curve (0.5 gives about 0.214).
            return if (srgb <= 0.04045f) {
                srgb / 12.92f
            } else {
                (Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble())).toFloat()
            }
        }

        /**
         * 线性值转换为 sRGB 分量（gamma编码）
         */
        @JvmStatic
        fun toSrgb(linear: Float): Float {
            // This inverts toLinear. The exponent is 1/2.4, and the scale and offset are 1.055 and
            // 0.055 rounded through Float, so toSrgb(toLinear(v)) returns v within float rounding;
            // 0.00155 takes the linear branch back to 0.02.
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        /**
         * The result is one element shorter, so an empty array asks for size −1 and arrayOfNulls
         * throws NegativeArraySizeException before either m_2 call runs.
         */
        @JvmStatic
        fun removeOneAt(index: Int, array: Array<Any?>): Array<Any?> {
            return arrayOfNulls<Any>(array.size - 1).also {
                m_2.z0(array, it, 0, index, 6)
                m_2.x0(array, it, index, index + 1, array.size)
            }
        }

        /**
         * Like removeOneAt but two elements shorter, so arrays with fewer than two elements fail
         * at allocation; the only other difference is index + 2 in the m_2.x0 call.
         */
        @JvmStatic
        fun removeTwoAt(index: Int, array: Array<Any?>): Array<Any?> {
            return arrayOfNulls<Any>(array.size - 2).also {
                m_2.z0(array, it, 0, index, 6)
                m_2.x0(array, it, index, index + 2, array.size)
            }
        }

        /**
         * 取从 shift 位开始的低 5 位
         */
        @JvmStatic
        fun extractFiveBitsB(value: Int, shift: Int): Int = (value shr shift) and 0x1F

        /**
         * 获取系统属性值（通过Shell命令：类似 adb shell getprop）
         *
         * @param key 属性键
         * @return 属性值，没有输出时返回null
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getSystemPropertyFromShell(key: String?): String? {
            // Runs "getprop key" as a child process and returns only the first line of its output,
            // or null if it prints nothing. A null key goes into the command as the text "null".
            // Exec failures propagate as IOException, which readSystemProperty catches.
            var br: BufferedReader? = null
            var process: Process? = null
            return try {
                process = Runtime.getRuntime().exec("getprop $key")
                br = BufferedReader(InputStreamReader(process.inputStream), 1024)
                // readLine waits until the child writes a line or closes its output, so this call
                // blocks on the child process.
                br.readLine()
            } finally {
                // Ends the child and closes its streams, whether or not it printed anything.
                process?.destroy()
                // Close failures are swallowed so that they never replace the value or exception
                // the try block already produced.
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                        // 忽略异常
                    }
                }
            }
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性键（如 "ro.build.version.sdk"）
         * @return 属性值，失败返回空字符串
         */
        @JvmStatic
        fun readSystemProperty(key: String?): String {
            // A null or empty key returns "" at once, with no reflection, process or file access.
            if (key.isNullOrEmpty()) {
                return ""
            }

            // 方法1：反射调用android.os.SystemProperties
            var value: String? = null
            try {
                // The class is looked up by name. Any failure, such as a missing class or method,
                // denied access or an invocation error, lands in the catch and leaves value null.
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
                // get is static, so the receiver passed to invoke is ignored. The "" default makes
                // an unset property come back as "", which lets the next stage run.
                value = getMethod.invoke(systemPropertiesClass, key, "") as String?
            } catch (ignored: Exception) {
                // 忽略反射异常
            }

            // 方法2：如果反射失败，尝试通过Shell命令获取
            if (value.isNullOrEmpty()) {
                try {
                    // This runs when reflection gave null or "", including properties that are set
                    // but empty; an IOException leaves value as it was.
                    value = getSystemPropertyFromShell(key)
                } catch (ignored: IOException) {
                    // 忽略异常
                }
            }

            // 方法3：如果前两种方法都失败，尝试从系统属性文件中读取
            if (value.isNullOrEmpty()) {
                var reader: FileInputStream? = null
                try {
                    val properties = Properties()
                    // This last stage parses build.prop under the system root directory with
                    // java.util.Properties, so it finds only keys written in that file.
                    val propFile: File = File(Environment.getRootDirectory(),
                        "build.prop"
                    )
                    reader = FileInputStream(propFile)
                    properties.load(reader)
                    // The "" default turns a key missing from the file into "" rather than null.
                    value = properties.getProperty(key, "")
                } catch (ignored: IOException) {
                    // 忽略异常
                } finally {
                    // reader is still null when the file could not be opened, so only a stream
                    // that actually opened gets closed.
                    if (reader != null) {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            // 忽略异常
                        }
                    }
                }
            }

            // Collapses null from the shell stage and "" from any stage into "", so callers never
            // see null; a key known to none of the three sources returns "".
            return if (value.isNullOrEmpty()) "" else value
        }

        @JvmStatic
        fun hasAnySystemProperty(props: Array<String>): Boolean {
            // Stops at the first key with a non-empty value, and an empty array returns false.
            // Each key whose reflection lookup comes back empty can start its own getprop process.
            for (prop in props) {
                val value: String = readSystemProperty(prop)
                if (!TextUtils.isEmpty(value)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun adjustWindowForKeyboard(window: Window, browserView: BrowserView?, rootView: View?) {
            val decorView = window.decorView
            // The insets branch runs only when i0_2.h returns something for the decor view and
            // rootWindowInsets.a.a() is non-zero; otherwise the global-layout fallback is used.
            val rootWindowInsets = i0_2.h(decorView)
            // 能取得窗口 insets 时由 insets 监听处理，否则退回到全局布局监听
            if (rootWindowInsets != null && rootWindowInsets.a.a() != 0) {
                // This branch sets soft-input mode 48 and works from insets callbacks; the
                // fallback sets 16 and watches global layout passes.
                window.setSoftInputMode(48)
                // New c0_2, e0_2, g0_2 and d0_2 instances are created on every call and given only
                // to this listener, so no two registrations share them.
                val fullHeight = c0_2()
                val currentHeight = c0_2()
                val keyboardHeight = e0_2()
                val isKeyboardOpen = g0_2<Any?>()
                val maxKeyboardHeight = d0_2()
                val listener = KeyboardInsetsListener(browserView, rootView, currentHeight, window, isKeyboardOpen, fullHeight, keyboardHeight, maxKeyboardHeight)
                // Registered on the decor view through i0_2.q; browserView and rootView may each
                // be null when they reach the listener.
                i0_2.q(window.decorView, listener)
            } else {
                window.setSoftInputMode(16)
                val lastHeight = c0_2()
                val previousHeight = c0_2()
                // Listeners are added, not replaced, so each call on the same window adds another
                // KeyboardLayoutListener.
                window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
                    KeyboardLayoutListener(browserView, rootView, window, previousHeight, lastHeight)
                )
            }
        }

        @JvmStatic
        fun attachToActivity(activity: AppActivity, browserView: BrowserView?) {
            var rootView: View? = null

            // rootView stays null unless browserView exists and its parent is a View; a parent
            // that is not a View, or no parent at all, leaves it null.
            if (browserView != null) {
                val parentView = browserView.parent

                if (parentView is View) {
                    rootView = parentView
                }
            }

            // The shared KeyboardLifecycleObserver.INSTANCE joins the activity's lifecycle before
            // any window listener is installed.
            activity.lifecycle.addObserver(KeyboardLifecycleObserver.INSTANCE)

            val window = activity.window
            adjustWindowForKeyboard(window, browserView, rootView)
        }

        @JvmStatic
        fun putNestedBundle(bundle: Bundle,
                            key: String,
                            value: Bundle) {
            // Any value already stored under key is replaced.
            bundle.putBundle(key, value)
        }

        /**
         * 不经调度直接执行协程块。
         *
         * 直接执行代码块，直到它的第一个暂停，
         * 如果不暂停，则将结果返回给调用方。
         *
         * @param coroutine 要执行的协程。
         * @param undispatched 为 false 时，若完成状态中的异常是本协程的 p1_2，则按代码块自身的结果返回或抛出。
         * @param initiatorCoroutine 传给代码块的接收者。
         * @param blockInvoker 要执行的代码块。
         * @return 协程的结果，或者当协程暂停时返回特殊的暂停标记。
         */
        @JvmStatic
        fun <T> runUndispatched(
            coroutine: ScopeCoroutine<T>,
            undispatched: Boolean,
            initiatorCoroutine: ScopeCoroutine<T>,
            blockInvoker: p_2
        ): Any? {
            // cause ends up holding the block's raw return value, COROUTINE_SUSPENDED, or an o_2
            // that wraps a Throwable the block threw.
            var cause: Any?
            try {
                // A block that is not a BaseContinuationImpl goes through
                // androidx.collection.c_2.z0; a continuation-based block is invoked directly, with
                // initiatorCoroutine first and coroutine second.
                if (blockInvoker !is BaseContinuationImpl) {
                    // 调用可调用块
                    cause = androidx.collection.c_2.z0(blockInvoker, initiatorCoroutine, coroutine)
                } else {
                    // 调用协程块
                    cause = blockInvoker.invoke(initiatorCoroutine, coroutine)
                }
            } catch (e: k0_2) {
                // A k0_2 does not become a result: coroutine.f0 receives an o_2 of its cause, and
                // that cause is rethrown. Because of the !!, a k0_2 with a null cause ends in
                // NullPointerException.
                coroutine.f0(o_2(e.cause, false))
                throw e.cause!!
            } catch (t: Throwable) {
                // Any other Throwable is wrapped in o_2 and passed on to g0 like an ordinary value
                // instead of propagating here.
                cause = o_2(t, false)
            }
            return if (cause === COROUTINE_SUSPENDED) {
                // 代码块已挂起
                COROUTINE_SUSPENDED
            } else {
                // When g0 returns f_2.e, the caller is told COROUTINE_SUSPENDED and waits just as
                // if the block had suspended.
                val r = coroutine.g0(cause)
                if (r === f_2.e) {
                    // 仍需等待子协程，按挂起处理
                    COROUTINE_SUSPENDED
                } else {
                    // x0 runs only after g0 has returned something other than f_2.e, and before
                    // the outcome is unwrapped.
                    coroutine.x0()
                    if (r is o_2) {
                        if (!undispatched) {
                            val error = r.a
                            // Example with undispatched false: if the block threw
                            // IllegalStateException, cause is o_2 of that exception. When r.a is a
                            // p1_2 belonging to this coroutine, that original exception is thrown,
                            // while a block that returned 42 returns 42 unchanged.
                            if (error is p1_2 && error.coroutine === coroutine) {
                                // 本协程自身的 p1_2：按代码块自身的结果处理
                                if (cause is o_2) {
                                    throw cause.a
                                } else {
                                    cause
                                }
                            } else {
                                // A failure that is not this coroutine's own p1_2 throws r.a, just
                                // as the undispatched branch below does.
                                throw error
                            }
                        } else {
                            throw r.a
                        }
                    } else {
                        // 返回结果
                        f_2.b(r)
                    }
                }
            }
        }
    }

    /**
     * Each override ties one a_2 or d_2 member to one g7.b_2 constant named after a
     * ShapeRecyclerView shape attribute. The pairing exists only in these returns, so swapping two
     * returns swaps the attributes they stand for.
     */
    override fun t(): Int {
        return g7.b_2.ShapeRecyclerView_shape_type
    }

    override fun y(): Int {
        return g7.b_2.ShapeRecyclerView_shape_width
    }

    override fun D(): Int {
        return g7.b_2.ShapeRecyclerView_shape_height
    }

    override fun J(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radius
    }

    /**
     * Corner radii come in both Left/Right and Start/End forms, each with its own member: j0, L,
     * h0 and a0 for the top corners, and Q, o, b0 and R for the bottom.
     */
    override fun j0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInTopLeft
    }

    override fun L(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInTopStart
    }

    override fun h0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInTopRight
    }

    override fun a0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInTopEnd
    }

    override fun Q(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInBottomLeft
    }

    override fun o(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInBottomStart
    }

    override fun b0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInBottomRight
    }

    override fun R(): Int {
        return g7.b_2.ShapeRecyclerView_shape_radiusInBottomEnd
    }

    override fun K(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeSize
    }

    override fun V(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeColor
    }

    override fun e0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeFocusedColor
    }

    override fun f(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeSelectedColor
    }

    override fun a(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokePressedColor
    }

    override fun g(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeDisabledColor
    }

    override fun H(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeGradientStartColor
    }

    override fun s(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeGradientCenterColor
    }

    override fun c(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeGradientEndColor
    }

    override fun S(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeGradientOrientation
    }

    override fun Y(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeDashSize
    }

    override fun m(): Int {
        return g7.b_2.ShapeRecyclerView_shape_strokeDashGap
    }

    override fun X(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidColor
    }

    override fun w(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidFocusedColor
    }

    override fun x(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidSelectedColor
    }

    override fun I(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidPressedColor
    }

    override fun F(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidDisabledColor
    }

    /**
     * The solid gradient has its own start, center, end and orientation (h, j, z, i), separate
     * from the stroke's H, s, c and S, and adds type, center X/Y and radius through k0, d, l and
     * v.
     */
    override fun h(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientStartColor
    }

    override fun j(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientCenterColor
    }

    override fun z(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientEndColor
    }

    override fun i(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientOrientation
    }

    override fun k0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientType
    }

    override fun d(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientCenterX
    }

    override fun l(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientCenterY
    }

    override fun v(): Int {
        return g7.b_2.ShapeRecyclerView_shape_solidGradientRadius
    }

    /**
     * Ring thickness and inner radius each have a ratio constant and a size constant: U and A for
     * thickness, O and g0 for the inner radius.
     */
    override fun U(): Int {
        return g7.b_2.ShapeRecyclerView_shape_ringThicknessRatio
    }

    override fun A(): Int {
        return g7.b_2.ShapeRecyclerView_shape_ringThicknessSize
    }

    override fun O(): Int {
        return g7.b_2.ShapeRecyclerView_shape_ringInnerRadiusRatio
    }

    override fun g0(): Int {
        return g7.b_2.ShapeRecyclerView_shape_ringInnerRadiusSize
    }

    /**
     * Shadow color, size and the X and Y offsets map to P, q, W and r.
     */
    override fun P(): Int {
        return g7.b_2.ShapeRecyclerView_shape_shadowColor
    }

    override fun q(): Int {
        return g7.b_2.ShapeRecyclerView_shape_shadowSize
    }

    override fun W(): Int {
        return g7.b_2.ShapeRecyclerView_shape_shadowOffsetX
    }

    override fun r(): Int {
        return g7.b_2.ShapeRecyclerView_shape_shadowOffsetY
    }

    override fun E(): Int {
        return g7.b_2.ShapeRecyclerView_shape_lineGravity
    }

    /**
     * T is the only override here that takes arguments or does more than return a constant.
     */
    override fun T(
        receiver: Any,
        args: Array<Any?>
    ): Any? {
        // args needs a Context at index 0 and a second element at index 1. A shorter array throws
        // ArrayIndexOutOfBoundsException, and a wrong type or receiver throws ClassCastException.
        val context = args[0] as Context;
        // args[1] passes through t4.c_2.c before use and is used nowhere else here.
        val value = t4.c_2.c(args[1])
        val reportActivityCompanion = receiver as ReportActivity.Companion
        // Forwards the context and the converted value to the companion's start method; since that
        // result is not kept, T always returns null.
        reportActivityCompanion.`start$$057570d0513893855731c641807f665c$$AndroidAOP`(context,
            value)
        return null
    }
}
