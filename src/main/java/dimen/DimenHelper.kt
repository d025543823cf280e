package dimen

import android.content.Context
import android.util.TypedValue

/** Sizes in dp or sp turned into pixels by the display metrics of a context. */
object DimenHelper {

    fun dpToPx(context: Context, value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics)

    fun spToPx(context: Context, value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), context.resources.displayMetrics)
}
