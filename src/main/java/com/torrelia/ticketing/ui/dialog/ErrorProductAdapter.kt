/*
 * Lists the products that failed an order check, one row per VerifyOrderApi.ErrorProductBean,
 * putting each bean's name, backendCount and experienceCount text into the three TextViews of
 * product_error_item.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.VerifyOrderApi

class ErrorProductAdapter(context: Context) :
    BaseListAdapter<VerifyOrderApi.ErrorProductBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ErrorProductViewHolder()
    }

    inner class ErrorProductViewHolder :
        BaseListAdapter<VerifyOrderApi.ErrorProductBean>.ItemHolder(R.layout.product_error_item) {

        /**
         * Each view is looked up once per holder, on its first bind, and then reused by every
         * later bind of that holder.
         */
        private val nameView by lazy { itemView.findViewById<TextView>(R.id.tv_product_name) }
        private val backendCountView by lazy { itemView.findViewById<TextView>(R.id.tv_product_count_backend) }
        private val countView by lazy { itemView.findViewById<TextView>(R.id.tv_product_count) }

        override fun bind(position: Int) {
            items[position].apply {
                nameView?.text = this.name
                backendCountView?.text = this.backendCount
                countView?.text = this.experienceCount
            }
        }
    }
}
