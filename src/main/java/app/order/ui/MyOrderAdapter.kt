/*
 * Renders order rows of five or seven text columns from MyOrderBean. When isFiveColumns is set the
 * last two columns are hidden; otherwise col6 and col7 are shown and filled.
 */
package app.order.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter

class MyOrderAdapter(context: Context) : BaseListAdapter<MyOrderBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MyOrderViewHolder()
    }

    inner class MyOrderViewHolder : ItemHolder(R.layout.my_order_item) {
        /**
         * Each view is looked up once per holder, on first access, and reused across rebinds.
         */
        private val tvCol1: TextView? by lazy { findViewById(R.id.tv_col1) }
        private val tvCol2: TextView? by lazy { findViewById(R.id.tv_col2) }
        private val tvCol3: TextView? by lazy { findViewById(R.id.tv_col3) }
        private val tvCol4: TextView? by lazy { findViewById(R.id.tv_col4) }
        private val tvCol5: TextView? by lazy { findViewById(R.id.tv_col5) }
        private val tvCol6: TextView? by lazy { findViewById(R.id.tv_col6) }
        private val tvCol7: TextView? by lazy { findViewById(R.id.tv_col7) }

        override fun bind(position: Int) {
            val item = items[position]
            
            tvCol1?.text = item.col1
            tvCol2?.text = item.col2
            tvCol3?.text = item.col3
            tvCol4?.text = item.col4
            tvCol5?.text = item.col5
            
            // Visibility is set in both branches because holders are recycled: a column hidden for
            // a five-column item would otherwise stay hidden for a later seven-column item. In the
            // five-column branch the old col6 and col7 text is left in place but is not visible.
            if (item.isFiveColumns) {
                tvCol6?.visibility = View.GONE
                tvCol7?.visibility = View.GONE
            } else {
                tvCol6?.visibility = View.VISIBLE
                tvCol7?.visibility = View.VISIBLE
                tvCol6?.text = item.col6
                tvCol7?.text = item.col7
            }
        }
    }
}
