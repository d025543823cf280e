/*
 * Shows stores as numbered rows with name and creation time, reusing the store_info_item layout
 * that the channel list also uses.
 */
package app.order.ui

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ViewIds
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.StoreInfoApi

class StoreInfoAdapter(context: Context) : BaseListAdapter<StoreInfoApi.DataBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoreInfoViewHolder()
    }

    inner class StoreInfoViewHolder : ItemHolder(LayoutRes.store_info_item) {
        private val storeNumTv: AppCompatTextView? = findViewById(ViewIds.tv_store_num)
        private val storeNameTv: AppCompatTextView? = findViewById(ViewIds.tv_store_name)
        private val storeDescTv: AppCompatTextView? = findViewById(ViewIds.tv_store_desc)

        override fun bind(position: Int) {
            val item: StoreInfoApi.DataBean = getItem(position)

            // Numbering is 1-based from position. The description slot holds createTime rather
            // than a rate, and no background is set, so rows keep the layout's default.
            storeNumTv?.text = (position + 1).toString()
            storeNameTv?.text = item.name
            storeDescTv?.text = item.createTime
        }
    }
}
