/*
 * Lists supplement orders as rows of text built from SupplementOrderApi.DataBean items. Each bind
 * passes every field through a local fallback that replaces missing values with a dash, and also
 * zero amounts where that is asked for. It then tints the whole row red when the item's
 * auditStatus is 2 and clears the tint otherwise.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ViewIds
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.SupplementOrderApi
import view.findAdapterView as bindView

class SupplementOrderAdapter(context: Context) :
    BaseListAdapter<SupplementOrderApi.DataBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupplementOrderViewHolder()
    }

    inner class SupplementOrderViewHolder : ItemHolder(LayoutRes.item_supplement_order) {
        private val tvDate by bindView<TextView>(ViewIds.tv_date)
        private val tvProduct by bindView<TextView>(ViewIds.tv_product)
        private val tvTicket by bindView<TextView>(ViewIds.tv_ticket)
        private val tvPrice by bindView<TextView>(ViewIds.tv_price)
        private val tvReceived by bindView<TextView>(ViewIds.tv_received)
        private val tvNum by bindView<TextView>(ViewIds.tv_num)

        override fun bind(position: Int) {
            val model = items[position]
            // Text columns fall back only on null or empty values, so a date of "0" would still be
            // shown as it is.
            tvDate?.text = valueOrDash(model.createTime)
            tvProduct?.text = valueOrDash(model.productRemark)
            tvTicket?.text = valueOrDash(model.ticketRemark)
            // Price, received amount and count pass hideZero, so "0", "0.0" or "0.00" show as "-".
            // Other zero spellings such as "00" or "0.000" are kept.
            tvPrice?.text = valueOrDash(model.price, hideZero = true)
            tvReceived?.text = valueOrDash(model.receivedPrice, hideZero = true)
            tvNum?.text = valueOrDash(model.num, hideZero = true)
            // The background is set on every bind, including the transparent case, so a recycled
            // holder does not keep the red tint of an earlier row.
            itemView.setBackgroundColor(
                if (model.auditStatus == 2) Color.parseColor("#40FF0000") else Color.TRANSPARENT
            )
        }

        /**
         * Examples: null gives "-", "" gives "-", "0.00" with hideZero gives "-", "0.00" without
         * it gives "0.00", and "12.5" is returned unchanged.
         */
        private fun valueOrDash(value: String?, hideZero: Boolean = false): String {
            if (value.isNullOrEmpty()) return "-"
            if (hideZero && (value == "0" || value == "0.0" || value == "0.00")) return "-"
            return value
        }
    }
}
