package contexts

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextHelper {

    /** The activity the context is or wraps, or null when there is none. */
    fun getActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
