package input

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Keeps [mainView] enabled only while every watched field holds text.
 */
class InputTextManager private constructor(
    private val mainView: View?,
    private val views: List<TextView>
) : TextWatcher {

    init {
        for (view in views) {
            view.addTextChangedListener(this)
        }
        notifyChanged()
    }

    fun notifyChanged() {
        mainView?.isEnabled = views.all { !it.text.isNullOrEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        notifyChanged()
    }

    /** Made for a screen ([activity]) whose fields it watches. */
    class Builder(activity: Activity) {

        /** The fields that must all hold text. */
        val views: MutableList<TextView> = ArrayList()

        /** The view enabled only while they do. */
        var mainView: View? = null

        fun build(): InputTextManager = InputTextManager(mainView, ArrayList(views))
    }
}
