/*
 * Shows store channels as numbered rows with name and rate, tinting the rows of channels the user
 * did not create.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ViewIds
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.StoreChannelInfoApi

class StoreChannelAdapter(context: Context) : BaseListAdapter<StoreChannelInfoApi.DataBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoreChannelViewHolder()
    }

    inner class StoreChannelViewHolder : ItemHolder(LayoutRes.store_info_item) {
        private val storeNumTv: AppCompatTextView? = findViewById(ViewIds.tv_store_num)
        private val storeNameTv: AppCompatTextView? = findViewById(ViewIds.tv_store_name)
        private val storeDescTv: AppCompatTextView? = findViewById(ViewIds.tv_store_desc)
        private val storeBgLayout: LinearLayout? = findViewById(ViewIds.ll_store_bg)

        override fun bind(position: Int) {
            val item: StoreChannelInfoApi.DataBean = getItem(position)

            // Row numbers are 1-based from position, so the first item shows 1.
            storeNumTv?.text = (position + 1).toString()
            storeNameTv?.text = item.name
            // Rate is shown as given with a percent sign, so 12.5 becomes "12.5%".
            storeDescTv?.text = "${item.rate}%"
            // Own channels get a transparent background and others a black tint with alpha 0x0D.
            // Both cases set a colour, so a recycled row never keeps the previous item's tint.
            storeBgLayout?.setBackgroundColor(
                if (item.isMyCreate) Color.parseColor("#00000000") else Color.parseColor("#0D000000")
            )
        }
    }
}
