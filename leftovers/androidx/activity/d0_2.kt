/*
 * Counts outstanding holds in d, with every access locked on c. When b() brings the count to zero
 * and no dispatch is pending (e), it posts h, a DispatchRunnable of kind 2, to executor a. That
 * task runs callback b and then a(), which runs and clears the actions queued in g.
 */
package androidx.activity

import app.dispatch.DispatchRunnable
import functions.Action0
import java.util.concurrent.Executor

class d0_2(
    @JvmField val a: Executor,
    @JvmField val b: g,
) {

    @JvmField
    val c = Any()

    @JvmField
    val g: ArrayList<Action0> = ArrayList()

    @JvmField
    var d: Int = 0

    @JvmField
    var f: Boolean = false

    @JvmField
    var e: Boolean = false

    @JvmField
    val h: DispatchRunnable

    init {
        var dispatchTask = DispatchRunnable(this, 2)
        this.h = dispatchTask
    }

    fun a() {
        synchronized(c) {
            f = true
            val offset: Int = g.size
            var index: Int = 0
            while (index < offset) {
                g.get(index).invoke()
                ++index
            }
            g.clear()
        }
    }

    fun b() {
        synchronized(c) {
            // After a() has set f, decrements are ignored and nothing more is posted.
            if (f) {
                return
            }
            var count: Int = d
            if (count <= 0) {
                return
            }
            count -= 1
            d = count
            // Posts only on the step to exactly zero; e.g. with d at 2 the first call leaves 1 and
            // returns, and the second reaches 0 and posts once.
            if (e || count != 0) {
                return
            }
            e = true
            a.execute(h)
        }
    }
}
