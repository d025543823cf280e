/*
 * Shows FilterItem rows as Android's built-in multiple-choice items. The selected flag on each
 * FilterItem is the only selection state, and every bind copies it into the row's check mark.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.ticketing.app.BaseListAdapter

class ChoiceListAdapter(context: Context) : BaseListAdapter<FilterItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChoiceViewHolder()
    }

    /**
     * Ticks or unticks the row with this id, as a tap on a multiple-choice row does.
     */
    fun setSelectedByItemId(itemId: String) {
        // Takes the first row whose id matches, so with duplicate ids only that row flips; an
        // unknown id gives -1 and nothing changes.
        val position = items.indexOfFirst { it.itemId == itemId }
        if (position < 0) {
            return
        }
        items[position].selected = !items[position].selected
        // Rebinds only this row, so its check mark picks up the flipped flag.
        notifyItemChanged(position)
    }

    inner class ChoiceViewHolder : BaseListAdapter<FilterItem>.ItemHolder(android.R.layout.simple_list_item_multiple_choice){
        private val checkedTextView by lazy {
            itemView.findViewById<CheckedTextView>(android.R.id.text1)
        }

        override fun bind(position: Int) {
            items[position].apply {
                checkedTextView?.text = this.itemName
                checkedTextView?.isChecked = this.selected
            }
        }
    }
}
