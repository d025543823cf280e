/*
 * Shows per-product store figures from ManageStoreInfoApi.StoreInfo. The name and record date
 * appear as given, while the total price and the total count both go through formatPrice.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.ManageStoreInfoApi
import app.util.formatPrice

class StoreProductAdapter(context: Context) :
    BaseListAdapter<ManageStoreInfoApi.StoreInfo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoreProductViewHolder()
    }


    inner class StoreProductViewHolder :
        BaseListAdapter<ManageStoreInfoApi.StoreInfo>.ItemHolder(R.layout.store_product_item) {
        /**
         * Each view is found on its first use and then cached for the life of the holder.
         */
        private val nameView by lazy { itemView.findViewById<TextView>(R.id.tv_product_name) }
        private val timeView by lazy { itemView.findViewById<TextView>(R.id.tv_product_time) }
        private val incomeView by lazy { itemView.findViewById<TextView>(R.id.tv_product_income) }
        private val countView by lazy { itemView.findViewById<TextView>(R.id.tv_product_count) }

        override fun bind(position: Int) {
            // Every bind overwrites all four views, so a recycled holder shows nothing left over
            // from its earlier row.
            items[position].apply {
                nameView?.text = this.name

                timeView?.text = this.recordDate;

                incomeView?.text = this.totalPrice.formatPrice(false)

                countView?.text = this.totalCount.formatPrice(true)
            }
        }
    }
}
