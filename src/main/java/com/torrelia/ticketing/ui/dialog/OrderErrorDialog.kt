/*
 * Builds a centered dialog that lists order errors through an OrderErrorAdapter, which callers
 * reach through adapter to fill. The builder handles its own item clicks. Because dismissOnSelect
 * is fixed at true, tapping any item or the cancel view closes the dialog.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import action.AnimAction
import base.BaseAdapter
import base.BaseDialog
import com.torrelia.ticketing.aop.SingleClick
import app.res.LayoutRes
import app.res.ViewIds

class OrderErrorDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {

        private val errorListView by lazy { findViewById<RecyclerView>(ViewIds.rv_order_error) }
        private val cancelView by lazy { findViewById<TextView>(ViewIds.tv_menu_cancel) }
        /**
         * Constant true, so both click paths below always dismiss. It is the single switch for
         * that behaviour.
         */
        private val dismissOnSelect = true
        val adapter: OrderErrorAdapter

        init {
            setContentView(LayoutRes.order_error_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setAnimStyle(AnimAction.ANIM_SCALE)
            // super skips the override below; the scale animation is already set above.
            super.setGravity(Gravity.CENTER)
            setOnClickListener(cancelView)

            adapter = OrderErrorAdapter(context)
            adapter.setOnItemClickListener(this)
            errorListView?.adapter = adapter
        }

        /**
         * Position and item view are ignored, so any row tap simply closes the dialog.
         */
        override fun onItemClick(recyclerView: RecyclerView, itemView: View?, position: Int) {
            if (dismissOnSelect) {
                dismiss()
            }
        }

        override fun setGravity(gravity: Int) {
            // Only exactly CENTER or CENTER_VERTICAL switches to the scale animation. Combined
            // flags such as CENTER or TOP do not.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                setAnimStyle(AnimAction.ANIM_SCALE)
            }
            super.setGravity(gravity)
        }

        @SingleClick
        override fun onClick(view: View) {
            // cancelView is the only view registered in init, so this dismiss covers it.
            if (dismissOnSelect) {
                dismiss()
            }

            if (view === cancelView) {
            }
        }
    }
}
