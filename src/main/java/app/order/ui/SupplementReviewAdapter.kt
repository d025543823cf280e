/*
 * Lists supplement orders for review, one row per SupplementReviewOrderApi.DataBean. Each bind
 * fills date, shop, applicant and price through a dash fallback and sets a fixed detail caption on
 * the action text. It attaches a new DetailClickListener built from this adapter and the row's
 * item, then tints the row red when auditStatus is 2.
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
import com.torrelia.ticketing.http.api.SupplementReviewOrderApi
import com.torrelia.ticketing.ui.activity.home.SupplementReviewActivity
import view.findAdapterView as bindView

class SupplementReviewAdapter(context: Context) :
    BaseListAdapter<SupplementReviewOrderApi.DataBean>(context) {
    var activity: SupplementReviewActivity? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SupplementReviewViewHolder()
    }

    interface OnDetailClickListener {
        fun onDetailClick(item: SupplementReviewOrderApi.DataBean)
    }

    inner class SupplementReviewViewHolder : ItemHolder(LayoutRes.item_supplement_review) {
        private val tvDate by bindView<TextView>(ViewIds.tv_date)
        private val tvShop by bindView<TextView>(ViewIds.tv_shop)
        private val tvApplicant by bindView<TextView>(ViewIds.tv_applicant)
        private val tvPrice by bindView<TextView>(ViewIds.tv_price)
        private val tvAction by bindView<TextView>(ViewIds.tv_action)

        override fun bind(position: Int) {
            val model = items[position]
            tvDate?.text = valueOrDash(model.createTime)
            tvShop?.text = valueOrDash(model.shopName)
            tvApplicant?.text = valueOrDash(model.createUserName)
            // Only the price hides zero values. Date, shop and applicant fall back to "-" only
            // when they are null or empty.
            tvPrice?.text = valueOrDash(model.price, hideZero = true)
            tvAction?.text = "查看详情"
            // A new listener is built on every bind, so a click always carries the item now at
            // this position, not one from an earlier use of the recycled holder.
            tvAction?.setOnClickListener(DetailClickListener(this@SupplementReviewAdapter, model))
            // The colour is reset on each bind so a reused row loses the red tint when its new
            // item has another status.
            itemView.setBackgroundColor(
                if (model.auditStatus == 2) Color.parseColor("#40FF0000") else Color.TRANSPARENT
            )
        }

        /**
         * Null or empty input returns "-". With hideZero, an exact "0", "0.0" or "0.00" also
         * returns "-". Any other string, such as "5" or "0.000", comes back unchanged.
         */
        private fun valueOrDash(value: String?, hideZero: Boolean = false): String {
            if (value.isNullOrEmpty()) return "-"
            if (hideZero && (value == "0" || value == "0.0" || value == "0.00")) return "-"
            return value
        }
    }
}
