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

    inner class ChoiceViewHolder : BaseListAdapter<FilterItem>.ItemHolder(android.R.layout.simple_list_item_multiple_choice){
        private val checkedTextView by lazy {
            itemView.findViewById<CheckedTextView>(android.R.id.text1)
        }

        override fun bind(position: Int) {
            items[position].apply {
                checkedTextView?.text = this.name
                checkedTextView?.isChecked = this.isSelected
            }
        }
    }
}
