/*
 * Shows each string item as a bare TextView row. Each holder builds its own view and styles it
 * once in init with a fixed colour and a 16sp size converted to pixels. bind then sets the text
 * and the padding, which depend on the row's position.
 */
package ui.popup

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import com.torrelia.ticketing.app.BaseListAdapter
import dimen.DimenHelper

class TicketMenuAdapter(context: Context) : BaseListAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is ignored, because every row uses the same holder.
        return MenuItemHolder()
    }
    inner class MenuItemHolder : ItemHolder(TextView(context)) {

        /**
         * The cast holds because the constructor always passes a TextView.
         */
        val textView: TextView by lazy { itemView as TextView }

        init {
            val context = this@TicketMenuAdapter.context
            with(textView) {
                setTextColor(ContextCompat.getColor(context, ColorRes.black50))
                // The unit is pixels, so the value from DimenHelper.spToPx is not scaled again.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenHelper.spToPx(context, 16))
            }
        }

        override fun bind(position: Int) {
            with(textView) {
                val adapter = this@TicketMenuAdapter
                text = adapter.items[position].toString()
                val context = adapter.context
                // Start, end and bottom padding are the same for every row. Only the first row
                // gets the 12dp top padding, so for example row 0 gets (12, 12, 12, 10)dp and row
                // 3 gets (12, 0, 12, 10)dp.
                setPaddingRelative(
                    DimenHelper.dpToPx(context, 12).toInt(),
                    if (position == 0) DimenHelper.dpToPx(context, 12).toInt() else 0,
                    DimenHelper.dpToPx(context, 12).toInt(),
                    DimenHelper.dpToPx(context, 10).toInt()
                )
            }
        }
    }
}
