package com.torrelia.ticketing.ui.dialog.common

import android.content.Context
import android.view.View
import android.widget.EditText
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import dialog.BaseDialogBuilder
import listener.OnInputListener

/**
 *    desc   : 输入对话框
 */
class InputDialog {

    /**
     * One text field in the common frame. Confirm closes the dialog and hands the text as typed
     * to the listener; cancel only closes it.
     */
    class Builder(context: Context) : BaseDialogBuilder<Builder>(context) {

        private val inputField: EditText? by lazy { findViewById(R.id.tv_input_message) }

        var listener: OnInputListener? = null

        init {
            setContentLayout(R.layout.input_dialog)
        }

        fun getInputView(): EditText? = inputField

        /**
         * The cursor goes to the end of the text.
         */
        fun setText(text: CharSequence?): Builder {
            inputField?.setText(text)
            inputField?.setSelection(inputField?.text?.length ?: 0)
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.tv_ui_confirm) {
                dismiss()
                listener?.onConfirm(getDialog(), inputField?.text?.toString() ?: "")
            } else if (id == R.id.tv_ui_cancel) {
                dismiss()
            }
        }
    }
}
