/*
 * Shows a numbered list of store ticket entries, one row per StoreTicketInfoApi.DataBean held by
 * the base list adapter. Each row's holder reads the item at its position and fills in a one-based
 * rank, the name, a price prefixed with a yuan sign and a background tint chosen by isMyCreate.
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
import com.torrelia.ticketing.http.api.StoreTicketInfoApi
import view.findAdapterView as bindView

class StoreTicketInfoAdapter(context: Context) :
    BaseListAdapter<StoreTicketInfoApi.DataBean>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every row uses this one holder type, so parent and viewType are ignored and the layout
        // comes from the ItemHolder constructor argument.
        return StoreTicketInfoViewHolder()
    }

    inner class StoreTicketInfoViewHolder : ItemHolder(LayoutRes.store_info_item) {

        private val tvStoreNum by bindView<AppCompatTextView>(ViewIds.tv_store_num)
        private val tvStoreName by bindView<AppCompatTextView>(ViewIds.tv_store_name)
        private val tvStoreDesc by bindView<AppCompatTextView>(ViewIds.tv_store_desc)
        private val llStoreBg by bindView<LinearLayout>(ViewIds.ll_store_bg)

        override fun bind(position: Int) {
            val model = items[position]
            // The displayed number is one-based, so position 0 shows "1" and position 4 shows "5".
            tvStoreNum?.text = "${position + 1}"
            tvStoreName?.text = model.name
            // The price string is inserted as it is after the ￥ sign, with no formatting or
            // rounding.
            tvStoreDesc?.text = "￥${model.price}"
            // Rows created by the current user get a fully transparent background and all other
            // rows get a faint black tint. Setting the colour in both cases clears the tint left
            // by a previous item when the holder is reused.
            llStoreBg?.setBackgroundColor(
                Color.parseColor(
                    if (model.isMyCreate) "#00000000" else "#0D000000"
                )
            )
        }
    }
}
