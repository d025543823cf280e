/*
 * Subclass of z_2 whose c override passes the window's current layout attributes to a0_2.j.
 */
package androidx.activity

import android.view.Window
import android.view.WindowManager

class b0_2 : z_2 {

    constructor(typeMask: Int) : super(typeMask) {
    }

    override fun c(window: Window) {
        val attributes: WindowManager.LayoutParams = window.attributes
        a0_2.j(attributes)
    }
}
