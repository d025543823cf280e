package base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup window that closes on a touch outside it. It is made by [Builder.create].
 */
open class BasePopup(context: Context) : PopupWindow(context) {

    /**
     * Fluent builder of a popup around one content view, created on the first [create].
     */
    open class Builder<B : Builder<B>>(private val activity: Activity) {

        private var contentView: View? = null

        /** The popup's window-animation style, such as those of action.AnimAction; 0 for none. */
        var animStyle: Int = 0

        /** Null until [create]. */
        var popup: BasePopup? = null
            private set

        val isShowing: Boolean
            get() = popup?.isShowing == true

        val context: Context
            get() = activity

        @Suppress("UNCHECKED_CAST")
        fun setContentView(view: View): B {
            contentView = view
            return this as B
        }

        /**
         * Told where the popup sits against its anchor, as a Gravity value.
         */
        open fun onPlacementChanged(placement: Int) {
        }

        /**
         * The popup wraps its content.
         */
        open fun create(): BasePopup {
            val created = popup ?: BasePopup(activity).apply {
                contentView = this@Builder.contentView
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isFocusable = true
                isOutsideTouchable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            created.animationStyle = animStyle
            popup = created
            return created
        }
    }
}
