package com.torrelia.ticketing.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torrelia.ticketing.R

/**
 * Wraps a screen's content and lays a loading, empty or error state over it. The state view is
 * inflated on first use and covers the content while shown.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called by the retry button of the error state.
     */
    fun interface OnRetryListener {
        fun onRetry(layout: StatusLayout)
    }

    /** The retry listener of the error state; null hides the retry button. */
    @JvmField
    var retryListener: OnRetryListener? = null

    private var stateView: ViewGroup? = null
    private var progressView: View? = null
    private var iconView: ImageView? = null
    private var textView: TextView? = null
    private var retryView: TextView? = null

    fun showLoading() {
        show(loading = true, icon = 0, text = R.string.status_layout_loading, retry = null)
    }

    fun showEmpty() {
        show(loading = false, icon = R.drawable.status_empty_ic, text = R.string.status_layout_no_data, retry = null)
    }

    fun showError(listener: OnRetryListener?) {
        show(loading = false, icon = R.drawable.status_error_ic, text = R.string.status_layout_error_request, retry = listener)
    }

    fun hide() {
        stateView?.visibility = GONE
    }

    private fun show(loading: Boolean, @DrawableRes icon: Int, @StringRes text: Int, retry: OnRetryListener?) {
        val view = stateView ?: createStateView()
        progressView?.visibility = if (loading) VISIBLE else GONE
        iconView?.visibility = if (icon == 0) GONE else VISIBLE
        if (icon != 0) iconView?.setImageResource(icon)
        textView?.setText(text)
        retryListener = retry
        retryView?.visibility = if (retry == null) GONE else VISIBLE
        view.visibility = VISIBLE
        // Kept above the content, which may have been added after the state view.
        view.bringToFront()
    }

    private fun createStateView(): ViewGroup {
        val view = LayoutInflater.from(context).inflate(R.layout.status_layout, this, false) as ViewGroup
        progressView = view.findViewById(R.id.pb_status_loading)
        iconView = view.findViewById(R.id.iv_status_icon)
        textView = view.findViewById(R.id.tv_status_text)
        retryView = view.findViewById(R.id.btn_status_retry)
        retryView?.setOnClickListener { retryListener?.onRetry(this) }
        addView(view)
        stateView = view
        return view
    }
}
