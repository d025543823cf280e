/*
 * Builds a centered, cancelable dialog that shows store products in a vertical list. adapter is
 * exposed so callers can supply the rows. The only handled click is the close image, which
 * dismisses the dialog.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import action.AnimAction
import base.BaseDialog
import com.torrelia.ticketing.aop.SingleClick
import app.res.LayoutRes
import app.res.ViewIds

class StoreProductDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Looked up lazily on first use in init, after setContentView has set the layout.
         */
        private val productListView by lazy { findViewById<RecyclerView>(ViewIds.rv_products) }
        private val closeView by lazy { findViewById<ImageView>(ViewIds.iv_close) }
        val adapter: StoreProductAdapter

        init {
            setContentView(LayoutRes.store_product_dialog)
            setAnimStyle(AnimAction.ANIM_SCALE)
            setGravity(Gravity.CENTER)
            setCancelable(true)
            setOnClickListener(closeView)

            adapter = StoreProductAdapter(context)
            productListView?.layoutManager = LinearLayoutManager(context)
            productListView?.adapter = adapter
        }

        @SingleClick
        override fun onClick(view: View) {
            // Only closeView is registered, so this identity check matches every click this
            // builder receives.
            if (view === closeView) {
                dismiss()
            }
        }
    }
}
