package ui.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import action.AnimAction
import com.torrelia.ticketing.R

/**
 * Builds the popup that explains, at the top of the screen, why permissions are asked for.
 */
class PopupBuilder(private val activity: Activity) {

    private val contentView: View =
        LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, null, false)

    /** The text of the explanation. */
    val messageView: Lazy<TextView?> = lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById(R.id.tv_permission_description_message)
    }

    /**
     * A full-width popup that leaves touches to the screen below it.
     */
    fun build(): PopupWindow {
        return PopupWindow(activity).apply {
            contentView = this@PopupBuilder.contentView
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            animationStyle = AnimAction.ANIM_TOP
            isFocusable = false
            isTouchable = false
            isOutsideTouchable = false
            setBackgroundDrawable(null)
        }
    }
}
