/*
 * Shows a ranked store list in which row order gives the rank. Each row shows its 1-based rank,
 * with a medal image in place of the number for the first three places, plus the store name,
 * formatted revenue, and a second formatted column that compactMode hides. Row views are found
 * lazily on first use. Every bind sets both the shown and hidden states, so recycled rows carry
 * nothing over.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.res.LayoutRes
import app.res.ViewIds
import app.util.formatPrice
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.StoreRankApi

class RankingAdapter(
    context: Context
) : BaseListAdapter<StoreRankApi.RankBean>(context) {

    /**
     * When true, the open-time column is hidden and revenue gets a larger weight; rows pick this
     * up on their next bind.
     */
    var compactMode: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankingViewHolder()
    }

    inner class RankingViewHolder : ItemHolder(LayoutRes.ranking_row_item) {
        private val rankNumberTv: TextView? by lazy { findViewById(ViewIds.tv_rank_num) }
        private val medalIcon: ImageView? by lazy { findViewById(ViewIds.iv_rank_medal) }
        private val nameTv: TextView? by lazy { itemView.findViewById(ViewIds.tv_item_name) }
        private val revenueTv: TextView? by lazy { findViewById(ViewIds.tv_col_revenue) }
        private val openTimeTv: TextView? by lazy { findViewById(ViewIds.tv_open_time) }

        override fun bind(position: Int) {

            val item: StoreRankApi.RankBean = getItem(position)

            // Rank comes from position, not from the data. Position 0 shows 1 with a gold medal,
            // and position 3 shows 4 in black with no medal.
            val rankNum = position + 1
            rankNumberTv?.text = rankNum.toString()

            when (rankNum) {
                1 -> {
                    medalIcon?.visibility = View.VISIBLE
                    medalIcon?.setImageResource(DrawableIds.medal_gold_ic)
                    // Transparent text hides the number but keeps its space in the layout.
                    rankNumberTv?.setTextColor(Color.TRANSPARENT)
                }
                2 -> {
                    medalIcon?.visibility = View.VISIBLE
                    medalIcon?.setImageResource(DrawableIds.medal_silver_ic)
                    rankNumberTv?.setTextColor(Color.TRANSPARENT)
                }
                3 -> {
                    medalIcon?.visibility = View.VISIBLE
                    medalIcon?.setImageResource(DrawableIds.medal_bronze_ic)
                    rankNumberTv?.setTextColor(Color.TRANSPARENT)
                }
                else -> {// 第4名起：不显示图标，显示黑色数字
                    // A recycled holder may have shown a medal, so this branch must hide it and
                    // restore a visible text colour.
                    medalIcon?.visibility = View.GONE
                    rankNumberTv?.setTextColor(Color.BLACK)
                }
            }

            nameTv?.text = item.name
            revenueTv?.text = item.price.formatPrice(false)

            if (compactMode) {
                openTimeTv?.visibility = View.GONE
                val params = revenueTv?.layoutParams as LinearLayout.LayoutParams
                // Revenue gets weight 159 here and 99 in full mode, so it is relatively wider when
                // the open-time column is gone.
                params.weight = 159f
                revenueTv?.layoutParams = params
            } else {
                openTimeTv?.visibility = View.VISIBLE
                openTimeTv?.text = item.num.formatPrice(true)
                val params = revenueTv?.layoutParams as LinearLayout.LayoutParams
                params.weight = 99f
                revenueTv?.layoutParams = params
            }
        }
    }
}
