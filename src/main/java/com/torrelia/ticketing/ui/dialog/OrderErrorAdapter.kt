/*
 * Lists order check results per shop. Each row is titled with the shop name and nests an
 * ErrorProductAdapter that lists that shop's failed products.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.VerifyOrderApi

class OrderErrorAdapter(context: Context) : BaseListAdapter<VerifyOrderApi.ErrorOrderBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderErrorViewHolder()
    }

    inner class OrderErrorViewHolder :
        BaseListAdapter<VerifyOrderApi.ErrorOrderBean>.ItemHolder(R.layout.order_error_item) {

        private val nameView by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        private val productList by lazy { itemView.findViewById<RecyclerView>(R.id.rv_order_error) }

        override fun bind(position: Int) {
            items[position].apply {
                nameView?.text = "${this.shopName}订单核验结果"
                // A new inner adapter is made on every bind, so a recycled row never keeps the
                // product list of the shop it showed before.
                val productAdapter = ErrorProductAdapter(context)
                productList?.adapter = productAdapter
                productAdapter.setData(this.list);
            }
        }
    }
}
