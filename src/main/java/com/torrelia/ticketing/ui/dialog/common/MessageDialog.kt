/*
 * Builds a confirm-or-cancel message dialog on BaseDialogBuilder: init inserts the message layout
 * into the shared frame, setMessage fills it, and the frame's two buttons report back to onClick,
 * which passes them on to the ConfirmListener.
 */
package com.torrelia.ticketing.ui.dialog.common

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import dialog.BaseDialogBuilder
import listener.ConfirmListener

/**
 *    desc   : 消息对话框
 */
class MessageDialog {

    /**
     * A title and a message, each hidden while empty, with confirm and cancel buttons. Either
     * button closes the dialog before the listener hears it.
     */
    open class Builder(context: Context) : BaseDialogBuilder<Builder>(context) {

        /**
         * Looked up on first use, which comes after init has put the layout holding it into the
         * frame.
         */
        private val messageView: TextView? by lazy { findViewById(R.id.tv_message_message) }

        var listener: ConfirmListener? = null

        init {
            setContentLayout(R.layout.message_dialog)
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView?.text = text
            // Null and "" both count as empty, so setMessage("") hides the line.
            messageView?.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
            return this
        }

        fun setListener(listener: ConfirmListener?): Builder {
            this.listener = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.tv_ui_confirm) {
                dismiss()
                listener?.onConfirm(getDialog())
            } else if (id == R.id.tv_ui_cancel) {
                dismiss()
                // ConfirmListener gives onCancel an empty default, so a listener that handles only
                // confirm ignores this.
                listener?.onCancel(getDialog())
            }
        }
    }
}
