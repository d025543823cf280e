/*
 * Binds card records into rows that show holder name, phone, ticket name, used count and remaining
 * count. The used count is not stored; it is derived on each bind as cardCount minus
 * remainingCount, working from their string forms.
 */
package app.order.ui

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.CardInfoApi
import java.math.BigDecimal

class CardInfoAdapter(context: Context) :
    BaseListAdapter<CardInfoApi.CardInfo>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return CardInfoViewHolder()
    }

    inner class CardInfoViewHolder : ItemHolder(R.layout.card_info_item) {
        private val tvName: AppCompatTextView? by lazy { findViewById(R.id.tv_name) }
        private val tvPhone: AppCompatTextView? by lazy { findViewById(R.id.tv_phone) }
        private val tvCardType: AppCompatTextView? by lazy { findViewById(R.id.tv_card_type) }
        private val tvUsedCount: AppCompatTextView? by lazy { findViewById(R.id.tv_used_count) }
        private val tvRemainingCount: AppCompatTextView? by lazy { findViewById(R.id.tv_remaining_count) }

        override fun bind(position: Int) {
            val item = items[position]
            
            tvName?.text = item.name
            tvPhone?.text = item.phone
            tvCardType?.text = item.ticketName
            
            // Used count: cardCount - remainingCount, "0" unless both are whole numbers
            tvUsedCount?.text = run {
                val countStr = item.cardCount.toString()
                val remainingStr = item.remainingCount.toString()
                var usedCount: String? = null

                if (countStr.isNotBlank() && remainingStr.isNotBlank()) {
                    // The pattern accepts only an optional minus followed by digits, so text like
                    // 3.5, or a null rendered as null, fails and the row shows 0.
                    val numberRegex = Regex("^-?\\d+$")
                    if (numberRegex.matches(countStr) && numberRegex.matches(remainingStr)) {
                        // Leading zeros are trimmed, and an all-zero string is restored to 0:
                        // cardCount 010 and remainingCount 3 become 10 and 3, which gives 7.
                        val count = countStr.trimStart('0').ifEmpty { "0" }
                        val remaining = remainingStr.trimStart('0').ifEmpty { "0" }
                        try {
                            // A zero difference is forced to a plain 0; otherwise toPlainString
                            // keeps a result like 100 from printing as 1E+2 after
                            // stripTrailingZeros.
                            usedCount = BigDecimal(count).subtract(BigDecimal(remaining))
                                .let { if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros() }
                                .toPlainString()
                        } catch (e: NumberFormatException) {
                            // Fallback if parsing fails
                        }
                    }
                }

                usedCount ?: "0"
            }
            // The remaining count is shown as is, without the whole-number check applied to the
            // used count.
            tvRemainingCount?.text = item.remainingCount.toString()
        }
    }
}
