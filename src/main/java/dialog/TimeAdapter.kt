/*
 * Adapter for picker wheel rows: every view type gets the same holder, which shows the item string
 * in the picker_item row's name text.
 */
package dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter

/**
 * The rows of a picker wheel: one text per row.
 */
class TimeAdapter(context: Context) : BaseListAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return PickerViewHolder()
    }

    private inner class PickerViewHolder : ItemHolder(R.layout.picker_item) {
        private val nameView: TextView? = findViewById(R.id.tv_picker_name)

        override fun bind(position: Int) {
            // The row shows the string at its own position in items.
            nameView?.text = items[position]
        }
    }
}
