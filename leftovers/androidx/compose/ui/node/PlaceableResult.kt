/*
 * Holds a result and a placeable; O() returns placeable.Y().p().
 */
package androidx.compose.ui.node

import androidx.compose.ui.layout.a0_2

data class PlaceableResult(val result: a0_2, val placeable: j0_2) : e1_2 {
    override fun O(): Boolean = placeable.Y().p()
}
